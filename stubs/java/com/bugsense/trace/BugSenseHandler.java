// Stand-in for BugSense crash reports: logs, sends nothing.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("BugSense", "session started: " + apiKey);
    }
}
