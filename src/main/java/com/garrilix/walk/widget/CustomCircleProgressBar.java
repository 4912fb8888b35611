/*
 * Progress lives in a single field. Each tick calls setProgress(progress + 1), and that call posts
 * the next tick, giving a once-a-second chain. The chain starts when the view is attached and is
 * cut when it is detached. setProgress also tells the listener once the ring is full. The ring is
 * redrawn on every change, and onDraw turns progress over maxProgress into a sweep angle.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ActionListener;

/**
 * The floating reward's ring: it fills one unit a second while it is on screen and, once full, tells
 * its listener (the reward is ready). Setting the progress back starts it again.
 */
public class CustomCircleProgressBar extends View {
    private static final long TICK_MS = 1000;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxProgress = 100;
    private int progress;
    /**
     * Goes through setProgress so that each step redraws and schedules the next.
     */
    private final Runnable tick = () -> setProgress(progress + 1);
    private ActionListener rewardListener;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#FFE0B2"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#F22B2B"));
    }

    /**
     * Only redraws; it neither caps the current progress nor restarts the ticking.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** A full ring tells the listener; below full the ring goes on filling while on screen. */
    public void setProgress(int progress) {
        // Capped at the maximum: with a maximum of 100, setting 150 stores 100 and tells the
        // listener.
        this.progress = Math.min(progress, maxProgress);
        invalidate();
        // Clearing first keeps at most one pending tick, so repeated calls do not speed the ring
        // up.
        removeCallbacks(tick);
        if (this.progress >= maxProgress) {
            // Runs on every call that reaches the maximum, including repeated ones.
            if (rewardListener != null) {
                rewardListener.onAction();
            }
        } else if (isAttachedToWindow()) {
            postDelayed(tick, TICK_MS);
        }
    }

    public void setRewardListener(ActionListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the chain after reattachment unless the ring is already full.
        if (progress < maxProgress) {
            postDelayed(tick, TICK_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain on detach; the progress made so far is kept.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset so the line is not clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // Sweeps clockwise from the top: 25 of 100 draws 90 degrees. max(1, …) keeps a maximum of
        // 0 from dividing by zero.
        canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, maxProgress), false, progressPaint);
    }
}
