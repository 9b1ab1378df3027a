package com.quatanix.msjsmscom.constants;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class Fonts {

	/**
	 * Parallel to replaceList: the vowel at index i maps to the accented letter at index i, so
	 * both arrays must have the same length.
	 */
	public static char[] searchList = { 'a', 'e', 'i', 'o', 'u' };
	private static char[] replaceList = { 'à', 'é', 'ì', 'ò', 'ù' };

	public static final String KUFI = "fonts/YDroidKufiRegular.ttf";
	public static final String HELVETICA = "fonts/YHelvetica.ttf";
	public static final String JOZOOR = "fonts/YAraJozoorRegular.ttf";

	public static final String FONT_DIR = "fonts/";

	/**
	 * Must be filled before getTypeFace, getFontName or getFont are called. While it is null,
	 * those calls throw NullPointerException.
	 */
	public static String[] fonts ;

	/**
	 * Swaps lowercase vowels for accented ones; uppercase letters are left unchanged. For example,
	 * "tea" becomes "téà".
	 */
	public static String decor(String text) {
		for (int i = 0; i < text.length(); i++) {
			int pos = getIndex(text.charAt(i));
			Log.v("pos::", pos + "");
			Log.v("char::", text.charAt(i) + "");
			// only vowels from searchList have a replacement
			if (pos >= 0) {
				// replace(char, char) changes every occurrence and keeps the length, so index i
				// stays aligned with the loop.
				text = text.replace(text.charAt(i), replaceList[pos]);
			}
		}
		return text;
	}

	/**
	 * Returns -1 when c is not in searchList.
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
		return Typeface.createFromAsset(context.getAssets(), FONT_DIR + fonts[pos]);
	}

	/**
	 * A file name not listed here returns an empty string.
	 */
	public static  String getFontName(int pos){

		String rawsName = "";
		String title = fonts[pos];
		switch (title) {
			case "AmiriRegular.ttf":
				rawsName = "الخط الاميري عادي";
				break;
			case "AmiriQuran.ttf":
				rawsName = "الخط الأميري";
				break;
			case "Rawy.ttf":
				rawsName = "خط الراوي";
				break;
			case "Neckar.ttf":
				rawsName = "Neckar";
				break;
			case "Varial.ttf":
				rawsName = "خط اريال";
				break;
			case "Shorooq.ttf":
				rawsName = "خط الشروق";
				break;
			case "Katibeh.ttf":
				rawsName = "خط كتيبة";
				break;
			case "Lalezar.ttf":
				rawsName = "خط لاليزار";
				break;
			case "LateefRegOT.ttf":
				rawsName = "خط لطيف";
				break;
			case "Vkhalid.ttf":
				rawsName = "خط خالد";
				break;
			case "Vroman.ttf":
				rawsName = "الخط الروماني";
				break;
			case "Vdiwani.ttf":
				rawsName = "الخط الديواني";
				break;
			case "Vnawel.ttf":
				rawsName = "Nawel";
				break;
			case "Dubaibold.ttf":
				rawsName = "خط دبي";
				break;
			case "Aref.ttf":
				rawsName = "خط العارف";
				break;
			case "Skybold.ttf":
				rawsName = "Sky bold";
				break;
			case "Rakkas.ttf":
				rawsName = "خط الرقاص";
				break;
			case "Sahel.ttf":
				rawsName = "الخط السهل";
				break;
			case "BalooBhaijaan.ttf":
				rawsName = "Baloo Bhaijaan";
				break;
			case "YAraJozoorRegular.ttf":
				rawsName = "خط جذور عادي";
				break;
			case "YDroidKufiBold.ttf":
				rawsName = "الخط الكوفي سميك";
				break;
			case "YDroidKufiRegular.ttf":
				rawsName = "الخط الكوفي عادي";
				break;
			case "YDroidNaskhBold.ttf":
				rawsName = "خط النقش سميك";
				break;
			case "YDroidNaskhRegular.ttf":
				rawsName = "خط النقش عادي";
				break;
			case "YJFRegular.ttf":
				rawsName = "خط جذور فلات";
				break;
			case "YScheherazadeRegOT.ttf":
				rawsName = "خط شهرزاد";
				break;
			case "YHelvetica.ttf":
				rawsName = "Helvetica";
				break;
		}

		return rawsName;
	}
	/**
	 * The id is simply the index into fonts.
	 */
	public static int getFontId(int pos) {
		return pos;
	}

	public static String getFont(int pos) {
		return fonts[pos];
	}

	/**
	 * Walks path recursively. A plain file lists no children, so it ends the recursion. Every
	 * entry, folder or file, is added by bare name, children before their folder. An IOException
	 * returns false and leaves fileNames partly filled.
	 */
	public static boolean listAssetFiles(Context context , String path, ArrayList<String> fileNames) {

		String[] list;
		try {
			list = context.getAssets().list(path);
			if (list.length > 0) {
				// This is a folder
				for (String file : list) {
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
