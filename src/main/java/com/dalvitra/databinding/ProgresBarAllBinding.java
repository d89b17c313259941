/*
 * Gives typed access to the single cyclic ProgressBar in the progres_bar_all layout. The inflate
 * overloads create that layout. The bind overloads wrap an instance that is already on screen.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads that take one.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class ProgresBarAllBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBarCyclic;

  protected ProgresBarAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBarCyclic) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is the only view field, so the binding holds the root view through the base class plus
    // this one progress bar.
    this.progressBarCyclic = progressBarCyclic;
  }

  @NonNull
  public static ProgresBarAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgresBarAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgresBarAllBinding>inflateInternal(inflater, R.layout.progres_bar_all, root, attachToRoot, component);
  }

  @NonNull
  public static ProgresBarAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgresBarAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the progress bar layout is created detached, with no parent
    // layout params.
    return ViewDataBinding.<ProgresBarAllBinding>inflateInternal(inflater, R.layout.progres_bar_all, null, false, component);
  }

  public static ProgresBarAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgresBarAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from progres_bar_all, because the binding found for it is cast to this
    // class.
    return (ProgresBarAllBinding)bind(component, view, R.layout.progres_bar_all);
  }
}
