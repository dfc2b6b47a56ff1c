/*
 * Declares the binding for the item_orders layout: a divider view, thirteen text views and one
 * bindable MyOrder variable. setOrder is abstract, so storing the order and scheduling a rebind
 * are up to a concrete subclass. getOrder returns whatever was last stored in mOrder. The static
 * inflate and bind overloads all lead to inflateInternal or the base bind with
 * LayoutIds.item_orders, using the default binding component unless one is passed. The constructor
 * only records the view references it is given.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.agent.feature.model.MyOrder;

import unnamed.LayoutIds;

public abstract class ItemOrdersBinding extends ViewDataBinding {
  @NonNull
  public final View split;

  @NonNull
  public final AppCompatTextView tvBuyTime;

  @NonNull
  public final AppCompatTextView tvBuyTimeTitle;

  @NonNull
  public final AppCompatTextView tvCurrentPlayLabel;

  @NonNull
  public final AppCompatTextView tvExpirationDate;

  @NonNull
  public final AppCompatTextView tvInvoice;

  @NonNull
  public final AppCompatTextView tvInvoiceTitle;

  @NonNull
  public final AppCompatTextView tvOrderName;

  @NonNull
  public final AppCompatTextView tvOrderNo;

  @NonNull
  public final AppCompatTextView tvOrderNoTitle;

  @NonNull
  public final AppCompatTextView tvPayment;

  @NonNull
  public final AppCompatTextView tvPaymentTitle;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceCurrency;

  /**
   * Null until setOrder is first called, so getOrder returns null before that.
   */
  @Bindable
  protected MyOrder mOrder;

  /**
   * _localFieldCount is passed through to size the base class's table of observed fields.
   */
  public ItemOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View split, AppCompatTextView tvBuyTime, AppCompatTextView tvBuyTimeTitle,
      AppCompatTextView tvCurrentPlayLabel, AppCompatTextView tvExpirationDate,
      AppCompatTextView tvInvoice, AppCompatTextView tvInvoiceTitle, AppCompatTextView tvOrderName,
      AppCompatTextView tvOrderNo, AppCompatTextView tvOrderNoTitle, AppCompatTextView tvPayment,
      AppCompatTextView tvPaymentTitle, AppCompatTextView tvPrice,
      AppCompatTextView tvPriceCurrency) {
    // The super call must come first; the view fields are assigned only after the base class is
    // set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.split = split;
    this.tvBuyTime = tvBuyTime;
    this.tvBuyTimeTitle = tvBuyTimeTitle;
    this.tvCurrentPlayLabel = tvCurrentPlayLabel;
    this.tvExpirationDate = tvExpirationDate;
    this.tvInvoice = tvInvoice;
    this.tvInvoiceTitle = tvInvoiceTitle;
    this.tvOrderName = tvOrderName;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvPayment = tvPayment;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPrice = tvPrice;
    this.tvPriceCurrency = tvPriceCurrency;
  }

  /**
   * Implementations are expected to store the order in mOrder; the views change only after the
   * next binding pass.
   */
  public abstract void setOrder(@Nullable MyOrder order);

  @Nullable
  public MyOrder getOrder() {
    return mOrder;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the inflated view is not attached and gets no parent layout params.
   */
  @NonNull
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths meet here with the item_orders layout id.
    return ViewDataBinding.<ItemOrdersBinding>inflateInternal(inflater, LayoutIds.item_orders, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOrdersBinding>inflateInternal(inflater, LayoutIds.item_orders, null, false, component);
  }

  /**
   * The view must already come from item_orders, since the result is cast to this type.
   */
  public static ItemOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOrdersBinding)bind(component, view, LayoutIds.item_orders);
  }
}
