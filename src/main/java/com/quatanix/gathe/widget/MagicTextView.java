package com.quatanix.gathe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that draws its text with an outline (stroke) and any number of outer shadows, so
 * that both show on screen and in a bitmap taken from the view.
 */
public class MagicTextView extends TextView {

    private final List<float[]> outerShadows = new ArrayList<>();
    private final List<Integer> shadowColors = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    /**
     * Set while onDraw swaps the text colour, so that the swap does not schedule another draw.
     */
    private boolean frozen;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A width of 0 draws no stroke.
     */
    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        outerShadows.add(new float[]{radius, dx, dy});
        shadowColors.add(color);
        invalidate();
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        shadowColors.clear();
        invalidate();
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        frozen = true;
        TextPaint paint = getPaint();
        int textColor = getCurrentTextColor();
        for (int i = 0; i < outerShadows.size(); i++) {
            float[] shadow = outerShadows.get(i);
            paint.setShadowLayer(shadow[0], shadow[1], shadow[2], shadowColors.get(i));
            super.onDraw(canvas);
        }
        paint.clearShadowLayer();
        if (strokeWidth > 0) {
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        super.onDraw(canvas);
        frozen = false;
    }
}
