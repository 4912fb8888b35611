// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served): the popup base. show() lays the popup over
// its activity's window as a dimmed full-screen layer, builds the content on the first show and then calls
// onCreate(); a tap on the dimmed part or dismiss() takes it away.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> dismiss());
    }

    /** Adds the popup's content to this layer. */
    protected abstract void initPopupContent();

    /** Runs once, after the content is built on the first show. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (!created) {
                created = true;
                initPopupContent();
                onCreate();
            }
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
