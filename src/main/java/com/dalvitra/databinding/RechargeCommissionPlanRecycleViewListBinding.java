/*
 * Wraps the recharge_commission_plan_recycle_view_list layout, a card showing a recharge name and
 * a commission amount, as a binding with typed view fields. New instances come from inflate, and
 * existing view trees are wrapped by bind. The short overloads look up
 * DataBindingUtil.getDefaultComponent() and pass it to the deprecated overloads, which call
 * ViewDataBinding directly. All three view fields are set once in the constructor and are never
 * null.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class RechargeCommissionPlanRecycleViewListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final TextView tvCommissionAmount;

  @NonNull
  public final TextView tvRechargeName;

  /**
   * Parameters after _localFieldCount arrive in the same order as the fields, and each is copied
   * into its final field after ViewDataBinding has recorded the root and sized its
   * observable-field tracking.
   */
  protected RechargeCommissionPlanRecycleViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvMain, TextView tvCommissionAmount, TextView tvRechargeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMain = cvMain;
    this.tvCommissionAmount = tvCommissionAmount;
    this.tvRechargeName = tvRechargeName;
  }

  @NonNull
  public static RechargeCommissionPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given with attachToRoot false, for example, the card gets the parent's
    // layout params but is not added, so the caller must add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeCommissionPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RechargeCommissionPlanRecycleViewListBinding>inflateInternal(inflater, R.layout.recharge_commission_plan_recycle_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static RechargeCommissionPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeCommissionPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RechargeCommissionPlanRecycleViewListBinding>inflateInternal(inflater, R.layout.recharge_commission_plan_recycle_view_list, null, false, component);
  }

  public static RechargeCommissionPlanRecycleViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeCommissionPlanRecycleViewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This delegates to ViewDataBinding.bind with the commission plan layout id and casts the
    // result. It works only for a root view of that layout.
    return (RechargeCommissionPlanRecycleViewListBinding)bind(component, view, R.layout.recharge_commission_plan_recycle_view_list);
  }
}
