/*
 * Holds the five views of the withdraw-fail dialog and routes the retry and close taps to an
 * actions object. The constructor maps the views into a six-slot array, keeps slots 1 to 5 and
 * marks the binding dirty. setActions stores new actions and marks it dirty again. executeBindings
 * then attaches both listeners to those actions, or removes them while actions is null.
 * adContainer gets no binding here and is exposed for the dialog to fill.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawFailDialog;

/**
 * Binding for dialog_withdraw_fail (as data binding generates it): the title and text, the retry
 * and close buttons (to the actions variable) and the bottom ad place.
 */
public class DialogWithdrawFailBinding extends ViewDataBinding {
  /**
   * Slots run 1 to 5, so mapBindings is given an array length of 6; a view missing from the layout
   * leaves its slot null.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_pay_title, 1);
    sViewsWithIds.put(R.id.tv_desc, 2);
    sViewsWithIds.put(R.id.btn_retry, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
    sViewsWithIds.put(R.id.ad_container, 5);
  }

  @NonNull
  public final TextView tvPayTitle;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  private final View btnRetry;
  @NonNull
  private final View ivClose;
  @NonNull
  public final FrameLayout adContainer;

  @Nullable
  private WithdrawFailDialog.WithdrawFailActions mActions;

  /**
   * True from construction until executeBindings runs; it is only touched under the lock.
   */
  private boolean dirty = true;

  public DialogWithdrawFailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DialogWithdrawFailBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
    super(bindingComponent, root, 0);
    tvPayTitle = (TextView) b[1];
    tvDesc = (TextView) b[2];
    btnRetry = (View) b[3];
    ivClose = (View) b[4];
    adContainer = (FrameLayout) b[5];
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so the first frame clears or sets the two
    // listeners even before setActions.
    invalidateAll();
  }

  /** @{() -> actions.onRetry()} on the retry button, @{() -> actions.onClose()} on close. */
  public void setActions(@Nullable WithdrawFailDialog.WithdrawFailActions actions) {
    // mActions is written here without the lock; executeBindings reads it under the lock when the
    // requested rebind runs.
    mActions = actions;
    invalidateAll();
  }

  @Nullable
  public WithdrawFailDialog.WithdrawFailActions getActions() {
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
    // Returns false for every id, so the generic setter sets nothing and setActions is the only
    // way in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    WithdrawFailDialog.WithdrawFailActions actions;
    synchronized (this) {
      dirty = false;
      actions = mActions;
    }
    // Null actions removes the listener, so a tap then does nothing rather than calling a stale
    // object.
    btnRetry.setOnClickListener(actions == null ? null : v -> actions.onRetry());
    ivClose.setOnClickListener(actions == null ? null : v -> actions.onClose());
  }
}
