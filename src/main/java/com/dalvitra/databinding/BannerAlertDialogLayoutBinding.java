/*
 * Holds the banner image, cancel image and progress bar of banner_alert_dialog_layout in final
 * fields, built by inflating the layout or by binding one already inflated. All factories end in
 * the base class's inflateInternal or bind with this layout's id.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;

public abstract class BannerAlertDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBannerImg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the two image views and the progress bar passed in; since these fields are final,
   * swapping a view means making a new binding.
   */
  protected BannerAlertDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBannerImg, ImageView ivCancel, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBannerImg = ivBannerImg;
    this.ivCancel = ivCancel;
    this.progressBar = progressBar;
  }

  @NonNull
  public static BannerAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers of this overload never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerAlertDialogLayoutBinding>inflateInternal(inflater, R.layout.banner_alert_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BannerAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new tree gets no layout parameters, which fits content handed straight
    // to a dialog.
    return ViewDataBinding.<BannerAlertDialogLayoutBinding>inflateInternal(inflater, R.layout.banner_alert_dialog_layout, null, false, component);
  }

  public static BannerAlertDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerAlertDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from banner_alert_dialog_layout; the cast follows the base
    // bind call.
    return (BannerAlertDialogLayoutBinding)bind(component, view, R.layout.banner_alert_dialog_layout);
  }
}
