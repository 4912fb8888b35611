// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, JitPack only, not served): its view extension
// functions that the app calls.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view; it keeps its place in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Hides the view and frees its place. */
fun View.gone() {
    visibility = View.GONE
}
