/*
 * Holds app-wide settings as mutable static fields, such as font asset path, text size, night
 * mode, accent color and theme style, which adapters read at bind time.
 */
package com.quatanix.msjsmscom.constants;

import com.quatanix.msjsmscom.R;

public class Constants {

    public static final String
            TABLE_NEKAT = "nekat",
            KEY_ID = "id";

    public static int LAST_FRAGMENT = 0;

    public static int LAST_POSITION = 0;

    public static String FONT = "fonts/Rawy.ttf";
    public static int FONT_SIZE = 20;

    public static boolean NIGHT_MODE = false;
    public static boolean SHOW_CONTROLS = false;

    public static int color = 0xffd41322;

    public static int theme = R.style.AppTheme;
}
