/*
 * Binds the badge_current_plan layout, whose root is itself the single AppCompatTextView, so no
 * child lookup is needed.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import unnamed.BindingErrors;
import unnamed.LayoutIds;

public final class BadgeCurrentPlanBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvEquity;

  private BadgeCurrentPlanBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvEquity) {
    this.rootView = rootView;
    this.tvEquity = tvEquity;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeCurrentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeCurrentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.badge_current_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeCurrentPlanBinding bind(@NonNull View rootView) {
    // This check is the only failure path. A null root is reported through BindingErrors with the
    // message rootView instead of an ID name.
    if (rootView == null) {
        BindingErrors.throwMissingView("rootView");
        return null;
    }

    // The root is the text view, so tvEquity and getRoot() refer to the same object. A root of any
    // other type fails this cast with ClassCastException.
    AppCompatTextView tvEquity = (AppCompatTextView) rootView;


    return new BadgeCurrentPlanBinding((AppCompatTextView) rootView, tvEquity);
  }
}
