/*
 * Holds the newer sign-in dialog's views and two variables, the click actions and jlspNum, and
 * applies both in executeBindings. Each setter stores its value and calls invalidateAll, which
 * sets the dirty flag and requests a rebind. The pass copies both values under the lock and clears
 * the flag.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

/**
 * Binding for dialog_newer_sign_in (as data binding generates it): the title, the day grid, the
 * remind switch, the withdraw button (its text from jlspNum: 1 means a video comes first) and the
 * close button (to the click variable), and the bottom ad place.
 */
public class DialogNewerSignInBinding extends ViewDataBinding {
  /**
   * Maps each view id to a slot: mapBindings is asked for 8 slots and fills slots 1 to 7 from this
   * table, which the constructor reads by index.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.remind_switch, 3);
    sViewsWithIds.put(R.id.remind_text, 4);
    sViewsWithIds.put(R.id.sign_button, 5);
    sViewsWithIds.put(R.id.iv_close, 6);
    sViewsWithIds.put(R.id.ad_container, 7);
  }

  @NonNull
  public final TextView titleText;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Switch remindSwitch;
  @NonNull
  public final TextView remindText;
  @NonNull
  public final TextView signButton;
  /**
   * Private, unlike the other views: only executeBindings reaches it, to attach the close action.
   */
  @NonNull
  private final View ivClose;
  @NonNull
  public final FrameLayout adContainer;

  @Nullable
  private NewerSignInDialog.SignInActions mClick;
  /**
   * Starts at 0, so until setJlspNum(1) is called the button shows the plain withdraw label.
   */
  private int mJlspNum;

  private boolean dirty = true;

  public DialogNewerSignInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private DialogNewerSignInBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
    super(bindingComponent, root, 0);
    titleText = (TextView) b[1];
    recyclerView = (RecyclerView) b[2];
    remindSwitch = (Switch) b[3];
    remindText = (TextView) b[4];
    signButton = (TextView) b[5];
    ivClose = (View) b[6];
    adContainer = (FrameLayout) b[7];
    setRootTag(root);
    // The first pass runs even if no setter is called, which gives the button its default label.
    invalidateAll();
  }

  public void setClick(@Nullable NewerSignInDialog.SignInActions click) {
    mClick = click;
    invalidateAll();
  }

  public int getJlspNum() {
    return mJlspNum;
  }

  public void setJlspNum(int jlspNum) {
    mJlspNum = jlspNum;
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
    // Variables are set only through setClick and setJlspNum; this generic path accepts no id and
    // returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    NewerSignInDialog.SignInActions click;
    int jlspNum;
    synchronized (this) {
      dirty = false;
      click = mClick;
      jlspNum = mJlspNum;
    }
    // Example: jlspNum 1 picks the first label; 0, 2 or any other value picks the second.
    signButton.setText(jlspNum == 1 ? "看视频立即提现" : "立即提现");
    // A null click clears the listeners on both the withdraw and close buttons.
    signButton.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
    ivClose.setOnClickListener(click == null ? null : v -> click.onCloseClick());
  }
}
