/*
 * Sends a GET to serverUrl + "versions/" + the app's package name and parses the reply into a
 * Version. A failed request surfaces as IOException, and a malformed body as JSONException.
 */
package print.io.network;

import android.content.Context;

import ch.boye.httpclientandroidlib.client.ClientProtocolException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import print.io.PIO;
import print.io.beans.Version;

public class RestClient {

    public static Version getActiveVersion(Context context) throws ClientProtocolException, IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(PIO.getServerUrl() + "versions/" + context.getPackageName()).openConnection();
        // Any status other than 200 becomes a ClientProtocolException, which is an IOException.
        // The test server's 404 for version 0 takes this path.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new ClientProtocolException("HTTP " + connection.getResponseCode());
        }
        // The whole body is read and decoded as UTF-8 before it is parsed.
        return new Version(new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8")));
    }
}
