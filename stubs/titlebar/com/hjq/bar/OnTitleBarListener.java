// Stand-in for TitleBar (com.hjq.bar, JitPack only, not served): what a title bar tells of taps on its left,
// title and right parts.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
