/*
 * Keeps final references to the CardView, service image and item name of
 * all_service_card_adapter_item, made either by inflating that layout or by binding to an existing
 * instance. Its fields and factories match the other service item bindings, differing only in the
 * layout id handed to inflateInternal and bind.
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

public abstract class AllServiceCardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView ivServiceImg;

  @NonNull
  public final TextView tvItemName;

  /**
   * Takes the views found after inflation and passes the component, root and field count to the
   * base class first, as Java requires before the fields are set.
   */
  protected AllServiceCardAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvItem, ImageView ivServiceImg, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvItem = cvItem;
    this.ivServiceImg = ivServiceImg;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static AllServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that supplies DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AllServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.all_service_card_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root and attachToRoot are fixed to null and false, so the view is neither attached nor given
    // parent layout parameters.
    return ViewDataBinding.<AllServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.all_service_card_adapter_item, null, false, component);
  }

  public static AllServiceCardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllServiceCardAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A view from a different layout is not valid here, since the id selects what binding is made.
    return (AllServiceCardAdapterItemBinding)bind(component, view, R.layout.all_service_card_adapter_item);
  }
}
