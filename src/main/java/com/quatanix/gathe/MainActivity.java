/*
 * Hosts the app's top screen. onCreate applies the shared theme and the NightOwl hooks, installs
 * the toolbar, then restores whichever page Constants.LAST_FRAGMENT names. Menu taps either swap
 * that page through showFragment or start another activity. Because Constants.LAST_FRAGMENT is
 * static, the page last chosen comes back when the activity is rebuilt.
 */
package com.quatanix.gathe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.asha.nightowllib.NightOwl;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.fragments.FavsFragment;
import com.quatanix.gathe.fragments.HomeFragment;
import com.quatanix.gathe.utils.Utils;

/**
 * Main screen. It shows HomeFragment or FavsFragment as Constants.LAST_FRAGMENT says (0 is home);
 * the toolbar menu switches between them and leads to settings and about.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the views inflate with it;
        // the NightOwl before and after calls bracket that same step.
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NightOwl.owlAfterCreate(this);

        Utils.setToolbar(this, getString(R.string.app_name));
        // The main screen is the root, so it has no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        showFragment(Constants.LAST_FRAGMENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    private void showFragment(int which) {
        // Recorded first, so a new MainActivity reopens this page; any value other than 0 selects
        // favourites.
        Constants.LAST_FRAGMENT = which;
        Fragment fragment = which == 0 ? new HomeFragment() : new FavsFragment();
        // replace drops whatever page R.id.container held; a fresh fragment is built on each call,
        // even for the page already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            showFragment(0);
        } else if (id == R.id.action_favs) {
            showFragment(1);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else {
            // Ids not handled here go to the base class, whose answer is returned; every handled
            // id returns true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
