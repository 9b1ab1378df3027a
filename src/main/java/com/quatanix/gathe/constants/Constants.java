/*
 * Mutable static settings shared across the app. For example, TextAdapter4 reads FONT, FONT_SIZE,
 * NIGHT_MODE and theme every time it binds a row.
 */
package com.quatanix.gathe.constants;

import com.quatanix.gathe.R;

public class Constants {
    public static final String TABLE_NEKAT = "nekat";
    public static final String KEY_ID = "id";


    public static int LAST_FRAGMENT = 0;
    public static int LAST_POSITION = 0;
    public static String FONT ="fonts/Rawy.ttf";
    public static int FONT_SIZE = 20;
    public static boolean NIGHT_MODE =false;
    public static boolean SHOW_CONTROLS =false;
    /**
     * Holds an ARGB colour value with the alpha channel fully opaque.
     */
    public static int color =0xffd41322;


    public static int theme = R.style.AppTheme;

}
