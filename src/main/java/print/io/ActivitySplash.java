/*
 * Acts as a launch screen that, for live builds, compares the installed version code with an
 * active version fetched on a background thread, then shows an upgrade dialog, shows a retry
 * notice, or proceeds. Proceeding optionally fades in a splash image, waits the configured timeout
 * on the main thread, starts the SDK through PIO.start and finishes this activity. Non-live builds
 * skip the check and proceed at once. A paused flag, set by onPause and cleared by onResume,
 * decides whether the delayed start still runs.
 */
package print.io;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.boye.httpclientandroidlib.client.ClientProtocolException;

import com.bugsense.trace.BugSenseHandler;

import java.io.IOException;

import org.json.JSONException;

import print.io.beans.CallbackInfo;
import print.io.beans.Version;
import print.io.network.RestClient;

public class ActivitySplash extends Activity {

    private View dialogView;
    private boolean paused;
    private ImageView splashLogoView, splashScreenView;
    private Animation fadeInAnimation;

    /**
     * Stays 0 when the package lookup fails; in a live build that skips the version fetch, so none
     * of the handler's outcomes are reached.
     */
    private int versionCode;
    /**
     * Written by the background thread and read by versionHandler only after its message arrives;
     * null means the fetch threw one of the caught exceptions or returned null.
     */
    private Version activeVersion;

    public ActivitySplash() {
        this.versionCode = 0;
        this.activeVersion = null;
    }

    /**
     * Callback handed to PIO.start; cart and order events are ignored here.
     */
    private PIOCallback callback = new PIOCallback() {

        @Override
        public void onCartChange(int count) {

        }

        @Override
        public void onOrderComplete(CallbackInfo info) {

        }

    };

    private void startApp() {

        // With the splash disabled the runnable is posted with zero delay, so it still runs after
        // the current main-thread work rather than inline.
        int timeout = 0;

        if (PIO.isSplashScreenEnabled()) {
            timeout = PIO.getSplashScreenTimeout();
            splashLogoView.clearAnimation();
            splashLogoView.startAnimation(fadeInAnimation);
            splashScreenView.setVisibility(View.VISIBLE);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is paused as the splash delay ends, the SDK is not started and
                // this activity stays open.
                if (!paused) {
                    try {
                        PIO.start(ActivitySplash.this, callback);
                        finish();
                    } catch (PIOException e) {
                        e.printStackTrace();
                        Toast.makeText(ActivitySplash.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, timeout);
    }

    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread and may
     * touch views. Example: installed code 12 with active version number 13 shows the upgrade
     * dialog, and a forced upgrade labels the button Exit; installed code 13 goes straight to
     * startApp.
     */
    private Handler versionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activeVersion != null) {
                if (versionCode < activeVersion.getNumberOfVersion()) {
                    TextView textviewUpgradeTo = findViewById(R.id.textview_upgrade_to);
                    textviewUpgradeTo.setText(activeVersion.isForceUpgrade() ? getString(R.string.upgrade_to_force_upgrade, activeVersion.getVersion()) : getString(R.string.upgrade_to, activeVersion.getVersion()));

                    Button buttonNo = findViewById(R.id.button_no);
                    buttonNo.setText(activeVersion.isForceUpgrade() ? getString(R.string.exit) : getString(R.string.later));

                    findViewById(R.id.layout_dialog).setVisibility(View.VISIBLE);
                } else {
                    startApp();
                }
            } else {
                // Shown when the fetch failed; its OK button reaches onClickOk, which closes the
                // activity.
                dialogView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Does nothing when no version was fetched; a forced upgrade closes the screen instead of
     * continuing.
     */
    public void onClickNo(View target) {
        if (activeVersion != null) {
            if (!activeVersion.isForceUpgrade()) {
                startApp();

            } else {
                finish();
            }
        }
    }

    public void onClickOk(View target) {
        if (dialogView.isShown()) {
            dialogView.setVisibility(View.GONE);
        }
        finish();
    }

    public void onClickYes(View target) {
        // If no activity can open the store URL, the exception is only logged and the dialog stays
        // up.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PIO.getGooglePlayAppUrl()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A crash-reporting session starts only when a key is configured.
        if (PIO.getBugSenseKey() != null) {
            BugSenseHandler.initAndStartSession(this, PIO.getBugSenseKey());
        }

        setContentView(R.layout.activity_intro);
        this.dialogView = findViewById(R.id.dialog_please_try_again);

        this.splashLogoView = findViewById(R.id.imageview_splash_screen_logo);
        this.splashScreenView = findViewById(R.id.imageview_splash_screen);
        this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // Reset so the first startAnimation begins from the start state.
        this.fadeInAnimation.reset();

        if (PIO.isLiveApplication()) {

            // try to get current version from the current PackageManager
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // if version is detected, fetch the active version from the REST api
            if (versionCode != 0) {

                // start a thread to check whether an upgrade is available
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            activeVersion = RestClient.getActiveVersion(ActivitySplash.this);
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent even after an exception, so the handler always decides between the
                        // dialog, the retry notice and startApp.
                        versionHandler.sendEmptyMessage(0);
                    }
                }).start();
            }

        } else {
            // Non-Live Application
            // start the SDK, finish current activity
            startApp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the delayed runnable in startApp; if the activity is paused when the delay ends,
        // the SDK is not started.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }
}
