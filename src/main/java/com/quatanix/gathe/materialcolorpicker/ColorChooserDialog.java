/*
 * Builds a dialog whose only content is a three-column grid of square swatches, one per entry of
 * COLORS in array order. Each swatch stores its colour in its tag. onClick reads that tag back,
 * reports it to the listener given to setColorListener if there is one, and dismisses.
 */
package com.quatanix.gathe.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * Offers the nine theme colours that SettingsActivity.setColorTheme maps, as swatches in three
 * rows. A tap hands the colour to the listener and closes the dialog.
 */
public class ColorChooserDialog extends Dialog implements View.OnClickListener {

    /**
     * Packed ARGB ints, written in decimal.
     */
    private static final int[] COLORS = {-14776091, -2878686, -8825528, -12434878, -12216549,
            -7617718, -1294214, -26623, -4180511};

    private ColorListener colorListener;

    public ColorChooserDialog(Context context) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        // 56dp converted to pixels; at a density of 2 that is 112 px, with a margin of 14 px on
        // each side.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        int margin = size / 8;
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }

    public void setColorListener(ColorListener listener) {
        colorListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (colorListener != null) {
            colorListener.OnColorClick(v, (Integer) v.getTag());
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }
}
