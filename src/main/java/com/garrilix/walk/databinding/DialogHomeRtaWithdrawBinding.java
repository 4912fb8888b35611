/*
 * Abstract data binding for the dialog_home_rta_withdraw layout that exposes the amount text, root
 * container, close image and withdraw text as fields, holds one bindable ActionHandler, and offers
 * static inflate and bind factories. The constructor also receives gl, ivIcon and vTopLine but
 * keeps no field for them. Each factory ends in inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_home_rta_withdraw, using DataBindingUtil's default component when none is
 * passed.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

public abstract class DialogHomeRtaWithdrawBinding extends ViewDataBinding {
  /**
   * Read through getWithdrawListener, and null until something assigns a handler.
   */
  @Bindable
  protected HomeRtaWithdrawDialog.ActionHandler mWithdrawListener;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvWithdraw;

  /** The "watch a video first" hint, shown when ads are on (set by the Impl). */
  public TextView adHintTv;

  /**
   * The constructor does not set adHintTv, so it stays null until it is assigned elsewhere.
   */
  protected DialogHomeRtaWithdrawBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAmount, ConstraintLayout clRoot, Guideline gl,
      AppCompatImageView ivClose, AppCompatImageView ivIcon, AppCompatTextView tvWithdraw,
      View vTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.tvWithdraw = tvWithdraw;
  }

  @Nullable
  public HomeRtaWithdrawDialog.ActionHandler getWithdrawListener() {
    return mWithdrawListener;
  }

  /**
   * This is left abstract, and the concrete binding decides how the handler is stored.
   */
  public abstract void setWithdrawListener(
      @Nullable HomeRtaWithdrawDialog.ActionHandler withdrawListener);

  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogHomeRtaWithdrawBinding)inflateInternal(inflater, R.layout.dialog_home_rta_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogHomeRtaWithdrawBinding)inflateInternal(inflater, R.layout.dialog_home_rta_withdraw, null, false, component);
  }

  public static DialogHomeRtaWithdrawBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogHomeRtaWithdrawBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base class built a binding of this type for the given layout id.
    return (DialogHomeRtaWithdrawBinding)bind(component, view, R.layout.dialog_home_rta_withdraw);
  }
}
