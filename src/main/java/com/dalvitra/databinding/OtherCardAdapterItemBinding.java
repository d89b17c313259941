/*
 * Wraps the other_card_adapter_item layout as a data-binding class that exposes its card, image
 * and name views as typed fields. Callers get an instance only through the static inflate or bind
 * methods. The inflate methods build a new view tree. The bind methods attach to a view tree that
 * already exists. Every convenience overload fills in DataBindingUtil.getDefaultComponent() and
 * then delegates to a deprecated overload that takes an explicit component.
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

public abstract class OtherCardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView ivServiceImg;

  @NonNull
  public final TextView tvItemName;

  /**
   * Java requires super to run first, and ViewDataBinding keeps the root view and sets up tracking
   * for _localFieldCount observable fields. The three view references are final, so they are set
   * once here and never change.
   */
  protected OtherCardAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvItem, ImageView ivServiceImg, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvItem = cvItem;
    this.ivServiceImg = ivServiceImg;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static OtherCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.other_card_adapter_item. With attachToRoot true, the new
    // tree is added to root. With false, root only supplies layout params and the caller adds the
    // view itself.
    return ViewDataBinding.<OtherCardAdapterItemBinding>inflateInternal(inflater, R.layout.other_card_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static OtherCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OtherCardAdapterItemBinding>inflateInternal(inflater, R.layout.other_card_adapter_item, null, false, component);
  }

  public static OtherCardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherCardAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a layout inflated from other_card_adapter_item,
    // because the binding found for it is cast to this class.
    return (OtherCardAdapterItemBinding)bind(component, view, R.layout.other_card_adapter_item);
  }
}
