/*
 * Gives typed access to the card, status container and six text views of
 * bank_list_recycle_view_list, covering holder name, account number, bank name, IFSC code and a
 * status label with its value. Instances come from inflate, which creates the view tree, or bind,
 * which wraps a tree that already exists. Those paths reach the base class through inflateInternal
 * or bind with this layout's id, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class BankListRecycleViewListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final TextView tvAccountHolderName;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvIfscCode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusValue;

  /**
   * Gets every view reference already found in the inflated tree; the eight assignments follow the
   * order of the parameters, so any new view needs a parameter and a field in matching positions.
   */
  protected BankListRecycleViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvMain, RelativeLayout rlStatus,
      TextView tvAccountHolderName, TextView tvAccountNumber, TextView tvBankName,
      TextView tvIfscCode, TextView tvStatus, TextView tvStatusValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMain = cvMain;
    this.rlStatus = rlStatus;
    this.tvAccountHolderName = tvAccountHolderName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBankName = tvBankName;
    this.tvIfscCode = tvIfscCode;
    this.tvStatus = tvStatus;
    this.tvStatusValue = tvStatusValue;
  }

  @NonNull
  public static BankListRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with false gives the row the parent's layout parameters but leaves adding
    // it to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BankListRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BankListRecycleViewListBinding>inflateInternal(inflater, R.layout.bank_list_recycle_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static BankListRecycleViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BankListRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null root and false gives a detached row with no layout parameters from any
    // parent.
    return ViewDataBinding.<BankListRecycleViewListBinding>inflateInternal(inflater, R.layout.bank_list_recycle_view_list, null, false, component);
  }

  public static BankListRecycleViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BankListRecycleViewListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of bank_list_recycle_view_list, since the base lookup goes by that
    // id.
    return (BankListRecycleViewListBinding)bind(component, view, R.layout.bank_list_recycle_view_list);
  }
}
