/*
 * Reads and updates quotes and categories stored in an SQLite database that SQLiteAssetHelper
 * copies out of the app's assets on first open. Quote rows in the nekat table hold an id, the
 * text, a category and an is_fav flag, and their category value is joined against cat_id in the
 * category table. Each read method opens the database, runs one query, turns every cursor row into
 * a model object, then closes the cursor and the database in a finally block. updateNekat writes a
 * changed quote back, and the adapters use it to persist favorite toggles.
 */
package com.quatanix.msjsmscom.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quatanix.gathe.models.CatModel;
import com.quatanix.gathe.models.TextModel;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    /**
     * Name the asset helper uses to find the prepackaged database in the app's assets and to store
     * the copy it opens.
     */
    private static final String DATABASE_NAME = "font";

    /**
     * Passing a null cursor factory makes SQLite use its default cursors, and version 1 matches
     * the shipped database.
     */
    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Getting All nekats
     * */
    public List<TextModel> getAllNekats(String limit, String offset) {
        // limit and offset are appended as raw SQL after "ORDER BY id ", so only text valid
        // there fits. For example, "LIMIT 20" plus " OFFSET 40" gives "... ORDER BY id LIMIT 20
        // OFFSET 40". offset needs its own leading space.
        List<TextModel> nekatList = new ArrayList<TextModel>();

        // Select All Query
        String selectQuery = "SELECT id, nekat, category, is_fav FROM nekat ORDER BY id "+limit+offset;

        // The finally block below closes this handle, so each call to a read method opens the
        // database again.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // The do-while only runs after moveToFirst succeeds, so an empty result returns an
                // empty list instead of reading a missing row.
                do {
                    TextModel nekat = new TextModel();
                    // The id and is_fav columns must hold integer text, because a null or
                    // non-numeric value makes parseInt throw and abort the whole read.
                    nekat.setId(Integer.parseInt(cursor.getString(0)));
                    nekat.setContent(cursor.getString(1));
                    nekat.setCategory(cursor.getString(2));
                    nekat.setIs_fav(Integer.parseInt(cursor.getString(3)));
                    // Adding nekat to list
                    nekatList.add(nekat);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }

        // return nekat list
        return nekatList;
    }



    /**
     * Getting favorite nekats
     * */
    public ArrayList<TextModel> getFavorites() {
        ArrayList<TextModel> nekatList = new ArrayList<>();

        // Select favorites Query
        String selectQuery = "SELECT id, nekat, category, is_fav FROM nekat WHERE is_fav = 1";

        // Only rows whose is_fav is exactly 1 match, and with no ORDER BY the rows come back in
        // whatever order SQLite returns them.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    TextModel nekat = new TextModel();
                    nekat.setId(Integer.parseInt(cursor.getString(0)));
                    nekat.setContent(cursor.getString(1));
                    nekat.setCategory(cursor.getString(2));
                    nekat.setIs_fav(Integer.parseInt(cursor.getString(3)));
                    // Adding nekat to list
                    nekatList.add(nekat);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }

        // return nekat list
        return nekatList;
    }

    /**
     * Getting All Categories
     * */
    public List<CatModel> getAllCategories() {
        List<CatModel> categoryList=new ArrayList<CatModel>();
        // The LEFT JOIN keeps categories that have no quotes. COUNT(id) counts only non-null quote
        // ids, so such a category gets a count of 0, and a category with three matching nekat rows
        // gets 3.
        String query="SELECT cat_id, cat_name, cat_img, COUNT(id) AS count FROM category LEFT JOIN nekat ON cat_id = category GROUP BY cat_id ORDER BY cat_id ASC";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        try {
            if (cursor.moveToFirst()) {
                do{
                    CatModel category=new CatModel();
                    category.setId(Integer.parseInt(cursor.getString(0)));
                    category.setName(cursor.getString(1));
                    category.setImg(cursor.getString(2));
                    // The count column is the COUNT(id) alias, which SQLite always fills with a
                    // number, so parseInt gets digits even for empty categories.
                    category.setCount(Integer.parseInt(cursor.getString(3)));
                    categoryList.add(category);
                }while(cursor.moveToNext());
            }
        }finally {
            cursor.close();
            db.close();
        }
        return categoryList;
    }


    /**
     * Getting nekats By Category
     * */
    public ArrayList<TextModel> getNekatsByCategory(String catName) {
        ArrayList<TextModel> nekatList = new ArrayList<TextModel>();

        // Select by category Query
        String selectQuery = "SELECT id, nekat, category, is_fav FROM nekat WHERE category = ? ORDER BY id";
        // Only the query text with its ? placeholder is logged, not the bound category value.
        Log.v("QQQQ: :: :: ::", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        // catName is bound as a parameter and not pasted into the SQL text. A null catName becomes
        // the string "null", which matches only rows whose category holds that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(catName) });

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    TextModel nekat = new TextModel();
                    nekat.setId(Integer.parseInt(cursor.getString(0)));
                    nekat.setContent(cursor.getString(1));
                    nekat.setCategory(cursor.getString(2));
                    nekat.setIs_fav(Integer.parseInt(cursor.getString(3)));
                    // Adding nekat to list
                    nekatList.add(nekat);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }

        // return nekat list
        return nekatList;
    }


    /**
     * Updating a single nekat
     */
    public void updateNekat(TextModel nekat) {
        SQLiteDatabase db = this.getWritableDatabase();

        // All four columns are written, including id, which is set to the same value the WHERE
        // clause matches on. If no row has that id, nothing changes and the returned row count is
        // ignored.
        ContentValues values = new ContentValues();

        values.put("id", nekat.getId());
        values.put("nekat", nekat.getContent());
        values.put("category", nekat.getCategory());
        values.put("is_fav", nekat.getIs_fav());

        // updating row
        db.update("nekat", values, "id = ?", new String[] { String.valueOf(nekat.getId()) });
    }



    /*
    *   CATEGORY METHODS
    * */

    public CatModel getCat(int id){
        // This stays null when no category row has the given id, and callers receive that null.
        CatModel catModel=null;
        SQLiteDatabase db=this.getWritableDatabase();
        // id is an int, so the concatenation always yields a numeric literal, for example 3 gives
        // "... WHERE cat_id =3".
        String query="SELECT cat_id, cat_name, cat_img FROM category WHERE cat_id ="+ id ;
        Cursor cursor=db.rawQuery(query,null);
        try {
            // Only the first matching row is read, since cat_id is expected to pick a single
            // category.
            if (cursor != null && cursor.moveToFirst()) {
                catModel=new CatModel();
                catModel.setId(Integer.parseInt(cursor.getString(0)));
                catModel.setName(cursor.getString(1));
                catModel.setImg(cursor.getString(2));
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            db.close();
        }
        return catModel;
    }


}
