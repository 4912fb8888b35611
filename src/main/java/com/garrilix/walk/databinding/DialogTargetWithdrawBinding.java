/*
 * Holds the three views of the withdraw-target dialog and routes two taps to an actions object.
 * The constructor fills a four-slot array through the id table, keeps slots 1 to 3 in fields and
 * marks the binding dirty. setActions stores new actions and marks it dirty again. The next
 * executeBindings then attaches both click listeners to those actions, or removes them while
 * actions is null.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * Binding for dialog_target_withdraw (as data binding generates it): the amount, the withdraw
 * button and the close button; the actions variable takes the two buttons' taps.
 */
public class DialogTargetWithdrawBinding extends ViewDataBinding {
  /**
   * Gives each view its slot in the array from mapBindings; slots run 1 to 3, so the array length
   * passed in is 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_amount, 1);
    sViewsWithIds.put(R.id.btn_withdraw, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
  }

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final View btnWithdraw;

  @NonNull
  private final View ivClose;

  @Nullable
  private TargetWithdrawDialog.TargetWithdrawActions mActions;

  /**
   * Starts true and is read and cleared under the binding's lock, so a pending rebind is not lost
   * between invalidateAll and executeBindings.
   */
  private boolean dirty = true;

  public DialogTargetWithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogTargetWithdrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    tvAmount = (TextView) bindings[1];
    btnWithdraw = (View) bindings[2];
    ivClose = (View) bindings[3];
    setRootTag(root);
    // Requests a first pass, so the listeners are set even if setActions is never called; with no
    // actions they are null.
    invalidateAll();
  }

  /** @{() -> actions.onWithdraw()} on the withdraw button, @{() -> actions.onClose()} on close. */
  public void setActions(@Nullable TargetWithdrawDialog.TargetWithdrawActions actions) {
    mActions = actions;
    invalidateAll();
  }

  @Nullable
  public TargetWithdrawDialog.TargetWithdrawActions getActions() {
    return mActions;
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
    // Returns false for every id, so the actions reach this binding only through setActions.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    TargetWithdrawDialog.TargetWithdrawActions actions;
    synchronized (this) {
      dirty = false;
      actions = mActions;
    }
    // actions is copied under the lock, so each lambda keeps this pass's value; a later setActions
    // applies only after the next rebind.
    btnWithdraw.setOnClickListener(actions == null ? null : v -> actions.onWithdraw());
    ivClose.setOnClickListener(actions == null ? null : v -> actions.onClose());
  }
}
