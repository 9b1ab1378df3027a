/*
 * Stores and reads display settings (colour, theme, font path, font size, night mode and a
 * controls flag) in one private preferences file named user_prefs. Each getter returns the saved
 * value, or a fixed default when its key has never been written. Each setter writes through one
 * shared editor and applies the change without blocking.
 */
package com.quatanix.msjsmscom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatanix.msjsmscom.R;

public class SharedPrefUtils {

    private final static String USER_PREFS = "user_prefs";
    private final static String SHARED_COLOR = "color";
    private final static String SHARED_THEME = "theme";
    private final static String SHARED_FONT = "font";
    private final static String SHARED_FONT_SIZE = "font_size";
    private final static String SHARED_IS_NIGHT = "night_mode";
    private final static String SHARED_IS_CONTROL = "controls";

    private final SharedPreferences appSharedPrefs;
    /**
     * Created once in the constructor and reused by every setter, so each put is followed by its
     * own apply.
     */
    private final SharedPreferences.Editor prefsEditor;
    public SharedPrefUtils(Context context) {
        appSharedPrefs = context.getSharedPreferences(USER_PREFS,Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    public int getSharedColor() {
        // Until a colour is saved, the integer -2878686 is returned as the colour.
        return appSharedPrefs.getInt(SHARED_COLOR,-2878686);
    }

    public void setSharedColor(int value) {
        prefsEditor.putInt(SHARED_COLOR,value).apply();
    }

    public int getSharedTheme() {
        // Falls back to the AppTheme style resource id when no theme is saved.
        return appSharedPrefs.getInt(SHARED_THEME,R.style.AppTheme);
    }

    public void setSharedTheme(int value) {
        prefsEditor.putInt(SHARED_THEME,value).apply();
    }

    public String getSharedFont() {
        // Until a font is saved, this path string is returned.
        return appSharedPrefs.getString(SHARED_FONT,"fonts/Rawy.ttf");
    }

    public void setSharedFont(String value) {
        prefsEditor.putString(SHARED_FONT,value).apply();
    }

    public int getSharedFontSize() {
        // Returns 20 until a size is stored.
        return appSharedPrefs.getInt(SHARED_FONT_SIZE,20);
    }

    public void setSharedFontSize(int value) {
        prefsEditor.putInt(SHARED_FONT_SIZE,value).apply();
    }

    public boolean getSharedIsNight() {
        return appSharedPrefs.getBoolean(SHARED_IS_NIGHT,false);
    }

    public void setSharedIsNight( boolean value) {
        prefsEditor.putBoolean(SHARED_IS_NIGHT,value).apply();
    }

    public boolean getSharedIsControl() {
        // The flag reads false until it is set.
        return appSharedPrefs.getBoolean(SHARED_IS_CONTROL,false);
    }

    public void setSharedIsControl( boolean value) {
        prefsEditor.putBoolean(SHARED_IS_CONTROL,value).apply();
    }

}
