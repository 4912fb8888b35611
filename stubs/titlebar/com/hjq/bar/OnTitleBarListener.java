// Stand-in for TitleBar (com.hjq.bar, JitPack only, not served): what a title bar tells of taps on its left,
// title and right parts. The app's pages override these under the library's names or under the shrunk names
// that one of them uses (ᱹ left, ಆ title, ᱞ right); the title bar tells both.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }

    default void ᱹ(View titleBar) {
    }

    default void ಆ(View titleBar) {
    }

    default void ᱞ(View titleBar) {
    }
}
