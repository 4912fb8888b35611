package com.garrilix.common.manager.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A floating overlay window's root (FloatWindowManager adds it to the WindowManager): the small and the big
 * window inflate their layouts into it.
 */
public class WindowView extends FrameLayout {
    public WindowView(Context context) {
        super(context);
    }
}
