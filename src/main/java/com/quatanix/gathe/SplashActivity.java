/*
 * Acts as the startup screen. It loads the stored preferences into Constants before anything
 * themed is created, so setTheme uses the saved style. A progress spinner tinted with the saved
 * color is shown while a background task lists the files in the "fonts" asset folder into
 * Fonts.fonts. When the task finishes, MainActivity is started and the splash is finished.
 */
package com.quatanix.gathe;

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
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.constants.Fonts;
import com.quatanix.gathe.utils.SharedPrefUtils;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    RelativeLayout rl;
    SharedPrefUtils sharedPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        sharedPrefUtils = new SharedPrefUtils(this);

        // These fields are read right below, by setTheme and by the spinner tint, and later by the
        // other screens, so they must be filled first.
        Constants.color = sharedPrefUtils.getSharedColor();
        Constants.theme = sharedPrefUtils.getSharedTheme();
        Constants.NIGHT_MODE = sharedPrefUtils.getSharedIsNight();
        Constants.SHOW_CONTROLS = sharedPrefUtils.getSharedIsControl();
        Constants.FONT = sharedPrefUtils.getSharedFont();
        Constants.FONT_SIZE = sharedPrefUtils.getSharedFontSize();


        setTheme(Constants.theme);

        NightOwl.owlBeforeCreate(this);
        setContentView(R.layout.activity_splash);
        NightOwl.owlAfterCreate(this);

        // The screen is locked to portrait while it is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rl = findViewById(R.id.rl);
        ProgressBar progBar = findViewById(R.id.progress);
        if (progBar != null) {
            progBar.setVisibility(View.VISIBLE);
            progBar.setIndeterminate(true);
            // The spinner drawable is tinted with the saved color using MULTIPLY mode.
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

    private void startHeavyProcessing()
    {
        // The string argument passed to the task is not read by doInBackground.
        new LongOperation().execute("");
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The list of asset font names is built off the main thread. toArray then copies it
            // into Fonts.fonts, which is sized to match the list.
            ArrayList<String> fontNames = new ArrayList<>();
            Fonts.listAssetFiles(SplashActivity.this, "fonts", fontNames);
            Fonts.fonts = new String[fontNames.size()];
            Fonts.fonts = fontNames.toArray(Fonts.fonts);

            return "true";
        }

        @Override
        protected void onPostExecute(String result) {

            // onPostExecute runs on the main thread. finish() removes the splash, so going back
            // from MainActivity does not return to it.
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }

}
