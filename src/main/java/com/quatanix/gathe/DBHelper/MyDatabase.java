/*
 * Reads and updates a prepackaged SQLite database through SQLiteAssetHelper, which copies the
 * bundled database out of the app's assets when it is first opened. Each query method opens the
 * database, turns each cursor row into a TextModel or CatModel, and closes the cursor and the
 * database in a finally block before returning. Rows in the nekat table link to the category table
 * through their category column, which getAllCategories joins against cat_id. updateNekat writes a
 * changed TextModel back by its id.
 */
package com.quatanix.gathe.DBHelper;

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

    /**
     * Name of the packaged database that SQLiteAssetHelper opens; the version is passed unchanged
     * to the helper.
     */
    private static final String DATABASE_NAME = "font";
    private static final int DATABASE_VERSION = 1;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // limit and offset are appended as raw SQL clauses after ORDER BY id
    public List<TextModel> getAllNekats(String limit, String offset) {
        List<TextModel> nekatList = new ArrayList<>();
        // No space or keyword is added between the pieces, so callers pass complete fragments:
        // limit "LIMIT 20" and offset " OFFSET 40" give "... ORDER BY id LIMIT 20 OFFSET 40",
        // which is rows 41 to 60.
        String query = "SELECT id, nekat, category, is_fav FROM nekat ORDER BY id "+limit+offset;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    TextModel nekat = new TextModel();
                    // Columns are read as strings and then parsed, so id and is_fav must hold
                    // integer text; a NULL in either makes parseInt throw.
                    nekat.setId(Integer.parseInt(cursor.getString(0)));
                    nekat.setContent(cursor.getString(1));
                    nekat.setCategory(cursor.getString(2));
                    nekat.setIs_fav(Integer.parseInt(cursor.getString(3)));
                    nekatList.add(nekat);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor and connection even when parsing a row
            // throws.
            cursor.close();
            db.close();
        }
        return nekatList;
    }

    public ArrayList<TextModel> getFavorites() {
        ArrayList<TextModel> nekatList = new ArrayList<>();
        // Only rows whose is_fav is exactly 1 count as favourites; there is no ORDER BY, so rows
        // come in whatever order SQLite returns.
        String query = "SELECT id, nekat, category, is_fav FROM nekat WHERE is_fav = 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    TextModel nekat = new TextModel();
                    nekat.setId(Integer.parseInt(cursor.getString(0)));
                    nekat.setContent(cursor.getString(1));
                    nekat.setCategory(cursor.getString(2));
                    nekat.setIs_fav(Integer.parseInt(cursor.getString(3)));
                    nekatList.add(nekat);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return nekatList;
    }


    public List<CatModel> getAllCategories() {
        List<CatModel> categoryList = new ArrayList<>();
        // The LEFT JOIN keeps categories that have no nekat rows, and COUNT(id) skips the NULL id
        // of such a row, so a category with no texts gets count 0 and one with three texts gets 3.
        String query = "SELECT cat_id, cat_name, cat_img, COUNT(id) AS count FROM category LEFT JOIN nekat ON cat_id = category GROUP BY cat_id ORDER BY cat_id ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    CatModel category = new CatModel();
                    category.setId(Integer.parseInt(cursor.getString(0)));
                    category.setName(cursor.getString(1));
                    category.setImg(cursor.getString(2));
                    category.setCount(Integer.parseInt(cursor.getString(3)));
                    categoryList.add(category);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return categoryList;
    }

    public ArrayList<TextModel> getNekatsByCategory(String catName) {
        ArrayList<TextModel> nekatList = new ArrayList<>();
        // The argument is bound to ? rather than concatenated. It is compared with the category
        // column, the same column that getAllCategories joins to cat_id.
        String query = "SELECT id, nekat, category, is_fav FROM nekat WHERE category = ? ORDER BY id";
        Log.v("QQQQ: :: :: ::", query);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{catName});
        try {
            if (cursor.moveToFirst()) {
                do {
                    TextModel nekat = new TextModel();
                    nekat.setId(Integer.parseInt(cursor.getString(0)));
                    nekat.setContent(cursor.getString(1));
                    nekat.setCategory(cursor.getString(2));
                    nekat.setIs_fav(Integer.parseInt(cursor.getString(3)));
                    nekatList.add(nekat);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return nekatList;
    }

    /**
     * Overwrites every column of the row whose id matches the model's id, so the model must carry
     * the current content and category as well as the changed is_fav. If no row matches, nothing
     * changes.
     */
    public void updateNekat(TextModel nekat) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nekat.getId());
        values.put("nekat", nekat.getContent());
        values.put("category", nekat.getCategory());
        values.put("is_fav", nekat.getIs_fav());
        db.update("nekat", values, "id = ?", new String[]{String.valueOf(nekat.getId())});
    }

    public CatModel getCat(int cat_id) {
        CatModel catModel = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // cat_id is an int, so the concatenation always yields a numeric literal such as cat_id
        // =5.
        String query = "SELECT cat_id, cat_name, cat_img FROM category WHERE cat_id =" + cat_id;
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                catModel = new CatModel();
                catModel.setId(Integer.parseInt(cursor.getString(0)));
                catModel.setName(cursor.getString(1));
                catModel.setImg(cursor.getString(2));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // Returns null when no category has that id; only the first row is read.
        return catModel;
    }
}
