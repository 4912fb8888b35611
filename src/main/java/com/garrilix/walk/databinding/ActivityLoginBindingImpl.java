/*
 * Concrete binding for activity_login in which nothing is bound to data, so it only locates the
 * views and keeps the rebind bookkeeping. The static table maps each view id to a slot in the
 * array that mapBindings fills, with slot 0 being the NestedScrollView root. The constructor hands
 * those slots to the parent by position. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under a lock on this binding.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: fl_status_bar goes to slot 1, which the constructor passes on as flStatusBar.
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.iv_bg_top, 2);
        sViewsWithIds.put(R.id.tv_btn_jump, 3);
        sViewsWithIds.put(R.id.v_line_five, 4);
        sViewsWithIds.put(R.id.siv_head_img, 5);
        sViewsWithIds.put(R.id.iv_title, 6);
        sViewsWithIds.put(R.id.tv_money, 7);
        sViewsWithIds.put(R.id.v_line, 8);
        sViewsWithIds.put(R.id.v_line_two, 9);
        sViewsWithIds.put(R.id.dctv_alipay_login, 10);
        sViewsWithIds.put(R.id.tv_tip, 11);
        sViewsWithIds.put(R.id.v_line_three, 12);
        sViewsWithIds.put(R.id.v_line_four, 13);
        sViewsWithIds.put(R.id.iv_badge, 14);
        sViewsWithIds.put(R.id.scl_wechat_login, 15);
        sViewsWithIds.put(R.id.siv_wechat_login, 16);
        sViewsWithIds.put(R.id.gp_wechat_login, 17);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to the single flag
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 18 slots: the root plus the seventeen ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable is tracked, then casts the slots in the
        // parent constructor's parameter order, which differs from slot order.
        super(bindingComponent, root, 0
                , (com.garrilix.common.widget.DrawableCenterTextView) bindings[10]
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[15]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
                , (com.hjq.shape.view.ShapeImageView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[9]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so the data binding library can find it
        // from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
