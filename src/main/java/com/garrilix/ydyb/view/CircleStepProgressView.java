/*
 * Draws a square ring progress indicator from colors and a stroke divisor read from XML
 * attributes. Each draw fills a background disc, strokes a full track ring, then draws an arc from
 * the bottom (90°) sweeping 3.6° per percentage point. Countdown mode sweeps counterclockwise with
 * a gradient built in onSizeChanged; normal mode sweeps clockwise in a solid color. setPercentage
 * redraws the view.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.garrilix.ydyb.R;

public class CircleStepProgressView extends View {

    private int bgColor;
    private int arcBgColor;
    private int progressColor;
    private int radius;
    private Paint paint;
    private RectF arcRect;
    private boolean countDown;
    private float percentage;
    private SweepGradient sweepGradient;
    private int startColor;
    private int endColor;

    public CircleStepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleStepProgressView);
        bgColor = a.getColor(R.styleable.CircleStepProgressView_csBgColor, Color.TRANSPARENT);
        arcBgColor = a.getColor(R.styleable.CircleStepProgressView_csArcBgColor, Color.parseColor("#EEEEEE"));
        progressColor = a.getColor(R.styleable.CircleStepProgressView_csProgressColor, Color.parseColor("#12CE8C"));
        // Used as a divisor of half the width in onDraw, not as a pixel radius, so it must be
        // nonzero.
        radius = a.getInt(R.styleable.CircleStepProgressView_csRadius, 8);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        endColor = Color.parseColor("#30BD8F");
        startColor = Color.parseColor("#60EB85");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = getWidth() / 2;
        // Integer division: a 200px wide view gives halfWidth 100, and with radius 8 the stroke
        // is 12px. Larger radius values give a thinner ring.
        int strokeWidth = halfWidth / radius;

        // The paint is shared across draws, and countdown mode leaves the gradient shader on it;
        // clearing it keeps the background and track in their plain colors.
        paint.setShader(null);
        //背景color
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // Inset by half the stroke so the disc edge meets the track ring's center line.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - strokeWidth / 2, paint);

        //进度区域背景
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(arcBgColor);
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - strokeWidth / 2, paint);

        // Cached until a size change clears it. The rect is inset by half the stroke so the arc
        // stays inside the view: 200px wide with a 12px stroke gives 6..194.
        if (arcRect == null) {
            arcRect = new RectF(
              strokeWidth / 2,
              strokeWidth / 2,
              halfWidth * 2 - strokeWidth / 2,
              halfWidth * 2 - strokeWidth / 2);
        }
        // At 50%, countdown sweeps -180° (counterclockwise) and normal mode sweeps +180°.
        if (countDown) {
            paint.setShader(sweepGradient);
            canvas.drawArc(arcRect, 90, -3.6f * percentage, false, paint);
        } else {
            paint.setColor(progressColor);
            canvas.drawArc(arcRect, 90, 3.6f * percentage, false, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows the measured width, so the view is always square and onDraw can use
        // halfWidth for both axes.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcRect = null; // rebuilt for the new size on the next draw
        // The rotation moves the gradient's start and end seam to the bottom, where both arcs
        // begin.
        sweepGradient = new SweepGradient(getWidth() / 2, getWidth() / 2, new int[]{startColor, endColor}, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(90, getWidth() / 2, getWidth() / 2);
        sweepGradient.setLocalMatrix(matrix);
    }

    /**
     * Doesn't invalidate, so the new mode shows on the next redraw.
     */
    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

}
