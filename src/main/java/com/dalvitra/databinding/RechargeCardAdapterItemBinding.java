/*
 * Binds the recharge_card_adapter_item layout to typed fields for an icon, a RelativeLayout
 * container, a title and a plain View line. The static inflate methods create new instances, and
 * the bind methods wrap a view that is already inflated. Both kinds of call end in
 * ViewDataBinding, with DataBindingUtil.getDefaultComponent() filled in whenever the caller omits
 * a component. Since the fields are final and non-null, each instance refers to the same four
 * views for its whole life.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class RechargeCardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is held only as a View, so just generic View operations such as visibility or background
   * are available on it without a cast.
   */
  @NonNull
  public final View viewRechargeLine;

  protected RechargeCardAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, RelativeLayout rlMobile, TextView tvTitle,
      View viewRechargeLine) {
    // The base constructor runs first with the root and the observable-field count, and then each
    // view reference is stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.rlMobile = rlMobile;
    this.tvTitle = tvTitle;
    this.viewRechargeLine = viewRechargeLine;
  }

  @NonNull
  public static RechargeCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RechargeCardAdapterItemBinding>inflateInternal(inflater, R.layout.recharge_card_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static RechargeCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RechargeCardAdapterItemBinding>inflateInternal(inflater, R.layout.recharge_card_adapter_item, null, false, component);
  }

  public static RechargeCardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeCardAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This casts the binding that ViewDataBinding finds for recharge_card_adapter_item. The given
    // view must therefore be the root of that layout, not one of its children.
    return (RechargeCardAdapterItemBinding)bind(component, view, R.layout.recharge_card_adapter_item);
  }
}
