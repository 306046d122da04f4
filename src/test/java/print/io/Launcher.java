/*
 * Shared helpers for the splash tests, plus a start entry point. start sets PIO from -D system
 * properties and can remove SuperActivity's declaration. It then launches the splash and prints
 * the screen text that shows builds. shows must run after launch, because it advances the main
 * looper and reads what that launch displayed and started.
 */
package print.io;

import static android.os.Looper.getMainLooper;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import print.io.superactivities.SuperActivity;

// The start (README): PIO set from -D properties.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        configure();
        // Boolean.getBoolean is true only when the property is the string "true", ignoring case.
        if (Boolean.getBoolean("undeclared")) {
            undeclare();
        }
        System.out.println(shows(launch()));
    }

    static void configure() {
        PIO.setLiveApplication(Boolean.getBoolean("liveApplication"));
        PIO.setSplashScreenEnabled(Boolean.getBoolean("splashScreenEnabled"));
        // An unset or non-numeric property falls back to 0, so no delay is waited for.
        PIO.setSplashScreenTimeout(Integer.getInteger("splashScreenTimeout", 0));
        PIO.setHideStatusBar(Boolean.getBoolean("hideStatusBar"));
        PIO.setServerUrl(System.getProperty("serverUrl"));
    }

    static ActivitySplash launch() throws Exception {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // Live mode waits one second so the version server can answer before the screen is read.
        Thread.sleep(PIO.isLiveApplication() ? 1000 : 0);
        return splash;
    }

    static void undeclare() {
        // With checking on, Robolectric rejects undeclared activities, so the removed
        // SuperActivity makes startActivity throw ActivityNotFoundException.
        shadowOf(getApplication()).checkActivities(true);
        shadowOf(getApplication().getPackageManager()).removeActivity(new ComponentName(getApplication(), SuperActivity.class));
    }

    static String shows(ActivitySplash splash) {
        // Advancing by the splash timeout runs the delayed SDK start; with 0 only already-due
        // tasks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(PIO.getSplashScreenTimeout()));
        String screen = "";
        for (int id : new int[] {R.id.layout_dialog, R.id.dialog_please_try_again}) {
            View dialog = splash.findViewById(id);
            // Each visible dialog adds its inner text and a newline, in the order of the id array.
            screen += dialog.isShown() ? shadowOf(dialog).innerText() + "\n" : "";
        }
        String toast = ShadowToast.getTextOfLatestToast();
        Intent sdk = shadowOf(splash).getNextStartedActivity();
        // The fullscreen flag is read from a freshly built SuperActivity's window. A plain start
        // yields "started: .superactivities.SuperActivity\nfinished: true".
        return screen + (toast == null ? "" : "toast: " + toast + "\n") + (sdk == null ? "" : "started: " + sdk.getComponent().getShortClassName()
                + ((Robolectric.setupActivity(SuperActivity.class).getWindow().getAttributes().flags
                        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 ? ", fullscreen\n" : "\n")) + "finished: " + splash.isFinishing();
    }
}
