/*
 * Binds the row_price_selector_item_dropdown layout, an item-name TextView followed by a separator
 * View, to typed fields. The inflate overloads create the row, and the bind overloads wrap one
 * that already exists. Any overload without an explicit component uses
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads are the ones that reach
 * ViewDataBinding.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class RowPriceSelectorItemDropdownBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemName;

  /**
   * This separator is typed only as View. Callers typically show or hide it, or restyle it,
   * through generic View methods.
   */
  @NonNull
  public final View viewSeparato;

  protected RowPriceSelectorItemDropdownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvItemName, View viewSeparato) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemName = tvItemName;
    this.viewSeparato = viewSeparato;
  }

  @NonNull
  public static RowPriceSelectorItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPriceSelectorItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowPriceSelectorItemDropdownBinding>inflateInternal(inflater, R.layout.row_price_selector_item_dropdown, root, attachToRoot, component);
  }

  @NonNull
  public static RowPriceSelectorItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPriceSelectorItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the dropdown row is created detached and has no
    // layout params from a parent.
    return ViewDataBinding.<RowPriceSelectorItemDropdownBinding>inflateInternal(inflater, R.layout.row_price_selector_item_dropdown, null, false, component);
  }

  public static RowPriceSelectorItemDropdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPriceSelectorItemDropdownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This casts the binding that ViewDataBinding returns for row_price_selector_item_dropdown.
    // The given view must be the root of that layout.
    return (RowPriceSelectorItemDropdownBinding)bind(component, view, R.layout.row_price_selector_item_dropdown);
  }
}
