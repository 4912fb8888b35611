/*
 * Keeps at most one spinner dialog in the dialog field. show(true) builds it on the activity that
 * AppExitManager reports as current, and show(false) dismisses it and forgets it.
 */
package com.garrilix.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.garrilix.common.app.AppExitManager;

/**
 * A busy spinner over the activity in front; show(false) takes it away. Call on the main thread.
 */
public class LoadingProgress {
    private Dialog dialog;

    public void show(boolean show) {
        if (!show) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even when the dialog was already closed, so the next show(true)
            // builds a fresh one.
            dialog = null;
            return;
        }
        Activity activity = AppExitManager.getInstance().current();
        // If a dialog is already held, a repeated show(true) does nothing; with no live activity,
        // nothing is shown.
        if (dialog != null || activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }
}
