/*
 * Holds the six views of one newcomer sign-in day cell. The constructor maps them by id into a
 * seven-slot array and keeps slots 1 to 6. There are no variables or listeners, so the code that
 * uses the cell sets the day, amount, marks and expired image directly.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/** Binding for item_newer_sign_in (as data binding generates it): one sign-in day's cell. */
public class ItemNewerSignInBinding extends ViewDataBinding {
  /**
   * Slots run 1 to 6, so mapBindings is given length 7.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.tv_day, 2);
    sViewsWithIds.put(R.id.tv_money, 3);
    sViewsWithIds.put(R.id.tv_subscript, 4);
    sViewsWithIds.put(R.id.tv_superscript, 5);
    sViewsWithIds.put(R.id.iv_out_date, 6);
  }

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView tvDay;
  @NonNull
  public final TextView tvMoney;
  @NonNull
  public final TextView tvSubscript;
  @NonNull
  public final TextView tvSuperscript;
  @NonNull
  public final ImageView ivOutDate;

  public ItemNewerSignInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The null passed is the include table; this layout has no included bindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ItemNewerSignInBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
    super(bindingComponent, root, 0);
    container = (LinearLayout) b[1];
    tvDay = (TextView) b[2];
    tvMoney = (TextView) b[3];
    tvSubscript = (TextView) b[4];
    tvSuperscript = (TextView) b[5];
    ivOutDate = (ImageView) b[6];
    // No invalidateAll here, unlike the dialog bindings, since there is nothing to bind.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false: with no expressions there is never a pending pass.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id is rejected.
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
