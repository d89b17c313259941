/*
 * Gives typed access to the card and the amount, narration and type text views of the
 * aeps_mini_statement_recycle_view_list layout. It has the same view set and the same factory
 * chain as the other mini-statement binding, so code that fills one can fill the other. Inflate
 * and bind calls reduce to inflateInternal or bind on the base class with this layout's id, and
 * the short overloads take DataBindingUtil's default component.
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

public abstract class AepsMiniStatementRecycleViewListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNarration;

  @NonNull
  public final TextView tvTxnType;

  /**
   * Being abstract, this type is not built directly; instances come from the static inflate and
   * bind methods, which pass in the found views.
   */
  protected AepsMiniStatementRecycleViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvMain, TextView tvAmount, TextView tvNarration,
      TextView tvTxnType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMain = cvMain;
    this.tvAmount = tvAmount;
    this.tvNarration = tvNarration;
    this.tvTxnType = tvTxnType;
  }

  @NonNull
  public static AepsMiniStatementRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with false gives the row the parent's layout parameters without adding
    // it, so whoever owns the parent adds it later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AepsMiniStatementRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AepsMiniStatementRecycleViewListBinding>inflateInternal(inflater, R.layout.aeps_mini_statement_recycle_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static AepsMiniStatementRecycleViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AepsMiniStatementRecycleViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both root and attachToRoot are fixed to null and false here, so the result stands alone with
    // no layout parameters.
    return ViewDataBinding.<AepsMiniStatementRecycleViewListBinding>inflateInternal(inflater, R.layout.aeps_mini_statement_recycle_view_list, null, false, component);
  }

  public static AepsMiniStatementRecycleViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AepsMiniStatementRecycleViewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding to a view from a different layout does not give this type, since the id passed
    // selects which binding is made.
    return (AepsMiniStatementRecycleViewListBinding)bind(component, view, R.layout.aeps_mini_statement_recycle_view_list);
  }
}
