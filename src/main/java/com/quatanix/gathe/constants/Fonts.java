/*
 * Helpers for the fonts stored under the assets "fonts/" folder, plus a vowel-accenting text
 * transform. getTypeFace, getFontName and getFont all index the static fonts array, so that array
 * must be assigned before any of them is called. listAssetFiles walks an asset path recursively
 * and collects the entry names into a caller-supplied list.
 */
package com.quatanix.gathe.constants;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;

public class Fonts {
    public static final String HELVETICA = "fonts/YHelvetica.ttf";
    public static final String KUFI = "fonts/YDroidKufiRegular.ttf";
    public static final String JOZOOR = "fonts/YAraJozoorRegular.ttf";
    public static final String FONT_DIR = "fonts/";
    /**
     * Null until it is assigned outside this class. An out-of-range position makes array access
     * throw an exception.
     */
    public static String fonts[];
    /**
     * Matched by index to replaceList: the i-th character in searchList becomes the i-th character
     * in replaceList.
     */
    public static char searchList[] = {'a', 'e', 'i', 'o', 'u'};
    private static char replaceList[] = {'à', 'é', 'ì', 'ò', 'ù'};

    /**
     * Goes through the string one character at a time. When a character is in searchList, every
     * occurrence of it in the whole string is replaced at once. For example, in "banana" the check
     * at i=1 turns every 'a' into 'à', giving "bànànà". Later positions hold 'à', which is not in
     * searchList, so they are left alone. Each character and its index are logged.
     */
    public static String decor(String msg) {

        String finaltext = msg;
        for (int i = 0; i < finaltext.length(); i++) {
            int pos = getIndex(finaltext.charAt(i));
            android.util.Log.v("pos::", "" + pos);
            android.util.Log.v("char::", "" + finaltext.charAt(i));
            // characters not in searchList are left unchanged
            if (pos >= 0) {
                finaltext = finaltext.replace(finaltext.charAt(i), replaceList[pos]);
            }
        }
        return finaltext;
    }

    /**
     * Linear search over searchList that returns the first matching index, or -1 when there is no
     * match.
     */
    private static int getIndex(char ch) {
        for (int i = 0; i < searchList.length; i++) {
            if (searchList[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    public static Typeface getTypeFace(Context context, int position) {
        // Builds the asset path by adding the stored file name to "fonts/" and loads the typeface
        // from that path.
        return Typeface.createFromAsset(context.getAssets(), FONT_DIR + fonts[position]);
    }

    public static String getFontName(int position) {
        String name = "";
        // Maps a font file name to its display label. A file name not listed here returns an empty
        // string.
        switch (fonts[position]) {
            case "Dubaibold.ttf":
                name = "خط دبي";
                break;
            case "Katibeh.ttf":
                name = "خط كتيبة";
                break;
            case "Lalezar.ttf":
                name = "خط لاليزار";
                break;
            case "Rakkas.ttf":
                name = "خط الرقاص";
                break;
            case "Rawy.ttf":
                name = "خط الراوي";
                break;
            case "Shorooq.ttf":
                name = "خط الشروق";
                break;
            case "Skybold.ttf":
                name = "Sky bold";
                break;
            case "Varial.ttf":
                name = "خط اريال";
                break;
            case "Aref.ttf":
                name = "خط العارف";
                break;
            case "Vdiwani.ttf":
                name = "الخط الديواني";
                break;
            case "Vkhalid.ttf":
                name = "خط خالد";
                break;
            case "Sahel.ttf":
                name = "الخط السهل";
                break;
            case "Vroman.ttf":
                name = "الخط الروماني";
                break;
            case "Vnawel.ttf":
                name = "Nawel";
                break;
            case "Neckar.ttf":
                name = "Neckar";
                break;
            case "AmiriQuran.ttf":
                name = "الخط الأميري";
                break;
            case "AmiriRegular.ttf":
                name = "الخط الاميري عادي";
                break;
            case "BalooBhaijaan.ttf":
                name = "Baloo Bhaijaan";
                break;
            case "LateefRegOT.ttf":
                name = "خط لطيف";
                break;
            case "YAraJozoorRegular.ttf":
                name = "خط جذور عادي";
                break;
            case "YDroidKufiBold.ttf":
                name = "الخط الكوفي سميك";
                break;
            case "YDroidKufiRegular.ttf":
                name = "الخط الكوفي عادي";
                break;
            case "YDroidNaskhBold.ttf":
                name = "خط النقش سميك";
                break;
            case "YDroidNaskhRegular.ttf":
                name = "خط النقش عادي";
                break;
            case "YHelvetica.ttf":
                name = "Helvetica";
                break;
            case "YJFRegular.ttf":
                name = "خط جذور فلات";
                break;
            case "YScheherazadeRegOT.ttf":
                name = "خط شهرزاد";
                break;


        }
        return name;
    }

    /**
     * Returns the position unchanged.
     */
    public static int getFontId(int pos) {
        return pos;
    }

    public static String getFont(int position) {
        return fonts[position];
    }

    /**
     * For a file, AssetManager.list returns no entries, so the call returns true without adding
     * anything. For a folder, each child is visited recursively before the child's own name is
     * added. Only names are collected, not paths, so a nested entry appears before its parent
     * folder's name. An IOException returns false and stops the walk, and any names already added
     * stay in ret.
     */
    public static boolean listAssetFiles(Context context, String path, ArrayList<String> ret) {


        String[] list;
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                    if (!listAssetFiles(context, path + "/" + file, ret))
                        return false;
                    else {
                        android.util.Log.v("assets::::", file);
                        ret.add(file);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }
}
