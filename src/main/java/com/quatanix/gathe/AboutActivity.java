/*
 * Shows the about screen: it applies the saved theme and the night-mode hooks around layout
 * inflation, then colors two cards dark or light. The order matters: setTheme and owlBeforeCreate
 * run before super.onCreate, and owlAfterCreate runs after setContentView. onResume calls
 * owlResume each time the screen returns.
 */
package com.quatanix.gathe;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;

import com.asha.nightowllib.NightOwl;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.utils.Utils;

public class AboutActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        NightOwl.owlAfterCreate(this);

        Utils.setToolbar(this,"حول");

        int backC;
        // The card color is chosen once, from the global night flag. Dark gives #333333 and light
        // gives #ffffff.
        if(Constants.NIGHT_MODE)
        {
            backC=Color.parseColor("#333333");
        }
        else
        {
            backC=Color.parseColor("#ffffff");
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
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
