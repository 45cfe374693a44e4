/*
 * Draws a progress ring. onMeasure asks for a 40dp square, and onDraw fits a circle into the
 * padded area. It paints a full grey ring, then the second progress and the progress as arcs from
 * the top, each later arc covering the earlier one. The setters only store clamped values and do
 * not redraw, so refresh() must follow them.
 */
package com.peldetor.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring-shaped progress bar. The grey ring is the whole (max); the second progress is drawn
 * over it in a light colour and the progress on top in a strong colour, both clockwise from
 * the top, like ProgressBar's secondary and primary progress. Call refresh() after changing
 * the values. With wrap_content it is 40dp square.
 */
public class RoundProgressBar extends View {
    private static final int DEFAULT_SIZE_DP = 40;
    private static final int RING_WIDTH_DP = 4;

    private int max = 100;
    private int progress;
    private int secondProgress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    public void setMax(int max) {
        this.max = max < 0 ? 0 : max;
    }

    public void setProgress(int progress) {
        this.progress = progress < 0 ? 0 : progress;
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress < 0 ? 0 : secondProgress;
    }

    /** Redraws the ring with the current values. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this size under wrap_content up to the parent's limit, and takes the
        // given size under an exact spec.
        int size = dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int diameter = Math.min(w, h);
        if (diameter <= 0) {
            return;
        }
        // The stroke is at most a quarter of the diameter so a small view still shows a hole; e.g.
        // at density 2 with a 24px diameter it is min(8, 6) = 6px.
        float stroke = Math.min(dp(RING_WIDTH_DP), diameter / 4f);
        // The oval is inset by half the stroke because a stroke is drawn centred on its path; e.g.
        // w=100, h=80, no padding, stroke 8 gives diameter 80 and an oval from (14, 4) to (86,
        // 76), so the ring's outer edge spans 10..90 by 0..80.
        float left = getPaddingLeft() + (w - diameter) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - diameter) / 2f + stroke / 2f;
        oval.set(left, top, left + diameter - stroke, top + diameter - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);

        // With max 0 the arcs are skipped, since sweep() divides by max.
        if (max > 0) {
            float second = sweep(secondProgress);
            if (second > 0) {
                paint.setColor(Color.parseColor("#F5A623"));
                canvas.drawArc(oval, -90, second, false, paint);
            }
            float first = sweep(progress);
            if (first > 0) {
                paint.setColor(Color.parseColor("#55C916"));
                canvas.drawArc(oval, -90, first, false, paint);
            }
        }
    }

    private float sweep(int value) {
        // Values above max fill the whole ring, and the float product keeps fractions; e.g. 1 of
        // max 3 sweeps 120 degrees and 25 of 100 sweeps 90.
        return 360f * Math.min(value, max) / max;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 40dp at density 1.5 is 60px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
