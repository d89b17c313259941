/*
 * Wraps the single ShapeableImageView of banner_recycleview_list, built by inflating that layout
 * or by binding to an existing copy of it. The short overloads pass DataBindingUtil's default
 * component to the longer ones, which call inflateInternal or bind with this layout's id.
 */
package com.dalvitra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvitra.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class BannerRecycleviewListBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView image;

  /**
   * Keeps only the image reference; the component and _localFieldCount go to the base class.
   */
  protected BannerRecycleviewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static BannerRecycleviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When the item is built for a parent, passing false keeps the parent's layout parameters and
    // leaves adding the view to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerRecycleviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerRecycleviewListBinding>inflateInternal(inflater, R.layout.banner_recycleview_list, root, attachToRoot, component);
  }

  @NonNull
  public static BannerRecycleviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerRecycleviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the image view gets no layout parameters from
    // any container.
    return ViewDataBinding.<BannerRecycleviewListBinding>inflateInternal(inflater, R.layout.banner_recycleview_list, null, false, component);
  }

  public static BannerRecycleviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerRecycleviewListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from banner_recycleview_list for the cast to this type to hold.
    return (BannerRecycleviewListBinding)bind(component, view, R.layout.banner_recycleview_list);
  }
}
