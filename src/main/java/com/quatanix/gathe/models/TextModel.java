/*
 * Holds one text with its id, content, category and favourite flag, and flattens them to and from
 * a Parcel. writeToParcel and the private Parcel constructor must keep the same field order: id,
 * content, category, is_fav. A Parcel is read back by position. CREATOR is the hook Android uses
 * to rebuild single instances and arrays.
 */
package com.quatanix.gathe.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of table nekat. category holds the cat_id of its category as text. Parcelable, so a
 * list of texts can be handed to the detail screen in an intent.
 */
public class TextModel implements Parcelable {

    private int id;
    private String content;
    private String category;
    private int is_fav;

    public TextModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added at the same
     * place in both.
     */
    private TextModel(Parcel in) {
        id = in.readInt();
        content = in.readString();
        category = in.readString();
        is_fav = in.readInt();
    }

    public static final Creator<TextModel> CREATOR = new Creator<TextModel>() {
        @Override
        public TextModel createFromParcel(Parcel in) {
            return new TextModel(in);
        }

        @Override
        public TextModel[] newArray(int size) {
            return new TextModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(category);
        dest.writeInt(is_fav);
    }
}
