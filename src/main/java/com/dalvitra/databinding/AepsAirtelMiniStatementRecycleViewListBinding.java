/*
 * Holds typed references to one CardView and three TextViews from the
 * aeps_airtel_mini_statement_recycle_view_list layout, and builds them either by inflating that
 * layout or by attaching to a view already inflated from it. Every factory ends in one of two
 * base-class calls, inflateInternal or bind, both keyed by the same layout id. The overloads
 * without a component fill it in from DataBindingUtil.getDefaultComponent(), which is null unless
 * a default has been set.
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

public abstract class AepsAirtelMiniStatementRecycleViewListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNarration;

  @NonNull
  public final TextView tvTxnType;

  /**
   * Gets the views already found in the inflated hierarchy; the fields are final, so these
   * references stay fixed for the life of the binding.
   */
  protected AepsAirtelMiniStatementRecycleViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvMain, TextView tvAmount, TextView tvNarration,
      TextView tvTxnType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMain = cvMain;
    this.tvAmount = tvAmount;
    this.tvNarration = tvNarration;
    this.tvTxnType = tvTxnType;
  }

  @NonNull
  public static AepsAirtelMiniStatementRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the row is not added to it;
    // true adds the row to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AepsAirtelMiniStatementRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AepsAirtelMiniStatementRecycleViewListBinding>inflateInternal(inflater, R.layout.aeps_airtel_mini_statement_recycle_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static AepsAirtelMiniStatementRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AepsAirtelMiniStatementRecycleViewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout parameters until some container
    // adds it.
    return ViewDataBinding.<AepsAirtelMiniStatementRecycleViewListBinding>inflateInternal(inflater, R.layout.aeps_airtel_mini_statement_recycle_view_list, null, false, component);
  }

  public static AepsAirtelMiniStatementRecycleViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AepsAirtelMiniStatementRecycleViewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this same layout, because the lookup uses its layout id; the
    // result is then cast to this type.
    return (AepsAirtelMiniStatementRecycleViewListBinding)bind(component, view, R.layout.aeps_airtel_mini_statement_recycle_view_list);
  }
}
