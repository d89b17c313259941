/*
 * Binds the products_recycle_view_list layout, a product card, to typed fields for its image,
 * name, price, discount, total and buy-now views. Callers create an instance with inflate, which
 * builds a fresh view tree, or with bind, which wraps an existing one. Each overload without a
 * component parameter passes DataBindingUtil.getDefaultComponent() to its deprecated twin. Because
 * of that, a default component set once reaches every path. The fields are public and final, so
 * callers read them directly to set text, images and click handlers on each card.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProductsRecycleViewListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ShapeableImageView imgProductImg;

  @NonNull
  public final LinearLayout llDiscount;

  /**
   * This field is typed as RelativeLayout, not LinearLayout, so any layout params or casts applied
   * to it must match that type.
   */
  @NonNull
  public final RelativeLayout llPrice;

  @NonNull
  public final LinearLayout llTotalPrice;

  @NonNull
  public final RelativeLayout rlBuyNow;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPriceValue;

  /**
   * ViewDataBinding's constructor has to run before the fifteen final view fields are assigned,
   * and _localFieldCount tells it how many observable fields to track. The order of the parameters
   * must match the order of the fields here.
   */
  protected ProductsRecycleViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvMain, ShapeableImageView imgProductImg,
      LinearLayout llDiscount, RelativeLayout llPrice, LinearLayout llTotalPrice,
      RelativeLayout rlBuyNow, RelativeLayout rlImg, TextView tvBuyNow, TextView tvDiscount,
      TextView tvDiscountValue, TextView tvPrice, TextView tvPriceValue, TextView tvProductName,
      TextView tvTotalPrice, TextView tvTotalPriceValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMain = cvMain;
    this.imgProductImg = imgProductImg;
    this.llDiscount = llDiscount;
    this.llPrice = llPrice;
    this.llTotalPrice = llTotalPrice;
    this.rlBuyNow = rlBuyNow;
    this.rlImg = rlImg;
    this.tvBuyNow = tvBuyNow;
    this.tvDiscount = tvDiscount;
    this.tvDiscountValue = tvDiscountValue;
    this.tvPrice = tvPrice;
    this.tvPriceValue = tvPriceValue;
    this.tvProductName = tvProductName;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceValue = tvTotalPriceValue;
  }

  @NonNull
  public static ProductsRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calling this with a parent and attachToRoot false gives the card layout params from the
    // parent without adding it, so the caller controls when it joins the hierarchy.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductsRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductsRecycleViewListBinding>inflateInternal(inflater, R.layout.products_recycle_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static ProductsRecycleViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductsRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated card has no parent-derived layout
    // params until something adds it to a container.
    return ViewDataBinding.<ProductsRecycleViewListBinding>inflateInternal(inflater, R.layout.products_recycle_view_list, null, false, component);
  }

  public static ProductsRecycleViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductsRecycleViewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for products_recycle_view_list on this view and
    // casts the result to this class.
    return (ProductsRecycleViewListBinding)bind(component, view, R.layout.products_recycle_view_list);
  }
}
