package com.quatanix.msjsmscom.materialcolorpicker;

import android.view.View;

public interface ColorListener {

    /**
     * Called on a colour click, with the clicked view and the chosen colour.
     */
    void OnColorClick(View view, int color);
}
