/*
 * Base activity that picks its theme from the PIO status-bar flag before the activity is created.
 */
package print.io.superactivities;

import android.app.Activity;
import android.os.Bundle;

import print.io.PIO;
import print.io.R;

public class SuperActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PIO.isHideStatusBar()){
            setTheme(R.style.ThemePrintIONoStatusBar);
        }else{
            setTheme(R.style.ThemePrintIO);
        }
        // Runs after setTheme so the chosen theme applies to the window.
        super.onCreate(savedInstanceState);
    }
}
