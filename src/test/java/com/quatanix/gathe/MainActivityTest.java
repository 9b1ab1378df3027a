/*
 * Checks the main screen's navigation. The home screen has two tabs, each with a matching page,
 * and the options menu swaps home for favourites and back, recording the choice in
 * Constants.LAST_FRAGMENT. A saved value of 1 must open favourites at launch. Settings and About
 * are reached from the same menu.
 */
package com.quatanix.gathe;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.fragments.AllFragment;
import com.quatanix.gathe.fragments.CategoryFragment;
import com.quatanix.gathe.fragments.FavsFragment;
import com.quatanix.gathe.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void showsHomeTabsAndMenuSwitchesToFavouritesAndBack() {
        MainActivity main = startApp().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tbl_pages);
        assertEquals("التصنيفات", tabs.getTabAt(0).getText());
        assertEquals("الكل", tabs.getTabAt(1).getText());
        // Each tab is titled for the page it shows.
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) home.getView().findViewById(R.id.vp_pages)).getAdapter();
        // These asserts tie page 0 to the categories list and page 1 to the all-texts list,
        // matching the tab order checked just above.
        assertTrue(pages.getItem(0) instanceof CategoryFragment);
        assertTrue(pages.getItem(1) instanceof AllFragment);
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_favs));
        settle();
        assertNotNull(fragment(main, FavsFragment.class).getView());
        // LAST_FRAGMENT is 1 for favourites and 0 for home; lastFragmentOneOpensFavourites relies
        // on these values at start.
        assertEquals(1, Constants.LAST_FRAGMENT);
        // The home screen's pages leave with it.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_home));
        settle();
        assertEquals(0, Constants.LAST_FRAGMENT);
        assertNotNull(fragment(main, HomeFragment.class).getView());
    }

    @Test
    public void lastFragmentOneOpensFavourites() {
        // Set before startApp so that the value is already in place when the activity is created;
        // setting it afterwards would not exercise the launch path.
        Constants.LAST_FRAGMENT = 1;
        MainActivity main = startApp().get();
        assertNotNull(fragment(main, FavsFragment.class).getView());
    }

    @Test
    public void menuOpensSettingsAndAbout() {
        MainActivity main = startApp().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Here it is only checked that the settings screen opens; its behaviour is covered in
        // SettingsTest.
        open(main, SettingsActivity.class);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        AboutActivity about = open(main, AboutActivity.class).get();
        assertEquals("حول", about.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, ((CardView) about.findViewById(R.id.rootView)).getVisibility());
    }
}
