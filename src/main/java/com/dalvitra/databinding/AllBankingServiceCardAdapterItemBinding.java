/*
 * Exposes the MaterialCardView, service image and name label of
 * all_banking_service_card_adapter_item as final fields. Callers get an instance from inflate,
 * which builds a new view tree, or from bind, which attaches to a view tree built earlier from the
 * same layout. The overloads without a component pass DataBindingUtil.getDefaultComponent() down,
 * so only two base-class calls do the real work.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;
import com.google.android.material.card.MaterialCardView;

public abstract class AllBankingServiceCardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cvItem;

  @NonNull
  public final ImageView ivServiceImg;

  @NonNull
  public final TextView tvItemName;

  /**
   * The _localFieldCount value goes straight to the base class; this type keeps only the three
   * view references.
   */
  protected AllBankingServiceCardAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cvItem, ImageView ivServiceImg, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvItem = cvItem;
    this.ivServiceImg = ivServiceImg;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static AllBankingServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, keeping both paths on the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllBankingServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates all_banking_service_card_adapter_item and returns its binding; with attachToRoot
    // true the new tree is added to root too.
    return ViewDataBinding.<AllBankingServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.all_banking_service_card_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllBankingServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllBankingServiceCardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AllBankingServiceCardAdapterItemBinding>inflateInternal(inflater, R.layout.all_banking_service_card_adapter_item, null, false, component);
  }

  public static AllBankingServiceCardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllBankingServiceCardAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view instead of inflating a new one; that view must come from
    // all_banking_service_card_adapter_item.
    return (AllBankingServiceCardAdapterItemBinding)bind(component, view, R.layout.all_banking_service_card_adapter_item);
  }
}
