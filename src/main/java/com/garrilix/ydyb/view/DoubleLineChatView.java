/*
 * Plots two int series as lines over shared labels: setData copies the data and refresh redraws,
 * in that order; onDraw finds the common maximum, writes the labels and hands each series to
 * drawSeries with the same step and baseline so the points line up.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line chart of two series over the same labels: the first (the day's steps) as a line with
 * dots, the second (the average) as a thinner line, on a scale from 0 to the largest value.
 */
public class DoubleLineChatView extends View {
    private int[] first = new int[0];
    private int[] second = new int[0];
    private String[] labels = new String[0];
    private final Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoubleLineChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        firstPaint.setColor(Color.parseColor("#12CE8C"));
        firstPaint.setStrokeWidth(3 * density);
        secondPaint.setColor(Color.parseColor("#FF9F43"));
        secondPaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Changes to the caller's arrays later do not reach the chart, and nothing redraws until
     * refresh.
     */
    public void setData(int[] first, int[] second, String[] labels) {
        this.first = first.clone();
        this.second = second.clone();
        this.labels = labels.clone();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The labels set the point count: a shorter series is padded with zeros by valueAt and a
        // longer one is cut.
        int count = labels.length;
        if (count == 0 || getWidth() == 0) {
            return;
        }
        // Starting at 1 keeps the divisor above zero when every value is 0.
        int max = 1;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.max(valueAt(first, i), valueAt(second, i)));
        }
        float labelHeight = textPaint.getTextSize() * 1.6f;
        // Twice the first stroke width leaves room for a dot at the maximum, whose radius is 1.5
        // stroke widths.
        float top = firstPaint.getStrokeWidth() * 2;
        float bottom = getHeight() - labelHeight;
        // Equal slots per label with points at slot centres: 700px and 7 labels give x = 50, 150
        // ... 650.
        float step = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            canvas.drawText(labels[i], step * (i + 0.5f), getHeight() - textPaint.getTextSize() * 0.4f, textPaint);
        }
        // The second series goes first so the thicker first line and its dots are drawn over it.
        drawSeries(canvas, second, secondPaint, max, top, bottom, step, false);
        drawSeries(canvas, first, firstPaint, max, top, bottom, step, true);
    }

    private void drawSeries(Canvas canvas, int[] values, Paint paint, int max, float top, float bottom, float step, boolean dots) {
        Path path = new Path();
        for (int i = 0; i < labels.length; i++) {
            float x = step * (i + 0.5f);
            float y = bottom - (bottom - top) * valueAt(values, i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (dots) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5f, paint);
            }
        }
        // Style goes back to STROKE after the dots' FILL, otherwise the path would be filled.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    private static int valueAt(int[] values, int i) {
        return i < values.length ? values[i] : 0;
    }
}
