/*
 * Concrete binding for the close-calendar confirm dialog that routes three image taps to the bound
 * CloseCalendarListener. The constructor builds three BindingClickListener objects once, each
 * created with this binding and a source id from 1 to 3. invalidateAll sets flag 0x2, so the first
 * executeBindings attaches the listeners to the unnamed image in slot 1, ivConfirm and ivClose. A
 * tap comes back through onClick with its source id and reads mCloseListener at that moment, so
 * replacing the listener later needs no view update.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

import unnamed.BindingClickListener;

public class DialogCloseCalendarConfirmBindingImpl extends DialogCloseCalendarConfirmBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    private long mDirtyFlags = -1L;

    public DialogCloseCalendarConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root at 0, the three images at 1 to 3, the title at 4 and the
        // content at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogCloseCalendarConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is ivClose, ivConfirm, tvContent, tvTitle, so slot 3 becomes ivClose
        // and slot 2 becomes ivConfirm.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (com.garrilix.common.widget.StrokeTextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.ivClose.setTag(null);
        this.ivConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new BindingClickListener(this, 2);
        mCallback7 = new BindingClickListener(this, 3);
        mCallback5 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means the click listeners still need attaching, and 0x1 is set when a close
            // listener arrives.
            mDirtyFlags = 0x2L;
        }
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
        boolean variableSet = true;
        // Any other id returns false, telling the caller nothing was set.
        if (BR.closeListener == variableId) {
            setCloseListener((com.garrilix.walk.dialog.CloseCalendarConfirmDialog.CloseCalendarListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCloseListener(@Nullable com.garrilix.walk.dialog.CloseCalendarConfirmDialog.CloseCalendarListener CloseListener) {
        this.mCloseListener = CloseListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.closeListener are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.closeListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A pass with only 0x1 set changes no view, because the listener is looked up at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback5);
            this.ivClose.setOnClickListener(mCallback7);
            this.ivConfirm.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        com.garrilix.walk.dialog.CloseCalendarConfirmDialog.CloseCalendarListener CloseListener1 = mCloseListener;
        com.garrilix.walk.dialog.CloseCalendarConfirmDialog.CloseCalendarListener CloseListenerJavaLangObjectNull = null;

        boolean CloseListenerJavaLangObjectNull1 = false;
        boolean CloseListenerJavaLangObjectNull_1 = false;
        com.garrilix.walk.dialog.CloseCalendarConfirmDialog.CloseCalendarListener closeListener = mCloseListener;

        // Example: a tap on ivClose arrives as source 3 and calls onCloseClick, a tap on ivConfirm
        // arrives as 2 and calls onConfirmClick, and a tap on the slot 1 image arrives as 1 and
        // also calls onCloseClick.
        switch (sourceId) {
            case 1: {
                // With no listener set, the tap is ignored.
                CloseListenerJavaLangObjectNull1 = (CloseListener1) != (CloseListenerJavaLangObjectNull);
                if (CloseListenerJavaLangObjectNull1) {
                    CloseListener1.onCloseClick();
                }
                break;
            }
            case 2: {
                CloseListenerJavaLangObjectNull1 = (CloseListener1) != (CloseListenerJavaLangObjectNull);
                if (CloseListenerJavaLangObjectNull1) {
                    CloseListener1.onConfirmClick();
                }
                break;
            }
            case 3: {
                CloseListenerJavaLangObjectNull_1 = (closeListener) != (null);
                if (CloseListenerJavaLangObjectNull_1) {
                    closeListener.onCloseClick();
                }
                break;
            }
        }
    }
}
