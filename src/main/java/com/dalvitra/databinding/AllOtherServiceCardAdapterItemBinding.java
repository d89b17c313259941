/*
 * Binds the CardView, image and name text of all_other_service_card_adapter_item to final fields.
 * Instances come from the static factories only: inflate builds a fresh view tree, bind wraps one
 * that already exists. The short overloads add DataBindingUtil's default component and delegate,
 * so the layout id appears in just the three base-class calls.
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

public abstract class AllOtherServiceCardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView ivServiceImg;

  @NonNull
  public final TextView tvItemName;

  /**
   * The card here is a plain CardView, unlike the MaterialCardView of the banking item binding, so
   * card-specific calls differ between the two.
   */
  protected AllOtherServiceCardAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvItem, ImageView ivServiceImg, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvItem = cvItem;
    this.ivServiceImg = ivServiceImg;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static AllOtherServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the item take the parent's layout parameters
    // while the caller decides when to add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllOtherServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AllOtherServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.all_other_service_card_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllOtherServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllOtherServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root has no layout parameters until it is placed in a
    // container.
    return ViewDataBinding.<AllOtherServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.all_other_service_card_adapter_item, null, false, component);
  }

  public static AllOtherServiceCardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllOtherServiceCardAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind works from the layout id, so the view must be the root of
    // all_other_service_card_adapter_item for this cast to hold.
    return (AllOtherServiceCardAdapterItemBinding)bind(component, view, R.layout.all_other_service_card_adapter_item);
  }
}
