/*
 * Abstract data binding for the activity_login layout that keeps seven of its views as public
 * fields and offers static bind and inflate factories. The constructor receives seventeen views
 * but stores only dctvAlipayLogin, flStatusBar, gpWechatLogin, ivBadge, sclWechatLogin, tvBtnJump
 * and tvMoney. Every factory ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.activity_login, passing DataBindingUtil's default component when the caller gives none,
 * and casts the result to this type.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.garrilix.common.widget.DrawableCenterTextView;
import com.garrilix.walk.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final DrawableCenterTextView dctvAlipayLogin;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final Group gpWechatLogin;

  @NonNull
  public final AppCompatImageView ivBadge;

  @NonNull
  public final ShapeConstraintLayout sclWechatLogin;

  @NonNull
  public final AppCompatTextView tvBtnJump;

  @NonNull
  public final AppCompatTextView tvMoney;

  /**
   * Arguments arrive in the order the subclass pulls them from its bindings array, and views that
   * have no field here are accepted and dropped.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableCenterTextView dctvAlipayLogin, FrameLayout flStatusBar, Group gpWechatLogin,
      AppCompatImageView ivBadge, AppCompatImageView ivBgTop, AppCompatImageView ivTitle,
      ShapeConstraintLayout sclWechatLogin, ShapeableImageView sivHeadImg,
      ShapeImageView sivWechatLogin, AppCompatTextView tvBtnJump, AppCompatTextView tvMoney,
      AppCompatTextView tvTip, View vLine, View vLineFive, View vLineFour, View vLineThree,
      View vLineTwo) {
    // _localFieldCount is the number of observable fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.dctvAlipayLogin = dctvAlipayLogin;
    this.flStatusBar = flStatusBar;
    this.gpWechatLogin = gpWechatLogin;
    this.ivBadge = ivBadge;
    this.sclWechatLogin = sclWechatLogin;
    this.tvBtnJump = tvBtnJump;
    this.tvMoney = tvMoney;
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class builds the binding for a view already inflated
    // from activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves the same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root as well as returned inside
    // the binding.
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }
}
