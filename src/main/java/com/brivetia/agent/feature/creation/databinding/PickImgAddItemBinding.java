/*
 * Base binding for pick_img_add_item, which exposes no view fields, only the root held by
 * ViewDataBinding; inflate and bind go through the default binding component.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutIds6;

/** Data-binding base for pick_img_add_item; the concrete class comes through DataBindingUtil. */
public abstract class PickImgAddItemBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and local field count; there are no views to store.
   */
  public PickImgAddItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PickImgAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates pick_img_add_item and returns its binding, attached to root only when attachToRoot
    // is true.
    return ViewDataBinding.<PickImgAddItemBinding>inflateInternal(inflater, LayoutIds6.pick_img_add_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickImgAddItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated pick_img_add_item layout for its binding to be
    // created.
    return (PickImgAddItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds6.pick_img_add_item);
  }
}
