/*
 * Exercises the settings screen end to end. The switches, the size slider and the font and colour
 * dialogs write both to the static Constants and to SharedPrefUtils, and a later start must read
 * the saved values back. Picking a colour restarts MainActivity with CLEAR_TOP. The reset button
 * must restore exactly what a fresh SharedPrefUtils reports. setColorTheme maps a known colour to
 * its theme style and any other colour to AppTheme.
 */
package com.quatanix.gathe;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.constants.Fonts;
import com.quatanix.gathe.fragments.CategoryFragment;
import com.quatanix.gathe.materialcolorpicker.ColorChooserDialog;
import com.quatanix.gathe.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private SettingsActivity openSettings() {
        MainActivity main = startApp().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        return open(main, SettingsActivity.class).get();
    }

    /**
     * The window background is read as a ColorDrawable; any other drawable type would make this
     * cast throw ClassCastException.
     */
    private static int windowColor(SettingsActivity settings) {
        return ((ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor();
    }

    private static int textColor(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void changedSettingsAreSavedAndReadBackAtTheNextStart() {
        SettingsActivity settings = openSettings();
        // Captured before anything changes, so the day text colour can be compared again after
        // night mode is switched back off.
        int day = textColor(settings.getWindow().getDecorView(), R.id.tvQuoteTextSizeDisplay);

        // Switching night mode sets the static flag, changes the window background and gives the
        // size display the white_1 colour.
        settings.findViewById(R.id.switch_night_mode).performClick();
        assertTrue(Constants.NIGHT_MODE);
        int night = windowColor(settings);
        int light = ContextCompat.getColor(settings, R.color.white_1);
        assertEquals(light, textColor(settings.getWindow().getDecorView(), R.id.tvQuoteTextSizeDisplay));
        settings.findViewById(R.id.switch_show_controls).performClick();
        ((SeekBar) settings.findViewById(R.id.sbChooseQuoteTextSize)).setProgress(30);
        assertEquals("30", ((TextView) settings.findViewById(R.id.tvQuoteTextSizeDisplay)).getText().toString());

        settings.findViewById(R.id.btChooseTextFont).performClick();
        ListView fonts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(Fonts.fonts.length, fonts.getAdapter().getCount());
        // The font is found by file name rather than by a fixed index, because the order of
        // Fonts.fonts follows the asset listing; StartTest sorts it before comparing.
        int kufi = Arrays.asList(Fonts.fonts).indexOf("YDroidKufiRegular.ttf");
        assertEquals("الخط الكوفي عادي", ((TextView) fonts.getAdapter().getView(kufi, null, fonts)).getText().toString());
        shadowOf(fonts).performItemClick(kufi);

        settings.findViewById(R.id.button_color).performClick();
        ColorChooserDialog colors = (ColorChooserDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) colors.findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(colors.isShowing());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fresh process: the statics go back to their initial values, then the app starts.
        Constants.NIGHT_MODE = false;
        Constants.SHOW_CONTROLS = false;
        Constants.FONT_SIZE = 20;
        Constants.FONT = "fonts/Rawy.ttf";
        Constants.color = 0;
        MainActivity nightMain = startApp().get();
        // categoryRow is kept and checked again after night mode is switched off on the settings
        // screen, so a marked view on a screen that is still alive must be repainted too.
        View categoryRow = row(list(fragment(nightMain, CategoryFragment.class)), 0);
        assertEquals(light, textColor(categoryRow, R.id.cat_name));
        nightMain.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingsActivity again = open(nightMain, SettingsActivity.class).get();
        // Because the statics were reset just above, these values can only have come from storage.
        assertTrue(Constants.NIGHT_MODE);
        assertTrue(Constants.SHOW_CONTROLS);
        assertEquals(30, Constants.FONT_SIZE);
        assertEquals("fonts/YDroidKufiRegular.ttf", Constants.FONT);
        assertEquals(-14776091, Constants.color);
        assertEquals(R.style.AppTheme_blue, Constants.theme);
        // The window of the restarted settings screen must get the same night background as
        // before.
        assertEquals(night, windowColor(again));

        again.findViewById(R.id.switch_night_mode).performClick();
        assertFalse(Constants.NIGHT_MODE);
        assertTrue(windowColor(again) != night);
        assertEquals(day, textColor(again.getWindow().getDecorView(), R.id.tvQuoteTextSizeDisplay));
        assertEquals(day, textColor(categoryRow, R.id.cat_name));
    }

    @Test
    public void resetWritesTheDefaultsOfAFreshInstall() {
        // The snapshot is read before the settings screen opens, so it holds the values of a fresh
        // install.
        SharedPrefUtils fresh = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        Object[] defaults = prefs(fresh);
        SettingsActivity settings = openSettings();
        int day = windowColor(settings);
        settings.findViewById(R.id.switch_night_mode).performClick();
        settings.findViewById(R.id.switch_show_controls).performClick();
        ((SeekBar) settings.findViewById(R.id.sbChooseQuoteTextSize)).setProgress(33);
        settings.findViewById(R.id.button_color).performClick();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();

        settings.findViewById(R.id.default_button).performClick();
        // All six stored values must equal the snapshot, and the statics must follow: size 20,
        // colour -2878686 with AppTheme, day mode and controls hidden.
        assertEquals(Arrays.asList(defaults), Arrays.asList(prefs(new SharedPrefUtils(settings))));
        assertEquals(day, windowColor(settings));
        assertEquals(20, Constants.FONT_SIZE);
        assertEquals(-2878686, Constants.color);
        assertEquals(R.style.AppTheme, Constants.theme);
        assertFalse(Constants.NIGHT_MODE);
        assertFalse(Constants.SHOW_CONTROLS);
    }

    @Test
    public void setColorThemeMapsEachThemeColourAndFallsBackToAppTheme() {
        SettingsActivity settings = openSettings();
        // -26623 is a colour with a theme of its own, AppTheme_orange.
        Constants.color = -26623;
        settings.setColorTheme();
        assertEquals(R.style.AppTheme_orange, Constants.theme);
        // A colour with no mapping falls back to AppTheme rather than keeping the theme set just
        // before.
        Constants.color = 0xff123456;
        settings.setColorTheme();
        assertEquals(R.style.AppTheme, Constants.theme);
    }

    /**
     * The order is colour, theme, night, controls, font and font size, and comparing as lists
     * checks each position in turn.
     */
    private static Object[] prefs(SharedPrefUtils prefs) {
        return new Object[]{prefs.getSharedColor(), prefs.getSharedTheme(), prefs.getSharedIsNight(),
                prefs.getSharedIsControl(), prefs.getSharedFont(), prefs.getSharedFontSize()};
    }
}
