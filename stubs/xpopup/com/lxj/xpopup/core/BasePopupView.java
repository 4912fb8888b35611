// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by Maven Central): a popup laid
// over the activity's window as a dimmed layer, its content inflated from getImplLayoutId() on the
// first show (then onCreate()); a tap on the dimmed part or dismiss() takes it away. It is a
// LifecycleOwner (created on first show, resumed while shown, destroyed on dismiss).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** The popup's content, inflated from getImplLayoutId(). */
    protected View popupImplView;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private int popupWidth;
    private int popupHeight;
    private boolean darkTheme;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setOnClickListener(v -> dismiss()); // a tap outside the content takes the popup away
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void applyBuilder(int width, int height, boolean darkTheme) {
        popupWidth = width;
        popupHeight = height;
        this.darkTheme = darkTheme;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    /** Called once the popup is taken away by dismiss(). */
    protected void onDestroy() {
    }

    /** True once dismiss() took the popup away. */
    public boolean isDismiss() {
        return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** Adds the popup over the activity's window; a popup shown already stays as it is. */
    public BasePopupView show() {
        if (getParent() != null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return this;
        }
        if (popupImplView == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            popupImplView.setClickable(true); // taps on the content do not reach the layer under it
            ViewGroup.LayoutParams own = popupImplView.getLayoutParams(); // the layout's own size
            LayoutParams params = new LayoutParams(
                    popupWidth > 0 ? popupWidth : own.width,
                    popupHeight > 0 ? popupHeight : own.height, Gravity.CENTER);
            addView(popupImplView, params);
            onCreate();
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
        }
        setBackgroundColor(darkTheme ? Color.argb(200, 0, 0, 0) : Color.argb(128, 0, 0, 0));
        ViewGroup window = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        window.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        return this;
    }

    /** Takes the popup off the window for good. */
    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
    }
}
