package com.asha.nightowllib;

public final class R {

    public static final class string {
        public static final int app_name = 2131623970;
    }


    public static final class attr {
        public static final int night_additionThemeDay = 2130968915;
        public static final int night_additionThemeNight = 2130968916;
        public static final int night_alpha = 2130968917;
        public static final int night_background = 2130968918;
        public static final int night_colorAccent = 2130968919;
        public static final int night_colorPrimary = 2130968920;
        public static final int night_colorPrimaryDark = 2130968921;
        public static final int night_divider = 2130968922;
        public static final int night_listSelector = 2130968923;
        public static final int night_navigationBarColor = 2130968924;
        public static final int night_src = 2130968925;
        public static final int night_statusBarColor = 2130968926;
        public static final int night_textColor = 2130968927;
        public static final int night_textColorHint = 2130968928;
    }

    public static final class styleable {
        public static final int[] NightOwl_ImageView = new int[]{R.attr.night_src};
        public static final int NightOwl_ImageView_night_src = 0;
        public static final int[] NightOwl_ListView = new int[]{R.attr.night_divider, R.attr.night_listSelector};
        public static final int NightOwl_ListView_night_divider = 0;
        public static final int NightOwl_ListView_night_listSelector = 1;
        public static final int[] NightOwl_TextView = new int[]{R.attr.night_textColor, R.attr.night_textColorHint};
        public static final int NightOwl_TextView_night_textColor = 0;
        public static final int NightOwl_TextView_night_textColorHint = 1;
        public static final int[] NightOwl_Theme = new int[]{
            R.attr.night_additionThemeDay,
            R.attr.night_additionThemeNight,
            R.attr.night_colorAccent,
            R.attr.night_colorPrimary,
            R.attr.night_colorPrimaryDark,
            R.attr.night_navigationBarColor,
            R.attr.night_statusBarColor
        };
        public static final int NightOwl_Theme_night_additionThemeDay = 0;
        public static final int NightOwl_Theme_night_additionThemeNight = 1;
        public static final int NightOwl_Theme_night_colorAccent = 2;
        public static final int NightOwl_Theme_night_colorPrimary = 3;
        public static final int NightOwl_Theme_night_colorPrimaryDark = 4;
        public static final int NightOwl_Theme_night_navigationBarColor = 5;
        public static final int NightOwl_Theme_night_statusBarColor = 6;
        public static final int[] NightOwl_View = new int[]{R.attr.night_alpha, R.attr.night_background};
        public static final int NightOwl_View_night_alpha = 0;
        public static final int NightOwl_View_night_background = 1;
    }

}
