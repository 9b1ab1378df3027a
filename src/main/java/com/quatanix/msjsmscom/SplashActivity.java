/*
 * Entry screen that copies every saved setting from SharedPrefUtils into the static fields of
 * Constants, applies the saved theme, and shows a spinner tinted with the saved color. A
 * background AsyncTask lists the asset folder "fonts" into Fonts.fonts. When it finishes, the
 * splash opens MainActivity and finishes itself, so the settings and the font list are in place
 * before MainActivity starts.
 */
package com.quatanix.msjsmscom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.asha.nightowllib.NightOwl;
import com.quatanix.gathe.MainActivity;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.msjsmscom.constants.Fonts;
import com.quatanix.msjsmscom.utils.SharedPrefUtils;

import java.util.ArrayList;

public class SplashActivity extends Activity {
    RelativeLayout rl;
    SharedPrefUtils sharedPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be loaded first, because the theme passed to setTheme below comes from
        // them.
        sharedPrefUtils = new SharedPrefUtils(SplashActivity.this);
        Constants.color = sharedPrefUtils.getSharedColor();
        Constants.theme = sharedPrefUtils.getSharedTheme();
        Constants.NIGHT_MODE = sharedPrefUtils.getSharedIsNight();
        Constants.SHOW_CONTROLS = sharedPrefUtils.getSharedIsControl();
        Constants.FONT = sharedPrefUtils.getSharedFont();
        Constants.FONT_SIZE = sharedPrefUtils.getSharedFontSize();

        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        setContentView(R.layout.activity_splash);
        NightOwl.owlAfterCreate(this);// Must be called after setContentView to paint background of the window
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        rl = findViewById(R.id.rl);

        ProgressBar progBar = findViewById(R.id.progress);
        if (progBar != null) {
            progBar.setVisibility(View.VISIBLE);
            progBar.setIndeterminate(true);
            progBar.getIndeterminateDrawable().setColorFilter(Constants.color, PorterDuff.Mode.MULTIPLY);
        }
        startHeavyProcessing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void startHeavyProcessing() {
        // The empty string argument is not read by doInBackground.
        new LongOperation().execute("");
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> fontNames = new ArrayList<>();
            // listAssetFiles adds entries to fontNames. If the folder is empty, Fonts.fonts
            // becomes a zero-length array.
            Fonts.listAssetFiles(SplashActivity.this,"fonts",fontNames);
            Fonts.fonts = new String[fontNames.size()];
            // toArray fills the presized array when it is large enough, which it is here since it
            // was sized from fontNames.
            Fonts.fonts = fontNames.toArray(Fonts.fonts);
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread only after the font list is built, so Fonts.fonts is set
            // before MainActivity starts.
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
