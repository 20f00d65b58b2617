/*
 * A SeekBar whose two-argument constructor applies a style resource looked up by name and sets up
 * a centred, anti-aliased gray text paint of 14 dp; drawing itself is left to SeekBar.
 */
package com.lanrenia.welfaresdk.widget.verify;

import sdk.boot.Bootstrap;
import sdk.resources.ResourceIds;
import app.ui.shape.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TextSeekbar extends SeekBar {

    static {
        Bootstrap.init();
    }

    public Paint textPaint;

    /**
     * This constructor does not build textPaint, so it stays null when the bar is made this way.
     */
    public TextSeekbar(Context context) {
        super(context);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, ResourceIds.styleId("Verify_SeekbarSytle"));
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Converts 14 dp to pixels for this display so the text keeps its physical size.
        int size = DensityUtils.dpToPx(context, 14.0F);
        textPaint.setTextSize(size);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#545454"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
