/*
 * Binds the home withdraw dialog's views and sends its two clicks to an ActionHandler set with
 * setWithdrawListener. Setting the listener marks the binding dirty and requests a rebind.
 * executeBindings then clears the flag and attaches or removes the click listeners.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

/**
 * The concrete binding of dialog_home_rta_withdraw (as data binding generates it): the close icon
 * and the withdraw button go to the withdrawListener.
 */
public class DialogHomeRtaWithdrawBindingImpl extends DialogHomeRtaWithdrawBinding {
  /**
   * Maps each view id to a slot in the array mapBindings fills; 9 slots are requested, and slots 1
   * to 8 come from this table.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_amount, 1);
    sViewsWithIds.put(R.id.cl_root, 2);
    sViewsWithIds.put(R.id.gl, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.tv_withdraw, 6);
    sViewsWithIds.put(R.id.v_top_line, 7);
    sViewsWithIds.put(R.id.ad_hint_tv, 8);
  }

  private boolean dirty = true;

  public DialogHomeRtaWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private DialogHomeRtaWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
    // Slots 1 to 7 go to the parent's fields in this order; the casts must match the layout's view
    // types, or construction throws ClassCastException.
    super(bindingComponent, root, 0, (TextView) b[1], (ConstraintLayout) b[2], (Guideline) b[3],
        (AppCompatImageView) b[4], (AppCompatImageView) b[5], (AppCompatTextView) b[6], (View) b[7]);
    adHintTv = (TextView) b[8];
    setRootTag(root);
    // The binding starts dirty, so the first pass attaches clicks for whatever listener has been
    // set by then.
    invalidateAll();
  }

  @Override
  public void setWithdrawListener(@Nullable HomeRtaWithdrawDialog.ActionHandler withdrawListener) {
    mWithdrawListener = withdrawListener;
    invalidateAll();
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    HomeRtaWithdrawDialog.ActionHandler listener;
    // The flag and the listener are read under the same lock the setters use when writing them,
    // and the listener is copied so the lambdas use this pass's value.
    synchronized (this) {
      dirty = false;
      listener = mWithdrawListener;
    }
    // A null listener clears both click listeners, so no earlier listener stays attached.
    ivClose.setOnClickListener(listener == null ? null : v -> listener.onCloseClick());
    tvWithdraw.setOnClickListener(listener == null ? null : v -> listener.onConfirmClick());
  }
}
