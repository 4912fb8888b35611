/*
 * Holds the views of the sleep-recording ready page. Each view is found by id in the constructor,
 * and the included title bar is wrapped in its own LayoutTitleBarBinding. The click proxy is only
 * stored and returned, and no rebind is ever requested. So the page itself must set up the views
 * and listeners.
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
 * Binding for fragment_sleep_record_ready, the sleep recording ready page, with the page's click proxy.
 */
public class FragmentSleepRecordReadyBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View statusBar;

    @NonNull
    public final LayoutTitleBarBinding titleLayout;

    @NonNull
    public final android.widget.TextView btnStart;

    @Nullable
    private com.garrilix.walk.sleep.ui.fragment.SleepRecordReadyFragment.ClickProxy mClickProxy;

    public FragmentSleepRecordReadyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        statusBar = root.findViewById(R.id.statusBar);
        // The included view with id titleLayout becomes the root of a nested binding, which looks
        // up its own titleBar inside it.
        titleLayout = new LayoutTitleBarBinding(bindingComponent, root.findViewById(R.id.titleLayout));
        btnStart = root.findViewById(R.id.btnStart);
        // Every id must exist under root; a missing one leaves its field null despite the non-null
        // mark.
        setRootTag(root);
    }

    public void setClickProxy(@Nullable com.garrilix.walk.sleep.ui.fragment.SleepRecordReadyFragment.ClickProxy clickProxy) {
        // Only stores the proxy; no listener here is built from it and nothing is marked for
        // rebinding.
        mClickProxy = clickProxy;
    }

    @Nullable
    public com.garrilix.walk.sleep.ui.fragment.SleepRecordReadyFragment.ClickProxy getClickProxy() {
        return mClickProxy;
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
