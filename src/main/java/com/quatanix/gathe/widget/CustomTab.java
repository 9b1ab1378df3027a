/*
 * Subclasses TabLayout with only the two constructors used from code and from layout inflation,
 * adding no behaviour.
 */
package com.quatanix.gathe.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip of the home screen.
 */
public class CustomTab extends TabLayout {

    public CustomTab(Context context) {
        super(context);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
