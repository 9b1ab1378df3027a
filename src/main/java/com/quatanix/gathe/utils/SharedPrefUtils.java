/*
 * Wraps the private "user_prefs" preference file with typed getters and setters for color, theme
 * style, font path, font size, night mode and the controls flag. Each getter returns a fixed
 * default when its key was never written. Each setter writes only its own key through one shared
 * editor and applies it at once.
 */
package com.quatanix.gathe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatanix.gathe.R;

public class SharedPrefUtils {


    private static final String USER_PREFS = "user_prefs";
    private static final String SHARED_COLOR = "color";
    private static final String SHARED_THEME = "theme";
    private static final String SHARED_IS_NIGHT = "night_mode";
    private static final String SHARED_IS_CONTROL = "controls";
    private static final String SHARED_FONT = "font";
    private static final String SHARED_FONT_SIZE = "font_size";

    /**
     * One editor is created in the constructor and reused by every setter. apply writes to disk in
     * the background but updates the in-memory values at once, so a getter called right after a
     * setter already sees the new value.
     */
    private final SharedPreferences appSharedPrefs;
    private final SharedPreferences.Editor prefsEditor;


    public SharedPrefUtils(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public int getSharedColor() {
        // -2878686 is the same int that SettingsActivity.setColorTheme maps to R.style.AppTheme,
        // so the default color and the default theme agree.
        return appSharedPrefs.getInt(SHARED_COLOR, -2878686);
    }

    public void setSharedColor(int value) {
        prefsEditor.putInt(SHARED_COLOR, value).apply();
    }

    public int getSharedTheme() {
        return appSharedPrefs.getInt(SHARED_THEME, R.style.AppTheme);
    }

    public void setSharedTheme(int value) {
        prefsEditor.putInt(SHARED_THEME, value).apply();
    }

    public String getSharedFont() {
        // The default is an asset path relative to the assets root, in the same "fonts/"-prefixed
        // form that SettingsActivity passes to setSharedFont.
        return appSharedPrefs.getString(SHARED_FONT, "fonts/Rawy.ttf");
    }

    public void setSharedFont(String value) {
        prefsEditor.putString(SHARED_FONT, value).apply();
    }

    public int getSharedFontSize() {
        return appSharedPrefs.getInt(SHARED_FONT_SIZE, 20);
    }

    public void setSharedFontSize(int value) {
        prefsEditor.putInt(SHARED_FONT_SIZE, value).apply();
    }

    public boolean getSharedIsNight() {
        return appSharedPrefs.getBoolean(SHARED_IS_NIGHT, false);
    }

    public void setSharedIsNight(boolean value) {
        prefsEditor.putBoolean(SHARED_IS_NIGHT, value).apply();
    }

    public boolean getSharedIsControl() {
        return appSharedPrefs.getBoolean(SHARED_IS_CONTROL, false);
    }

    public void setSharedIsControl(boolean value) {
        prefsEditor.putBoolean(SHARED_IS_CONTROL, value).apply();
    }
}
