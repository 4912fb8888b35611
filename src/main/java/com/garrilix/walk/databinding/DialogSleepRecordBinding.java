package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Binding for dialog_sleep_record, the sleep recording unlock dialog.
 */
public class DialogSleepRecordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeIv;

    @NonNull
    public final android.widget.LinearLayout btnLay;

    @NonNull
    public final android.widget.TextView actionText;

    public DialogSleepRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        closeIv = root.findViewById(R.id.closeIv);
        btnLay = root.findViewById(R.id.btnLay);
        actionText = root.findViewById(R.id.actionText);
        setRootTag(root);
    }

    /** The view must already be inflated from dialog_sleep_record. */
    public static DialogSleepRecordBinding bind(@NonNull View view) {
        return (DialogSleepRecordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_sleep_record);
    }

    @Override
    public void invalidateAll() {
    }

    /** No expressions wait to be applied: the views are set by the page, clicks read the variables when they happen. */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
