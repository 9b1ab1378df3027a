/*
 * Checks that the splash screen copies stored preferences into Constants and fills Fonts.fonts
 * from the fonts asset folder. It must then start MainActivity and finish itself.
 */
package com.quatanix.gathe;

import android.app.Activity;

import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.constants.Fonts;
import com.quatanix.gathe.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashLoadsSettingsListsFontsAndOpensMain() {
        // These values are written before the splash screen starts, so the asserts below can pass
        // only if it reads them from storage.
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        prefs.setSharedFontSize(26);
        prefs.setSharedIsControl(true);
        prefs.setSharedColor(-14776091);
        prefs.setSharedTheme(R.style.AppTheme_blue);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();

        assertEquals(26, Constants.FONT_SIZE);
        assertTrue(Constants.SHOW_CONTROLS);
        assertEquals(-14776091, Constants.color);
        assertEquals(R.style.AppTheme_blue, Constants.theme);
        // Cloned before sorting so that the shared static array keeps the order the listing gave
        // it.
        String[] fonts = Fonts.fonts.clone();
        Arrays.sort(fonts);
        assertArrayEquals(new String[]{"Rawy.ttf", "YAraJozoorRegular.ttf", "YDroidKufiRegular.ttf"}, fonts);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
