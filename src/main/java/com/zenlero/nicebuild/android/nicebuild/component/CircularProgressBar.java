/*
 * Draws a ring as two strokes sharing one bounding oval: a full grey circle as the track, then a
 * round-capped arc over it. Each setter stores its value and calls invalidate, so the next onDraw
 * uses it.
 */
package com.zenlero.nicebuild.android.nicebuild.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring: a grey track with an arc of sweepAngle degrees drawn from the top,
 * clockwise. progress (0..100) is kept for callers that read it.
 */
public class CircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int sweepAngle;
    private float offset;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts a 4 dp default stroke to pixels, e.g. 8 px at density 2.0.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * Sets both paints so the track and arc stay equal in width; onDraw insets the oval by half
     * the arc's width.
     */
    public void setMArcStrokeWidth(float width) {
        trackPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Insets the ring from the view's edges by offset pixels. */
    public void setMOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the oval's edge, so insetting by half the width keeps them inside
        // the view; stroke 8 with offset 2 gives a 6 px inset beyond the padding.
        float half = arcPaint.getStrokeWidth() / 2 + offset;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, trackPaint);
        // A sweep of 180 covers the right half; useCenter false draws no wedge lines to the
        // centre.
        canvas.drawArc(bounds, -90, sweepAngle, false, arcPaint);
    }
}
