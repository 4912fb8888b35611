/*
 * Shows a title and message from its fields and passes two button taps to a DialogActionListener.
 * The setters only store the text, and onCreate copies it into the views. Set the title and
 * message before the first show, because later calls do not reach the views.
 */
package com.garrilix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garrilix.common.R;

import unnamed.DialogActionListener;

/**
 * Explains a permission before the system asks for it: cancel or confirm go to the listener.
 */
public class PermissionDialog extends Dialog {
    private DialogActionListener listener;
    private String title;
    private String message;

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.titleTv)).setText(title);
        ((TextView) findViewById(R.id.messageTv)).setText(message);
        // Each button dismisses the dialog first and then calls the listener; with no listener
        // set, a tap just closes the dialog.
        findViewById(R.id.cancelTv).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.confirmTv).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * The click handlers read this field at tap time, so it can be set or replaced any time before
     * a tap.
     */
    public void setOnActionListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setMessageText(String message) {
        this.message = message;
    }
}
