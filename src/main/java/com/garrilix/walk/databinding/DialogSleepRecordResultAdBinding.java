package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Binding for dialog_sleep_record_result_ad, the sleep result's playback unlock dialog.
 */
public class DialogSleepRecordResultAdBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeIv;

    @NonNull
    public final android.widget.LinearLayout btnLay;

    public DialogSleepRecordResultAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        closeIv = root.findViewById(R.id.closeIv);
        btnLay = root.findViewById(R.id.btnLay);
        setRootTag(root);
    }

    /** The view must already be inflated from dialog_sleep_record_result_ad. */
    public static DialogSleepRecordResultAdBinding bind(@NonNull View view) {
        return (DialogSleepRecordResultAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_sleep_record_result_ad);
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
