/*
 * Holds the views of the sleep result page: the title bar, two lists, the empty-state image and
 * text, and an ad container. The constructor looks each one up by id and wraps the included title
 * in its own LayoutTitleBarBinding. The view model and back action are only stored and returned.
 * No pass binds them to views, so the page fills the lists and shows or hides the empty state
 * itself.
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
 * Binding for fragment_sleep_record_result, the sleep result page, with its view model and back action.
 */
public class FragmentSleepRecordResultBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View statusBar;

    @NonNull
    public final LayoutTitleBarBinding includeTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView topRv;

    @NonNull
    public final android.widget.TextView sleepTitleTv;

    @NonNull
    public final android.widget.ImageView emptyIv;

    @NonNull
    public final android.widget.TextView emptyTv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultRv;

    @NonNull
    public final android.widget.FrameLayout ttExpressContainer;

    @Nullable
    private com.garrilix.walk.sleep.viewmodel.RecordViewModel mViewModel;

    @Nullable
    private com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment.BackAction mClick;

    public FragmentSleepRecordResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        statusBar = root.findViewById(R.id.statusBar);
        // The view with id includeTitle is the root handed to the nested binding, which finds
        // titleBar within it.
        includeTitle = new LayoutTitleBarBinding(bindingComponent, root.findViewById(R.id.includeTitle));
        topRv = root.findViewById(R.id.topRv);
        sleepTitleTv = root.findViewById(R.id.sleepTitleTv);
        emptyIv = root.findViewById(R.id.emptyIv);
        emptyTv = root.findViewById(R.id.emptyTv);
        resultRv = root.findViewById(R.id.resultRv);
        ttExpressContainer = root.findViewById(R.id.ttExpressContainer);
        // Each id must be in the layout, or the matching field is left null.
        setRootTag(root);
    }

    public void setViewModel(@Nullable com.garrilix.walk.sleep.viewmodel.RecordViewModel viewModel) {
        // Stored only; nothing is observed and no rebind is requested, so a new view model shows
        // on screen only through the page's own code.
        mViewModel = viewModel;
    }

    @Nullable
    public com.garrilix.walk.sleep.viewmodel.RecordViewModel getViewModel() {
        return mViewModel;
    }

    public void setClick(@Nullable com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment.BackAction click) {
        // Kept for getClick; no view gets a listener from it in this binding.
        mClick = click;
    }

    @Nullable
    public com.garrilix.walk.sleep.ui.fragment.SleepRecordResultFragment.BackAction getClick() {
        return mClick;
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
        // Returns false for every id, so the view model and back action are set only through their
        // own setters.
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
