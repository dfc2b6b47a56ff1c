/*
 * Wraps the activity_orders layout in a typed holder for its root ConstraintLayout and the
 * FragmentContainerView inside it. The inflate overloads build the view tree and pass it to bind,
 * which finds the child by ID and fills the final fields. bind also works on a tree that was
 * inflated elsewhere.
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

public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityOrdersBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root, while false keeps the
    // root detached so the addView below attaches it at most once. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {

    ConstraintLayout _root = (ConstraintLayout) rootView;

    int _id = ViewIds3.fragment_container;
    FragmentContainerView fragmentContainer = (FragmentContainerView)ViewBindings.findChildViewById(rootView, _id);
    if (fragmentContainer == null) {
        BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
        return null;
    }

    // rootView and _root are the same ConstraintLayout, so container and getRoot() return one
    // view.
    return new ActivityOrdersBinding((ConstraintLayout) rootView, _root, fragmentContainer);
  }
}
