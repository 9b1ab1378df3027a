/*
 * Offers font helpers over app assets. fonts holds asset file names, and getTypeFace, getFontName
 * and getFont look them up by position. Because of this, fonts must be filled first and pos must
 * be within its bounds. listAssetFiles collects names from an asset folder tree by recursion, and
 * decor swaps the plain vowels in searchList for their accented forms in replaceList.
 */
package com.quatanix.msjsmscom.constants;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class Fonts {

	/**
	 * searchList and replaceList are paired by index, so both must keep the same length and order.
	 */
	public static char[] searchList = { 'a', 'e', 'i', 'o', 'u' };
	private static char[] replaceList = { 'à', 'é', 'ì', 'ò', 'ù' };

	public static final String KUFI = "fonts/YDroidKufiRegular.ttf";
	public static final String HELVETICA = "fonts/YHelvetica.ttf";
	public static final String JOZOOR = "fonts/YAraJozoorRegular.ttf";

	public static final String FONT_DIR = "fonts/";

	public static String[] fonts ;

	/**
	 * String.replace swaps every copy of the matched vowel at once, e.g. "banana" becomes "bànànà"
	 * at i = 1. The later positions then hold 'à', which getIndex does not find, so they are
	 * skipped.
	 */
	public static String decor(String text) {
		for (int i = 0; i < text.length(); i++) {
			int pos = getIndex(text.charAt(i));
			Log.v("pos::", pos + "");
			Log.v("char::", text.charAt(i) + "");
			// only vowels from searchList have a replacement
			if (pos >= 0) {
				text = text.replace(text.charAt(i), replaceList[pos]);
			}
		}
		return text;
	}

	/**
	 * Linear scan that returns the first matching index, or -1 when c is not one of the five plain
	 * vowels.
	 */
	private static int getIndex(char c) {
		int index = -1;
		for (int i = 0; i < searchList.length; i++) {
			if (searchList[i] == c) {
				index = i;
				break;
			}
		}
		return index;
	}

	public static Typeface getTypeFace(Context context, int pos) {
		// The asset path is FONT_DIR plus the stored file name, so entries in fonts must be bare
		// file names inside fonts/.
		return Typeface.createFromAsset(context.getAssets(), FONT_DIR + fonts[pos]);
	}

	public static  String getFontName(int pos){

		String name = "";
		// Maps a known font file name to its display label; an unlisted name falls through and
		// returns the empty string.
		switch (fonts[pos]) {
			case "AmiriRegular.ttf":
				name = "الخط الاميري عادي";
				break;
			case "AmiriQuran.ttf":
				name = "الخط الأميري";
				break;
			case "Rawy.ttf":
				name = "خط الراوي";
				break;
			case "Neckar.ttf":
				name = "Neckar";
				break;
			case "Varial.ttf":
				name = "خط اريال";
				break;
			case "Shorooq.ttf":
				name = "خط الشروق";
				break;
			case "Katibeh.ttf":
				name = "خط كتيبة";
				break;
			case "Lalezar.ttf":
				name = "خط لاليزار";
				break;
			case "LateefRegOT.ttf":
				name = "خط لطيف";
				break;
			case "Vkhalid.ttf":
				name = "خط خالد";
				break;
			case "Vroman.ttf":
				name = "الخط الروماني";
				break;
			case "Vdiwani.ttf":
				name = "الخط الديواني";
				break;
			case "Vnawel.ttf":
				name = "Nawel";
				break;
			case "Dubaibold.ttf":
				name = "خط دبي";
				break;
			case "Aref.ttf":
				name = "خط العارف";
				break;
			case "Skybold.ttf":
				name = "Sky bold";
				break;
			case "Rakkas.ttf":
				name = "خط الرقاص";
				break;
			case "Sahel.ttf":
				name = "الخط السهل";
				break;
			case "BalooBhaijaan.ttf":
				name = "Baloo Bhaijaan";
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
			case "YJFRegular.ttf":
				name = "خط جذور فلات";
				break;
			case "YScheherazadeRegOT.ttf":
				name = "خط شهرزاد";
				break;
			case "YHelvetica.ttf":
				name = "Helvetica";
				break;
		}

		return name;
	}
	/**
	 * Returns the position unchanged, so a font's id is just its index in fonts.
	 */
	public static int getFontId(int pos) {
		return pos;
	}

	public static String getFont(int pos) {
		return fonts[pos];
	}

	/**
	 * Walks the asset tree depth-first and adds the bare name of every entry, folders and files
	 * alike, with a folder's contents added before the folder itself. An entry whose listing is
	 * empty ends the recursion.
	 */
	public static boolean listAssetFiles(Context context , String path, ArrayList<String> fileNames) {

		String[] list;
		try {
			list = context.getAssets().list(path);
			if (list.length > 0) {
				// This is a folder
				for (String file : list) {
					// An IOException at any depth makes every enclosing call return false, leaving
					// fileNames partly filled.
					if (!listAssetFiles(context , path + "/" + file, fileNames))
						return false;
					else {
						Log.v("assets::::", file);
						fileNames.add(file);
					}
				}
			}
		} catch (IOException e) {
			return false;
		}

		return true;
	}

}
