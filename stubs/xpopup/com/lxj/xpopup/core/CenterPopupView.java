// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served): a popup whose layout (getImplLayoutId) sits
// in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    @Override
    protected void initPopupContent() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        ViewGroup.LayoutParams size = content.getLayoutParams();
        content.setClickable(true); // taps on the content do not reach the dimmed layer
        addView(content, new LayoutParams(size.width, size.height, Gravity.CENTER));
    }
}
