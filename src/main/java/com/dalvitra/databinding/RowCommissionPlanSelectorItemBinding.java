/*
 * Provides a binding for the row_commission_plan_selector_item layout, whose only typed view is a
 * single item-name TextView. inflate creates a new row and bind wraps an existing one. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * versions that call ViewDataBinding.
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

public abstract class RowCommissionPlanSelectorItemBinding extends ViewDataBinding {
  /**
   * This one TextView is the whole set of bound children, so any per-row content must be set
   * through it or through the root view.
   */
  @NonNull
  public final TextView tvItemName;

  protected RowCommissionPlanSelectorItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemName = tvItemName;
  }

  @NonNull
  public static RowCommissionPlanSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCommissionPlanSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Given a parent and attachToRoot false, this returns a row that carries the parent's layout
    // params and has not yet been added to it.
    return ViewDataBinding.<RowCommissionPlanSelectorItemBinding>inflateInternal(inflater, R.layout.row_commission_plan_selector_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowCommissionPlanSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCommissionPlanSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowCommissionPlanSelectorItemBinding>inflateInternal(inflater, R.layout.row_commission_plan_selector_item, null, false, component);
  }

  public static RowCommissionPlanSelectorItemBinding bind(@NonNull View view) {
    // This looks up the default component each time and passes it on, so bind and inflate share
    // the same component setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCommissionPlanSelectorItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowCommissionPlanSelectorItemBinding)bind(component, view, R.layout.row_commission_plan_selector_item);
  }
}
