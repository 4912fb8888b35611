/*
 * Hosts a dialog whose layout id and view setup come from a DialogConfigurator given through
 * setLayoutProvider; setupDialog removes the background dim and then passes the dialog and view to
 * that configurator.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

class QueueDialogFragment : BaseDialogFragment() {

    companion object {
        fun create(): QueueDialogFragment {
            val fragment = QueueDialogFragment()
            fragment.setArguments(Bundle())
            return fragment
        }
    }

    private var layoutProvider: DialogConfigurator? = null

    override fun setupDialog(view: View) {
        val dialog = getDialog() ?: return
        val window = dialog.getWindow() ?: return
        window.setDimAmount(0f)
        layoutProvider?.configure(dialog, view)    }

    fun setLayoutProvider(provider: DialogConfigurator) {
        layoutProvider = provider
    }

    override fun getLayoutResId(): Int {
        // Falls back to 0 when no provider has been set.
        return layoutProvider?.layout ?: 0
    }

    fun close(allowStateLoss: Boolean) {
        dismissDialog(allowStateLoss)
    }

    interface DialogConfigurator {

        val layout: Int
        fun configure(dialog: Dialog, view: View)
    }
}
