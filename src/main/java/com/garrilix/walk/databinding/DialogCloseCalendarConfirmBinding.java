/*
 * Abstract data binding for the dialog_close_calendar_confirm layout that exposes the close and
 * confirm images as fields, holds one bindable CloseCalendarListener, and offers static inflate
 * and bind factories. The constructor also receives tvContent and tvTitle but keeps no field for
 * them. getCloseListener returns the stored listener, or null before any listener is set.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.StrokeTextView;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

public abstract class DialogCloseCalendarConfirmBinding extends ViewDataBinding {
  /**
   * It is marked bindable so that the generated BR.closeListener id names this property when
   * changes are notified.
   */
  @Bindable
  protected CloseCalendarConfirmDialog.CloseCalendarListener mCloseListener;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConfirm;

  protected DialogCloseCalendarConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivConfirm,
      AppCompatTextView tvContent, StrokeTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
  }

  @Nullable
  public CloseCalendarConfirmDialog.CloseCalendarListener getCloseListener() {
    return mCloseListener;
  }

  /**
   * This is left abstract, and the shown Impl stores the listener, marks it dirty and requests a
   * rebind.
   */
  public abstract void setCloseListener(
      @Nullable CloseCalendarConfirmDialog.CloseCalendarListener closeListener);

  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then the deprecated overload inflates the layout
    // into root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCloseCalendarConfirmBinding)inflateInternal(inflater, R.layout.dialog_close_calendar_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflater does not apply the root's layout parameters from the XML.
    return (DialogCloseCalendarConfirmBinding)inflateInternal(inflater, R.layout.dialog_close_calendar_confirm, null, false, component);
  }

  public static DialogCloseCalendarConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogCloseCalendarConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class build this binding for a view already inflated from this
    // layout.
    return (DialogCloseCalendarConfirmBinding)bind(component, view, R.layout.dialog_close_calendar_confirm);
  }
}
