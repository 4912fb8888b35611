package unnamed

import android.view.View

/** Runs the action on a tap, dropping taps that come too fast after the last one (ClickGuard). */
fun View.click(action: (View) -> Unit) {
    setOnClickListener {
        if (ClickGuard.isAllowed()) {
            action(it)
        }
    }
}
