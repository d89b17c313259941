/*
 * Exposes the views of the recharge_operator_plan_recycle_view_list layout, a card with a price, a
 * data label and value, and an arrow icon, as typed fields. Callers get instances from inflate,
 * which creates the layout, or from bind, which wraps one that exists. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The deprecated component-taking overloads
 * do the real work through ViewDataBinding.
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

public abstract class RechargeOperatorPlanRecycleViewListBinding extends ViewDataBinding {
  /**
   * The arrow is an ImageView that sits alongside the card. Like every field here, it is final and
   * non-null once the binding exists.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataValue;

  @NonNull
  public final TextView tvPrice;

  protected RechargeOperatorPlanRecycleViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowIcon, CardView cvMain, TextView tvData,
      TextView tvDataValue, TextView tvPrice) {
    // The base constructor must be called before the five final fields are assigned. It keeps the
    // root view and the count of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.cvMain = cvMain;
    this.tvData = tvData;
    this.tvDataValue = tvDataValue;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static RechargeOperatorPlanRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeOperatorPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the operator plan layout under root. The attachToRoot flag decides
    // whether the new card is added to root or only measured against its layout params.
    return ViewDataBinding.<RechargeOperatorPlanRecycleViewListBinding>inflateInternal(inflater, R.layout.recharge_operator_plan_recycle_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static RechargeOperatorPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeOperatorPlanRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RechargeOperatorPlanRecycleViewListBinding>inflateInternal(inflater, R.layout.recharge_operator_plan_recycle_view_list, null, false, component);
  }

  public static RechargeOperatorPlanRecycleViewListBinding bind(@NonNull View view) {
    // The default component is fetched on each call, so changing it in DataBindingUtil affects
    // later bind calls as well as later inflate calls.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeOperatorPlanRecycleViewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RechargeOperatorPlanRecycleViewListBinding)bind(component, view, R.layout.recharge_operator_plan_recycle_view_list);
  }
}
