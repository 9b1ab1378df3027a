/*
 * Callback through which a color picker reports the clicked view and its chosen color int.
 */
package com.quatanix.gathe.materialcolorpicker;

import android.view.View;

public interface ColorListener {

    void OnColorClick(View v, int color);
}
