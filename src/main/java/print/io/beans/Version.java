/*
 * Builds a version record from a JSON object with the keys version, numberOfVersion and
 * forceUpgrade. The constructor throws JSONException if any key is missing or has the wrong type.
 */
package print.io.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class Version {

    private String version;
    private int numberOfVersion;
    private boolean forceUpgrade;

    public Version(JSONObject json) throws JSONException {
        this.version = json.getString("version");
        this.numberOfVersion = json.getInt("numberOfVersion");
        this.forceUpgrade = json.getBoolean("forceUpgrade");
    }

    public String getVersion() { return version; }
    public int getNumberOfVersion() { return numberOfVersion; }
    public boolean isForceUpgrade() { return forceUpgrade; }
}
