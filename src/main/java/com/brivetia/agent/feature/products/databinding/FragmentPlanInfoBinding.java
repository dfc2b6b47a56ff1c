/*
 * Exposes typed references to the views of the plan info layout, together with two observable
 * variables: a LiveData holding the plan bean and a LiveData holding the can-buy flag. The setters
 * are abstract, so the concrete subclass decides how a new variable is observed and rebound. The
 * getters here just return the protected fields that the subclass writes. The static inflate and
 * bind methods all resolve to LayoutIds.fragment_plan_info, and the overloads without a component
 * argument fill in DataBindingUtil's default component before delegating.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutIds;
import unnamed.PlanInfoBean;

public abstract class FragmentPlanInfoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardDetail;

  @NonNull
  public final CardView cardQa;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clPayChannelTips;

  @NonNull
  public final ConstraintLayout clQa;

  @NonNull
  public final AppCompatImageView icExtraCredits;

  /**
   * Declared as a plain View, unlike the image views around it, so only View methods are available
   * on it without a cast.
   */
  @NonNull
  public final View ivDetailHeadBg;

  @NonNull
  public final AppCompatImageView ivPayChannelTips;

  @NonNull
  public final AppCompatImageView ivPrivilege;

  @NonNull
  public final AppCompatImageView ivQa1;

  @NonNull
  public final AppCompatImageView ivQa2;

  @NonNull
  public final AppCompatImageView ivQa3;

  @NonNull
  public final AppCompatImageView ivQa4;

  @NonNull
  public final RecyclerView rvEquity;

  @NonNull
  public final AppCompatTextView tvExtraCredits;

  @NonNull
  public final AppCompatTextView tvPayChannelTips;

  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvPlanDesc;

  @NonNull
  public final AppCompatTextView tvPlanDescSubscript;

  @NonNull
  public final AppCompatTextView tvPlanName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceSymbol;

  @NonNull
  public final AppCompatTextView tvQa;

  @NonNull
  public final AppCompatTextView tvQa1;

  @NonNull
  public final AppCompatTextView tvQa2;

  @NonNull
  public final AppCompatTextView tvQa3;

  @NonNull
  public final AppCompatTextView tvQa4;

  @NonNull
  public final AppCompatTextView tvViewMore;

  /**
   * Typed as an image view even though it sits among the text views; tvViewPlanDifferentArrow is
   * typed the same way.
   */
  @NonNull
  public final AppCompatImageView tvViewMoreArrow;

  @NonNull
  public final AppCompatTextView tvViewPlanDifferent;

  @NonNull
  public final AppCompatImageView tvViewPlanDifferentArrow;

  @NonNull
  public final AppCompatTextView tvVipPrivilege;

  /**
   * Backing field for the bean variable; only the subclass setter assigns it, and it stays null
   * until setBean is called.
   */
  @Bindable
  protected MutableLiveData<PlanInfoBean> mBean;

  /**
   * Backing field for the can-buy flag, assigned by setCanBuy in the subclass; it is null until
   * that call.
   */
  @Bindable
  protected MutableLiveData<Boolean> mCanBuy;

  /**
   * Receives the already-located views in a fixed order, and the subclass passes them by position.
   * Any reordering of these parameters must be mirrored there, or views land in the wrong fields.
   */
  public FragmentPlanInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardDetail, CardView cardQa, ConstraintLayout clDetail,
      ConstraintLayout clPayChannelTips, ConstraintLayout clQa, AppCompatImageView icExtraCredits,
      View ivDetailHeadBg, AppCompatImageView ivPayChannelTips, AppCompatImageView ivPrivilege,
      AppCompatImageView ivQa1, AppCompatImageView ivQa2, AppCompatImageView ivQa3,
      AppCompatImageView ivQa4, RecyclerView rvEquity, AppCompatTextView tvExtraCredits,
      AppCompatTextView tvPayChannelTips, AppCompatTextView tvPeriod, AppCompatTextView tvPlanDesc,
      AppCompatTextView tvPlanDescSubscript, AppCompatTextView tvPlanName,
      AppCompatTextView tvPrice, AppCompatTextView tvPriceSymbol, AppCompatTextView tvQa,
      AppCompatTextView tvQa1, AppCompatTextView tvQa2, AppCompatTextView tvQa3,
      AppCompatTextView tvQa4, AppCompatTextView tvViewMore, AppCompatImageView tvViewMoreArrow,
      AppCompatTextView tvViewPlanDifferent, AppCompatImageView tvViewPlanDifferentArrow,
      AppCompatTextView tvVipPrivilege) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 2, one for each LiveData variable.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardDetail = cardDetail;
    this.cardQa = cardQa;
    this.clDetail = clDetail;
    this.clPayChannelTips = clPayChannelTips;
    this.clQa = clQa;
    this.icExtraCredits = icExtraCredits;
    this.ivDetailHeadBg = ivDetailHeadBg;
    this.ivPayChannelTips = ivPayChannelTips;
    this.ivPrivilege = ivPrivilege;
    this.ivQa1 = ivQa1;
    this.ivQa2 = ivQa2;
    this.ivQa3 = ivQa3;
    this.ivQa4 = ivQa4;
    this.rvEquity = rvEquity;
    this.tvExtraCredits = tvExtraCredits;
    this.tvPayChannelTips = tvPayChannelTips;
    this.tvPeriod = tvPeriod;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanDescSubscript = tvPlanDescSubscript;
    this.tvPlanName = tvPlanName;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvQa = tvQa;
    this.tvQa1 = tvQa1;
    this.tvQa2 = tvQa2;
    this.tvQa3 = tvQa3;
    this.tvQa4 = tvQa4;
    this.tvViewMore = tvViewMore;
    this.tvViewMoreArrow = tvViewMoreArrow;
    this.tvViewPlanDifferent = tvViewPlanDifferent;
    this.tvViewPlanDifferentArrow = tvViewPlanDifferentArrow;
    this.tvVipPrivilege = tvVipPrivilege;
  }

  /**
   * Implementations register the LiveData for observation as well as storing it, so callers pass
   * the holder itself rather than its current value.
   */
  public abstract void setBean(@Nullable MutableLiveData<PlanInfoBean> bean);

  @Nullable
  public MutableLiveData<PlanInfoBean> getBean() {
    return mBean;
  }

  public abstract void setCanBuy(@Nullable MutableLiveData<Boolean> canBuy);

  @Nullable
  public MutableLiveData<Boolean> getCanBuy() {
    return mCanBuy;
  }

  @NonNull
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component, so the view is inflated with
    // no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater semantics; when root is null there is no parent to
    // supply layout params, and nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlanInfoBinding>inflateInternal(inflater, LayoutIds.fragment_plan_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not in any ViewGroup and the caller must
    // add it.
    return ViewDataBinding.<FragmentPlanInfoBinding>inflateInternal(inflater, LayoutIds.fragment_plan_info, null, false, component);
  }

  public static FragmentPlanInfoBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for the given layout id; the cast assumes the view was
    // inflated from fragment_plan_info.
    return (FragmentPlanInfoBinding)bind(component, view, LayoutIds.fragment_plan_info);
  }
}
