/*
 * A View that keeps its progress and a stroke Paint. The setters only change these and call
 * invalidate. onDraw rebuilds the outline from the current size and stroke width and draws the
 * leading part of its length.
 */
package com.sysalin.ui.components.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring drawn as a square outline that fills clockwise from the top centre, e.g. 75 (of
 * 100) draws three quarters of the outline.
 */
public class SquareProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private final Path drawn = new Path();
    private double progress;
    private int widthInDp = 3;

    public SquareProgressView(Context context) {
        this(context, null);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // Turns the default 3dp into pixels on the Paint, e.g. a screen density of 2 gives a 6px
        // stroke.
        setWidthInDp(widthInDp);
    }

    public double getProgress() {
        return progress;
    }

    /** From 0 to 100. */
    public void setProgress(double progress) {
        // Input outside the range is clamped, e.g. 150 draws the whole outline and -5 draws
        // nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getWidthInDp() {
        return widthInDp;
    }

    public void setWidthInDp(int widthInDp) {
        this.widthInDp = widthInDp;
        paint.setStrokeWidth(widthInDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Rounds the corners of the outline with the given radius in px. */
    public void setRoundedCorners(boolean roundedCorners, float radius) {
        paint.setPathEffect(roundedCorners ? new CornerPathEffect(radius) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path runs along the centre line of the stroke, so insetting it by half the width
        // keeps the whole stroke inside the view instead of cut off at its edges.
        float inset = paint.getStrokeWidth() / 2;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        outline.reset();
        outline.moveTo(getWidth() / 2f, inset);
        outline.lineTo(right, inset);
        outline.lineTo(right, bottom);
        outline.lineTo(inset, bottom);
        outline.lineTo(inset, inset);
        // close() adds a last edge back to the top centre, and the measured length includes it. On
        // a 100x100 view with a 4px stroke the edges are 48, 96, 96, 96 and 48, a total of 384, so
        // progress 25 ends 96 along, halfway down the right side.
        outline.close();
        PathMeasure measure = new PathMeasure(outline, false);
        drawn.reset();
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
