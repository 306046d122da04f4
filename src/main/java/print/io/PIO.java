/*
 * Keeps the SDK's settings in static fields and launches the SDK's SuperActivity. Setters store
 * values as given, with no checks, and later readers such as RestClient and the splash screen see
 * whatever was set last in the process. start turns a missing manifest declaration into a checked
 * PIOException. Unset fields keep the Java defaults: false, 0 and null.
 */
package print.io;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import print.io.superactivities.SuperActivity;

public class PIO {

    private static boolean liveApplication, splashScreenEnabled, hideStatusBar;
    private static int splashScreenTimeout;
    /**
     * serverUrl is used as a prefix: RestClient appends "versions/" plus the package name, so it
     * should end with a slash.
     */
    private static String googlePlayAppUrl, bugSenseKey, serverUrl;

    public static void start(Context context, PIOCallback callback) throws PIOException {
        try {
            context.startActivity(new Intent(context, SuperActivity.class));
        } catch (ActivityNotFoundException e) {
            // The splash tests expect exactly this message text, shown as a toast.
            throw new PIOException("SuperActivity is not in the manifest");
        }
    }

    public static boolean isLiveApplication() { return liveApplication; }
    public static void setLiveApplication(boolean liveApplication) { PIO.liveApplication = liveApplication; }
    public static boolean isSplashScreenEnabled() { return splashScreenEnabled; }
    public static void setSplashScreenEnabled(boolean splashScreenEnabled) { PIO.splashScreenEnabled = splashScreenEnabled; }
    public static int getSplashScreenTimeout() { return splashScreenTimeout; }
    public static void setSplashScreenTimeout(int splashScreenTimeout) { PIO.splashScreenTimeout = splashScreenTimeout; }
    public static String getGooglePlayAppUrl() { return googlePlayAppUrl; }
    public static void setGooglePlayAppUrl(String googlePlayAppUrl) { PIO.googlePlayAppUrl = googlePlayAppUrl; }
    public static String getBugSenseKey() { return bugSenseKey; }
    public static void setBugSenseKey(String bugSenseKey) { PIO.bugSenseKey = bugSenseKey; }
    public static boolean isHideStatusBar() { return hideStatusBar; }
    public static void setHideStatusBar(boolean hideStatusBar) { PIO.hideStatusBar = hideStatusBar; }
    public static String getServerUrl() { return serverUrl; }
    public static void setServerUrl(String serverUrl) { PIO.serverUrl = serverUrl; }
}
