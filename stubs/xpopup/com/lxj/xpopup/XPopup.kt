// Stand-in for XPopup (com.lxj.xpopup, li-xiaojun/XPopup: JitPack only, not served by Maven
// Central): the popup builder.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {
    class Builder(context: Context) {
        private var width = 0
        private var height = 0
        private var darkTheme = false

        /** The popup's width in px (0: as its layout says). */
        fun popupWidth(width: Int): Builder {
            this.width = width
            return this
        }

        /** The popup is shown over a dark backdrop. */
        fun isDarkTheme(darkTheme: Boolean): Builder {
            this.darkTheme = darkTheme
            return this
        }

        /** The popup's height in px (0: as its layout says). */
        fun popupHeight(height: Int): Builder {
            this.height = height
            return this
        }

        /** The popup takes this builder's settings; show() then shows it. */
        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.applyBuilder(width, height, darkTheme)
            return popup
        }
    }
}
