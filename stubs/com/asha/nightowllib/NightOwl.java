// Stand-in for the NightOwl day/night skin library: paints each activity's window background
// dark at night and light by day, and keeps the mode in its own preferences file.
package com.asha.nightowllib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;

import java.util.Map;
import java.util.WeakHashMap;

public class NightOwl {

    private static final String PREFS_NAME = "night_owl";
    private static final String KEY_NIGHT = "night";
    private static final int NIGHT_COLOR = 0xFF212121;
    private static final int DAY_COLOR = 0xFFFAFAFA;

    // The mode each live activity was last skinned in.
    private static final Map<Activity, Boolean> skinned = new WeakHashMap<>();

    public static void owlBeforeCreate(Activity activity) {
        // The activity sets its own theme; the skin is painted once its window has content.
    }

    public static void owlAfterCreate(Activity activity) {
        dress(activity, isNight(activity));
    }

    public static void owlResume(Activity activity) {
        boolean night = isNight(activity);
        Boolean skinnedNight = skinned.get(activity);
        if (skinnedNight == null || skinnedNight != night) {
            dress(activity, night);
        }
    }

    // Switches between day and night and re-skins the given activity at once.
    public static void owlNewDress(Activity activity) {
        boolean night = !isNight(activity);
        prefs(activity).edit().putBoolean(KEY_NIGHT, night).apply();
        dress(activity, night);
    }

    private static void dress(Activity activity, boolean night) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(night ? NIGHT_COLOR : DAY_COLOR));
        skinned.put(activity, night);
    }

    private static boolean isNight(Activity activity) {
        return prefs(activity).getBoolean(KEY_NIGHT, false);
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
