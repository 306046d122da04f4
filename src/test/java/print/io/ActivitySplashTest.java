/*
 * Robolectric tests of ActivitySplash. They set PIO fields, launch the splash and compare
 * Launcher.shows output with expected screens. Before each test, configure resets PIO from system
 * properties, so settings do not leak between tests. live points serverUrl at a local HttpServer
 * that serves the chosen version, so the upgrade dialogs can be driven.
 */
package print.io;

import static org.junit.Assert.*;
import static print.io.Launcher.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /**
     * This is what shows returns when SuperActivity started without fullscreen and the splash
     * finished itself.
     */
    private static final String SDK = "started: .superactivities.SuperActivity\nfinished: true";

    @Before
    public void reset() {
        configure();
    }

    // Serves the version number, or 404 for 0.
    private static ActivitySplash live(int number, boolean force) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/versions/print.io", exchange -> {
            // Any number of 0 or less gets a 404, which RestClient reports as an error.
            exchange.sendResponseHeaders(number > 0 ? 200 : 404, 0);
            // For example, live(2, false) serves
            // {"version":"2.0","numberOfVersion":2,"forceUpgrade":false}.
            exchange.getResponseBody().write(("{\"version\":\"" + number + ".0\",\"numberOfVersion\":" + number + ",\"forceUpgrade\":" + force + "}").getBytes());
            exchange.close();
        });
        server.start();
        PIO.setServerUrl("http:/" + server.getAddress() + "/");
        PIO.setLiveApplication(true);
        return launch();
    }

    @Test
    public void launchStartsSdkAsConfigured() throws Exception {
        assertEquals(SDK, shows(launch()));
        PIO.setHideStatusBar(true);
        PIO.setBugSenseKey("k3y");
        assertEquals(SDK.replace("\n", ", fullscreen\n"), shows(launch()));
        assertEquals("session started: k3y", ShadowLog.getLogsForTag("BugSense").get(0).msg);
        undeclare();
        // Once the declaration is removed, start fails, the splash shows the message as a toast
        // and stays open.
        assertEquals("toast: SuperActivity is not in the manifest\nfinished: false", shows(launch()));
    }

    @Test
    public void splashStartsSdkAfterTimeoutUnlessPaused() throws Exception {
        PIO.setSplashScreenEnabled(true);
        PIO.setSplashScreenTimeout(5000);
        ActivitySplash splash = launch();
        assertTrue(splash.findViewById(R.id.imageview_splash_screen).isShown());
        assertEquals(SDK, shows(splash));
        // A pause before the 5000 ms timeout leaves the SDK unstarted and the splash open.
        assertEquals("finished: false", shows(Robolectric.buildActivity(ActivitySplash.class).setup().pause().get()));
    }

    @Test
    public void versionCheckDecides() throws Exception {
        assertEquals(SDK, shows(live(1, false)));
        PIO.setGooglePlayAppUrl("market://x");
        ActivitySplash splash = live(2, false);
        assertEquals("Upgrade to 2.0? Yes Later\nfinished: false", shows(splash));
        splash.onClickYes(null);
        assertEquals("market://x", Shadows.shadowOf(splash).getNextStartedActivity().toUri(0));
        splash.onPause();
        splash.onResume();
        splash.findViewById(R.id.button_no).performClick();
        assertTrue(shows(splash).endsWith(SDK));
        // With forceUpgrade set, the second button reads Exit and closes the splash instead of
        // continuing.
        splash = live(3, true);
        assertEquals("3.0 is required. Upgrade? Yes Exit\nfinished: false", shows(splash));
        splash.findViewById(R.id.button_no).performClick();
        assertTrue(splash.isFinishing());
        // A 404 shows the retry dialog, whose OK button finishes the splash.
        splash = live(0, false);
        assertEquals("Please try again. OK\nfinished: false", shows(splash));
        splash.onClickOk(null);
        assertTrue(splash.isFinishing());
    }
}
