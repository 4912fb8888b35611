package com.garrilix.walk.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The floating red packet over the home page: an image that bobs up and down while it runs
 * (start/stop), fades in on show(), and stops with the activity it is attached to.
 */
public class FloatingWidget extends AppCompatImageView {
    private ObjectAnimator bobbing;
    private boolean running;
    private Activity attachedTo;

    public FloatingWidget(Context context) {
        super(context);
    }

    public FloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        if (bobbing == null) {
            float lift = 6 * getResources().getDisplayMetrics().density;
            bobbing = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -lift, 0f);
            bobbing.setDuration(1500);
            bobbing.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!bobbing.isStarted()) {
            bobbing.start();
        }
    }

    /** Stops the bobbing and takes the widget off the page. */
    public void stop() {
        running = false;
        if (bobbing != null) {
            bobbing.cancel();
        }
        setTranslationY(0f);
        setVisibility(GONE);
    }

    /** The widget stops when the activity is destroyed. */
    public void attachTo(Activity activity) {
        if (activity == attachedTo) {
            return;
        }
        attachedTo = activity;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stop();
                }
            });
        }
    }

    public void setWidgetVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Fades the widget in, if it runs. */
    public void show() {
        if (!running) {
            return;
        }
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300).start();
    }
}
