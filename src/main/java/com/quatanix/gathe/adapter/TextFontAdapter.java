package com.quatanix.gathe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatanix.gathe.constants.Fonts;

/**
 * The rows of the font dialogs: one per entry of Fonts.fonts, in that order, each showing the
 * font's name in its own typeface. The dialogs pass the tapped row to Fonts.getFont.
 */
public class TextFontAdapter extends BaseAdapter {

    private Context context;

    public TextFontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Fonts.fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return Fonts.getFont(position);
    }

    @Override
    public long getItemId(int position) {
        return Fonts.getFontId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(Fonts.getFontName(position));
        row.setTypeface(Fonts.getTypeFace(context, position));
        return row;
    }
}
