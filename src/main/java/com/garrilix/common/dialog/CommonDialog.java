package com.garrilix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garrilix.common.R;

/**
 * A plain centred dialog whose content view the page builds.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, boolean cancelable) {
        super(context, R.style.CommonDialog);
        setCancelable(cancelable);
    }

    public void setDialogView(View view) {
        setContentView(view);
    }
}
