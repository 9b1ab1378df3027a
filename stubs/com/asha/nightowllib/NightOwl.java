// Stand-in for the NightOwl day/night skin library: paints each activity's window background
// dark at night and light by day, gives each text view that a layout marks with night_textColor
// that colour at night and its own colour by day, and keeps the mode in its own preferences file.
package com.asha.nightowllib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class NightOwl {

    private static final String PREFS_NAME = "night_owl";
    private static final String KEY_NIGHT = "night";
    private static final int NIGHT_COLOR = 0xFF212121;
    private static final int DAY_COLOR = 0xFFFAFAFA;

    // The mode each live activity was last skinned in.
    private static final Map<Activity, Boolean> skinned = new WeakHashMap<>();
    // Each marked text view with its day and night colours.
    private static final Map<TextView, ColorStateList[]> textColors = new WeakHashMap<>();

    // Wraps the activity's view factory, before AppCompat installs its own, to find the marked views.
    public static void owlBeforeCreate(Activity activity) {
        LayoutInflaterCompat.setFactory2(activity.getLayoutInflater(), new Factory(activity));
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

    // The window of the given activity, and the marked text views of every live screen.
    private static void dress(Activity activity, boolean night) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(night ? NIGHT_COLOR : DAY_COLOR));
        skinned.put(activity, night);
        for (Map.Entry<TextView, ColorStateList[]> view : textColors.entrySet()) {
            view.getKey().setTextColor(view.getValue()[night ? 1 : 0]);
        }
    }

    private static boolean isNight(Context context) {
        return prefs(context).getBoolean(KEY_NIGHT, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static class Factory implements LayoutInflater.Factory2 {
        private final Activity activity;
        // aapt gives the app's attribute an id of its own, so it is found by its name.
        private final int nightTextColor;

        Factory(Activity activity) {
            this.activity = activity;
            nightTextColor = activity.getResources().getIdentifier("night_textColor", "attr", activity.getPackageName());
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = activity instanceof AppCompatActivity
                    ? ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs) : null;
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{nightTextColor});
            ColorStateList night = a.getColorStateList(0);
            a.recycle();
            if (night == null) {
                return view;
            }
            if (view == null) {
                try {
                    view = LayoutInflater.from(context).createView(name, name.indexOf('.') < 0 ? "android.widget." : null, attrs);
                } catch (ClassNotFoundException e) {
                    throw new InflateException(e);
                }
            }
            TextView text = (TextView) view;
            textColors.put(text, new ColorStateList[]{text.getTextColors(), night});
            if (isNight(context)) {
                text.setTextColor(night);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
