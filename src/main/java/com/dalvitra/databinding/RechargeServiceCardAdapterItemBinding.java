/*
 * Binds the recharge_service_card_adapter_item layout, a card with an image and a name, to three
 * typed view fields. The static inflate overloads create the layout, and the bind overloads wrap
 * an existing root view. Each overload that omits a component fills in
 * DataBindingUtil.getDefaultComponent() before reaching a deprecated overload. That deprecated
 * overload passes R.layout.recharge_service_card_adapter_item to ViewDataBinding.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class RechargeServiceCardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView ivServiceImg;

  @NonNull
  public final TextView tvItemName;

  protected RechargeServiceCardAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvItem, ImageView ivServiceImg, TextView tvItemName) {
    // ViewDataBinding records the root and its observable-field count first, and then the card,
    // image and name references are fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvItem = cvItem;
    this.ivServiceImg = ivServiceImg;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static RechargeServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RechargeServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.recharge_service_card_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static RechargeServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the inflated card is standalone and its root
    // view has no layout params from a parent yet.
    return ViewDataBinding.<RechargeServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.recharge_service_card_adapter_item, null, false, component);
  }

  public static RechargeServiceCardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeServiceCardAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This finds the binding for this layout on the given root view and casts it. A view from a
    // different layout does not match this class.
    return (RechargeServiceCardAdapterItemBinding)bind(component, view, R.layout.recharge_service_card_adapter_item);
  }
}
