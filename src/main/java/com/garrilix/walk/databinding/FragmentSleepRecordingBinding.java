/*
 * Holds the views of the sleep recording page, found by id in the constructor, plus a click proxy
 * and a view model. One listener, on wakeupText, is set in the constructor and reads the proxy
 * only when tapped. So setProxy can come before or after inflation, and the newest proxy is the
 * one called. The time, noise and record views get nothing from the view model here; the page
 * drives them.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Binding for fragment_sleep_recording, the recording page, with its click proxy and view model; a tap on
 * wakeupText calls proxy.toAlarm().
 */
public class FragmentSleepRecordingBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View statusBar;

    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.widget.TextView noiseText;

    @NonNull
    public final android.widget.TextView wakeupText;

    @NonNull
    public final android.widget.ImageView recordButton;

    @Nullable
    private com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment.ProxyClick mProxy;

    @Nullable
    private com.garrilix.walk.sleep.viewmodel.RecordViewModel mVm;

    public FragmentSleepRecordingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        statusBar = root.findViewById(R.id.statusBar);
        timeText = root.findViewById(R.id.timeText);
        noiseText = root.findViewById(R.id.noiseText);
        wakeupText = root.findViewById(R.id.wakeupText);
        recordButton = root.findViewById(R.id.recordButton);
        // Setting this listener makes a tap always call whatever mProxy holds at that moment;
        // wakeupText must exist under root, or this line throws.
        wakeupText.setOnClickListener(v -> {
            // A tap before setProxy, or after setProxy(null), is ignored.
            if (mProxy != null) {
                mProxy.toAlarm();
            }
        });
        setRootTag(root);
    }

    public void setProxy(@Nullable com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment.ProxyClick proxy) {
        // No rebind is needed: the tap listener reads the field directly.
        mProxy = proxy;
    }

    @Nullable
    public com.garrilix.walk.sleep.ui.fragment.SleepRecordingFragment.ProxyClick getProxy() {
        return mProxy;
    }

    public void setVm(@Nullable com.garrilix.walk.sleep.viewmodel.RecordViewModel vm) {
        // Stored only; no view observes the view model through this binding.
        mVm = vm;
    }

    @Nullable
    public com.garrilix.walk.sleep.viewmodel.RecordViewModel getVm() {
        return mVm;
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
        // Returns false for every id, so the proxy and view model are set only through setProxy
        // and setVm.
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
