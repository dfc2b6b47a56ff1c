/*
 * Gives typed access to the activity_products layout: its root ConstraintLayout and a
 * FragmentContainerView found by ID. inflate only creates the tree, attaches it if asked, and
 * delegates to bind. Because binding is split out, bind can be reused on a view tree created
 * elsewhere.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds3;

public final class ActivityProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params and never attaches the root
    // here. Attaching happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {

    ConstraintLayout _root = (ConstraintLayout) rootView;

    int _id = ViewIds3.fragment_container;
    // findChildViewById searches below rootView by ID; a null result means the layout lacks the
    // container, and no binding is built.
    FragmentContainerView fragmentContainer = (FragmentContainerView)ViewBindings.findChildViewById(rootView, _id);
    if (fragmentContainer == null) {
        BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
        return null;
    }

    return new ActivityProductsBinding((ConstraintLayout) rootView, _root, fragmentContainer);
  }
}
