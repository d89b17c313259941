/*
 * Wraps the alert_dialog_layout with typed fields for its action button and message text, built by
 * inflating the layout or by binding an existing view of it. All creation paths meet in
 * inflateInternal or the base bind call, keyed by this layout's id.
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
import com.google.android.material.button.MaterialButton;

public abstract class AlertDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final TextView tvMessage;

  /**
   * Stores the button and message view handed in after inflation; both are final and marked
   * non-null.
   */
  protected AlertDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAction, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed, and then attachToRoot has no parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertDialogLayoutBinding>inflateInternal(inflater, R.layout.alert_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, which suits a view that will be handed to a dialog instead of to a
    // container.
    return ViewDataBinding.<AlertDialogLayoutBinding>inflateInternal(inflater, R.layout.alert_dialog_layout, null, false, component);
  }

  public static AlertDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from alert_dialog_layout.
    return (AlertDialogLayoutBinding)bind(component, view, R.layout.alert_dialog_layout);
  }
}
