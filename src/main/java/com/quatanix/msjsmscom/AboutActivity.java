/*
 * Shows a static about screen with a titled toolbar and two cards whose background follows the
 * night-mode flag. It applies the theme from Constants and wires NightOwl around creation and
 * resume, and the toolbar's home button goes back.
 */
package com.quatanix.msjsmscom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;

import com.asha.nightowllib.NightOwl;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.gathe.utils.Utils;

public class AboutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates any views, or the chosen style
        // would not apply.
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);// Must be called before super.onCreate() to set theme at AppCompatDelegate
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        NightOwl.owlAfterCreate(this);// Must be called after setContentView to paint background of the window
        Utils.setToolbar(AboutActivity.this,"حول");
        // Night mode is read only once here, so a later toggle changes these cards only after the
        // activity is recreated.
        int backC;
        if (Constants.NIGHT_MODE){
            backC = Color.parseColor("#333333");
        }else{
            backC = Color.parseColor("#ffffff");
        }
        CardView cardView = findViewById(R.id.rootView);
        CardView cardView1 = findViewById(R.id.rootView1);
        cardView.setCardBackgroundColor(backC);
        cardView1.setCardBackgroundColor(backC);
    }


    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true consumes the home item, so it is not passed on to super.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
