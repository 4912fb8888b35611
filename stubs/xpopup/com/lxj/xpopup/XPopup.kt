// Stand-in for XPopup (com.lxj.xpopup, li-xiaojun/XPopup: JitPack only, not served by Maven
// Central): the popup builder, under the obfuscated names the app calls. Written in Kotlin: the
// Kotlin compiler's Java reader does not take these letters (Unicode 9) in Java names.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {
    class Builder(context: Context) {
        private var width = 0
        private var height = 0
        private var darkTheme = false

        /** popupWidth: the popup's width in px (0: as its layout says). */
        fun ᲂ(width: Int): Builder {
            this.width = width
            return this
        }

        /** isDarkTheme: the popup is shown over a dark backdrop. */
        fun ᲂ(darkTheme: Boolean): Builder {
            this.darkTheme = darkTheme
            return this
        }

        /** popupHeight: the popup's height in px (0: as its layout says). */
        fun ᮒ(height: Int): Builder {
            this.height = height
            return this
        }

        /** asCustom under its shrunk name. */
        fun ಆ(popup: BasePopupView): BasePopupView = asCustom(popup)

        /** The popup takes this builder's settings; show() then shows it. */
        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.applyBuilder(width, height, darkTheme)
            return popup
        }
    }
}
