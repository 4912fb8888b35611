/*
 * Holds the eight views of the withdraw-success dialog and routes two taps to a click handler. The
 * constructor maps the views into a nine-slot array, keeps slots 1 to 8 and marks the binding
 * dirty. setHandler stores a new handler and marks it dirty again. executeBindings then sets
 * listeners on the badge image and the close view, or removes them while the handler is null. The
 * texts, icon and adContainer get no binding here and are exposed for the dialog to set.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;

/**
 * Binding for dialog_withdraw_success (as data binding generates it): the card and its texts, the
 * badge button and the close button; the handler variable takes the two buttons' taps.
 */
public class DialogWithdrawSuccessBinding extends ViewDataBinding {
  /**
   * Slots run 1 to 8, so the array given to mapBindings has length 9.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ll_root, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.iv_icon, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.tv_amount, 5);
    sViewsWithIds.put(R.id.iv_badge, 6);
    sViewsWithIds.put(R.id.iv_close, 7);
    sViewsWithIds.put(R.id.ad_container, 8);
  }

  @NonNull
  public final LinearLayout llRoot;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final TextView tvAmount;
  @NonNull
  public final ImageView ivBadge;
  @NonNull
  private final View ivClose;
  @NonNull
  public final FrameLayout adContainer;

  @Nullable
  private WithdrawSuccessDialog.ClickHandler mHandler;

  /**
   * Set by invalidateAll and cleared by executeBindings, both under the lock, so
   * hasPendingBindings reports any rebind not yet applied.
   */
  private boolean dirty = true;

  public DialogWithdrawSuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private DialogWithdrawSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    llRoot = (LinearLayout) bindings[1];
    tvTitle = (TextView) bindings[2];
    ivIcon = (ImageView) bindings[3];
    tvDesc = (TextView) bindings[4];
    tvAmount = (TextView) bindings[5];
    ivBadge = (ImageView) bindings[6];
    ivClose = (View) bindings[7];
    adContainer = (FrameLayout) bindings[8];
    setRootTag(root);
    // Requests the first pass, which with no handler yet sets both listeners to null.
    invalidateAll();
  }

  /** @{() -> handler.onWithdrawClick()} on the badge, @{() -> handler.onCloseClick()} on close. */
  public void setHandler(@Nullable WithdrawSuccessDialog.ClickHandler handler) {
    mHandler = handler;
    // Takes effect only at the next executeBindings; until then the views keep the listeners of
    // the previous handler.
    invalidateAll();
  }

  @Nullable
  public WithdrawSuccessDialog.ClickHandler getHandler() {
    return mHandler;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so the handler is set only through setHandler.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    WithdrawSuccessDialog.ClickHandler handler;
    synchronized (this) {
      dirty = false;
      handler = mHandler;
    }
    // The withdraw action sits on the badge image, ivBadge, not on a button; the handler is copied
    // under the lock, so the lambda keeps this pass's value.
    ivBadge.setOnClickListener(handler == null ? null : v -> handler.onWithdrawClick());
    ivClose.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
  }
}
