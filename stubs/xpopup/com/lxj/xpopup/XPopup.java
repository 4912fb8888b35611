// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served): the builder that hands out a custom popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        public Builder(Context context) {
        }

        /** The popup, ready to be shown over the builder's screen (its show() lays it there). */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
