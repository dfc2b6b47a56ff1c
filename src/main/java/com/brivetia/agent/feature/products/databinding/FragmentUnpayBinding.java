/*
 * Declares the binding for the fragment_unpay layout. It holds final references to eighteen child
 * views, one of which is a nested BottomPrivacyBinding for the included bottom layout, and two
 * bindable variables, a UserInfo and an UnPayVM. The constructor only stores the references a
 * subclass hands it. setUserInfo and setVm are abstract, so recording dirty state and scheduling a
 * rebind is up to the concrete subclass, while the getters return whatever was last stored. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or the base bind with
 * LayoutIds.fragment_unpay, so callers get this layout's binding without naming the concrete
 * class.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.agent.feature.model.UserInfo;
import com.brivetia.agent.feature.products.UnPayVM;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.LayoutIds;

public abstract class FragmentUnpayBinding extends ViewDataBinding {
  /**
   * This is a whole binding for the included bottom layout rather than a plain view, so that
   * layout's own children are reached through it.
   */
  @NonNull
  public final BottomPrivacyBinding bottomLayout;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final AppCompatCheckBox cbPayPrivacy;

  @NonNull
  public final ConstraintLayout clBottomPay;

  @NonNull
  public final ConstraintLayout clCredit;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCreditLogo;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatTextView tvCredit;

  /**
   * Declared as an image view, so it takes image calls rather than text calls.
   */
  @NonNull
  public final AppCompatImageView tvLabel;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOrders;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final View viewSplit;

  @NonNull
  public final View vipBg;

  @NonNull
  public final ViewPager2 vpPlanInfo;

  /**
   * Holds the value last passed to setUserInfo, or null before any call. getUserInfo returns it,
   * and the subclass reads it for the avatar and nickname.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Holds the value last passed to setVm. The subclass reads its product LiveData for the
   * subscribe button.
   */
  @Bindable
  protected UnPayVM mVm;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, for
   * the view model's product LiveData.
   */
  public FragmentUnpayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomPrivacyBinding bottomLayout, AppCompatButton btnSubscribe,
      AppCompatCheckBox cbPayPrivacy, ConstraintLayout clBottomPay, ConstraintLayout clCredit,
      MagicIndicator indicator, AppCompatImageView ivAvatar, AppCompatImageView ivClose,
      AppCompatImageView ivCreditLogo, NestedScrollView scroll, AppCompatTextView tvCredit,
      AppCompatImageView tvLabel, AppCompatTextView tvName, AppCompatTextView tvOrders,
      AppCompatTextView tvPurchase, View viewSplit, View vipBg, ViewPager2 vpPlanInfo) {
    // The base class must be set up before the view fields are assigned, since Java requires the
    // super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnSubscribe = btnSubscribe;
    this.cbPayPrivacy = cbPayPrivacy;
    this.clBottomPay = clBottomPay;
    this.clCredit = clCredit;
    this.indicator = indicator;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivCreditLogo = ivCreditLogo;
    this.scroll = scroll;
    this.tvCredit = tvCredit;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvOrders = tvOrders;
    this.tvPurchase = tvPurchase;
    this.viewSplit = viewSplit;
    this.vipBg = vipBg;
    this.vpPlanInfo = vpPlanInfo;
  }

  /**
   * Implementations store the value in mUserInfo and request a rebind, so the views change on the
   * next binding pass rather than at once.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  public abstract void setVm(@Nullable UnPayVM vm);

  @Nullable
  public UnPayVM getVm() {
    return mVm;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot false, root only supplies
   * layout params for the inflated view.
   */
  @NonNull
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the view is not attached and gets no parent layout params.
   */
  @NonNull
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, which keeps the layout id in one place per path.
    return ViewDataBinding.<FragmentUnpayBinding>inflateInternal(inflater, LayoutIds.fragment_unpay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentUnpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUnpayBinding>inflateInternal(inflater, LayoutIds.fragment_unpay, null, false, component);
  }

  /**
   * The view must already come from fragment_unpay, since the result is cast to this binding type.
   */
  public static FragmentUnpayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnpayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUnpayBinding)bind(component, view, LayoutIds.fragment_unpay);
  }
}
