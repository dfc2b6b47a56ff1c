/*
 * Binds one MyOrder to the text views of an order list item. setOrder stores the order, sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears the dirty bits under a
 * lock, reads the order's fields and writes them into the views through the binding adapters. The
 * only state shared between setters and the rebind pass is mDirtyFlags, and it is guarded by
 * synchronizing on this. The constructor calls invalidateAll, so the first pass runs even when no
 * order has been set.
 */
package com.brivetia.agent.feature.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingAdapters;
import unnamed.BindingVariableIds;
import unnamed.StringIds;
import unnamed.TextViewBindings;
import unnamed.ViewIds3;

public class ItemOrdersBindingImpl extends ItemOrdersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression, so mapBindings places them by id into
        // slots 10 to 14. The views the constructor reads from slots 0 to 9 are the root and the
        // bound text views, which carry binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds3.split, 10);
        sViewsWithIds.put(ViewIds3.tvOrderNoTitle, 11);
        sViewsWithIds.put(ViewIds3.tvPaymentTitle, 12);
        sViewsWithIds.put(ViewIds3.tvInvoiceTitle, 13);
        sViewsWithIds.put(ViewIds3.tvBuyTimeTitle, 14);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 15 must be one more than the highest index used, which is 14; a
        // smaller array would make the casts below index out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange never
        // reacting. Each cast must fit the slot's view type, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views, so the views keep no leftover
        // tag after binding.
        this.tvBuyTime.setTag(null);
        this.tvCurrentPlayLabel.setTag(null);
        this.tvExpirationDate.setTag(null);
        this.tvInvoice.setTag(null);
        this.tvOrderName.setTag(null);
        this.tvOrderNo.setTag(null);
        this.tvPayment.setTag(null);
        this.tvPrice.setTag(null);
        this.tvPriceCurrency.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so an item with a null
        // order still gets its default texts and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the flag-mapping bit for a full rebind. It lies inside the 0x3 mask
                // that executeBindings checks, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A new instance starts with every bit set, so it reports pending work until its first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the order variable is accepted, and other ids return false. A value of the wrong
        // type throws ClassCastException at the cast.
        if (BindingVariableIds.order == variableId) {
            setOrder((com.brivetia.agent.feature.model.MyOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.brivetia.agent.feature.model.MyOrder Order) {
        this.mOrder = Order;
        synchronized(this) {
            // Bit 0x1 means the order changed; executeBindings treats it the same as a full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.order);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a setter running during this pass
            // sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderCreatedAt = null;
        com.brivetia.agent.feature.model.InvoiceState orderInvoiceState = null;
        java.lang.String orderPeriodEnd = null;
        com.brivetia.agent.feature.model.MyOrder order = mOrder;
        java.lang.String periodStart = null;
        java.lang.String invoiceTvAndroidStringInvoiceNo = null;
        boolean invoiceIssued = false;
        int invoiceStateViewVisibility = 0;
        int amount = 0;
        java.lang.String orderId = null;
        boolean orderActive = false;
        com.brivetia.agent.feature.model.PayChannel payChannel = null;
        com.brivetia.agent.feature.model.Currency currency = null;

        // 0x3 matches either an order change (0x1) or invalidateAll (0x2). For example, after
        // setOrder the flags are 0x1, and 0x1 & 0x3 = 1, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null order the defaults stay in place: null texts, an amount of 0 and
                // active false. The label is then GONE, and because null is not ISSUED the invoice
                // shows invoice_no.
                if (order != null) {
                    // read order.createdAt
                    orderCreatedAt = order.getCreatedAt();
                    // read order.invoiceState
                    orderInvoiceState = order.getInvoiceState();
                    // read order.periodEnd
                    orderPeriodEnd = order.getPeriodEnd();
                    // read order.id
                    orderId = order.getId();
                    // read order.active
                    orderActive = order.getActive();
                    // read order.periodStart
                    periodStart = order.getPeriodStart();
                    // read order.amount
                    amount = order.getAmount();
                    // read order.payChannel
                    payChannel = order.getPayChannel();
                    // read order.currency
                    currency = order.getCurrency();
                }
            // Records which branch of order.active was taken, as the flag mapping lists. The bit
            // goes into the local copy only, and mDirtyFlags is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(orderActive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read order.invoiceState == InvoiceState.ISSUED
                invoiceIssued = (orderInvoiceState) == (com.brivetia.agent.feature.model.InvoiceState.ISSUED);
                // read order.active ? View.VISIBLE : View.GONE
                invoiceStateViewVisibility = ((orderActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Records which branch of the invoice-state test was taken, as the flag mapping lists,
            // again only in the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(invoiceIssued) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read order.invoiceState == InvoiceState.ISSUED ? invoice_yes : invoice_no
                invoiceTvAndroidStringInvoiceNo = ((invoiceIssued) ? (tvInvoice.getResources().getString(StringIds.invoice_yes)) : (tvInvoice.getResources().getString(StringIds.invoice_no)));
        }

        // Every view is written together, so any order change rewrites all fields, including views
        // whose values did not change.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindings.setFormattedDate(this.tvBuyTime, orderCreatedAt);
            // tvCurrentPlayLabel is visible only for an active order and is GONE otherwise, so it
            // takes up no layout space.
            this.tvCurrentPlayLabel.setVisibility(invoiceStateViewVisibility);
            // The expiration text is built from both period bounds, and either bound may be null
            // when the order is null.
            TextViewBindings.setExpiredRange(this.tvExpirationDate, periodStart, orderPeriodEnd);
            // android.widget.TextView.setText
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvoice, invoiceTvAndroidStringInvoiceNo);
            // unnamed.BindingAdapters.setOrderName
            BindingAdapters.setOrderName(this.tvOrderName, order);
            // android.widget.TextView.setText
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNo, orderId);
            // unnamed.BindingAdapters.setPayment
            BindingAdapters.setPayment(this.tvPayment, payChannel);
            // unnamed.BindingAdapters.setPrice
            BindingAdapters.setPrice(this.tvPrice, amount);
            // unnamed.BindingAdapters.setPriceCurrency
            BindingAdapters.setPriceCurrency(this.tvPriceCurrency, currency);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
        flag 2 (0x4L): order.active is false
        flag 3 (0x8L): order.active is true
        flag 4 (0x10L): order.invoiceState != InvoiceState.ISSUED
        flag 5 (0x20L): order.invoiceState == InvoiceState.ISSUED
    flag mapping end*/
}
