/*
 * Wires the plan info layout to its two LiveData variables and pushes their values into the views.
 * Setting a variable registers it in an observer slot (0 for canBuy, 1 for bean), records a dirty
 * bit and requests a rebind; a later LiveData change arrives through onFieldChange and sets the
 * same bit. executeBindings then snapshots and clears the bits under the object lock, and it
 * updates only the views whose inputs changed. canBuy drives the pay-channel tips visibility,
 * while the bean drives the price, currency symbol, billing period, extra credits and the plan
 * name's top margin. Bit 0x4 marks a full invalidation and satisfies both the canBuy mask 0x5 and
 * the bean mask 0x6.
 */
package com.brivetia.agent.feature.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.brivetia.agent.feature.model.BillingPeriod;
import com.brivetia.agent.feature.model.Currency;

import unnamed.BindingAdapters;
import unnamed.BindingVariableIds;
import unnamed.DimenIds;
import unnamed.PlanInfoBean;
import unnamed.TextViewBindings;
import unnamed.ViewIds3;

public class FragmentPlanInfoBindingImpl extends FragmentPlanInfoBinding {

  /**
   * There are no included sub-layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slots 8 to 32 hold views referenced
    // only by id. Slots 0 to 7 are filled by mapBindings from view tags, and they are exactly the
    // views that executeBindings writes to.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds3.cardDetail, 8);
    sViewsWithIds.put(ViewIds3.clDetail, 9);
    sViewsWithIds.put(ViewIds3.ivDetailHeadBg, 10);
    sViewsWithIds.put(ViewIds3.tvPlanDesc, 11);
    sViewsWithIds.put(ViewIds3.tvPlanDescSubscript, 12);
    sViewsWithIds.put(ViewIds3.tvVipPrivilege, 13);
    sViewsWithIds.put(ViewIds3.ivPrivilege, 14);
    sViewsWithIds.put(ViewIds3.tvViewPlanDifferent, 15);
    sViewsWithIds.put(ViewIds3.tvViewPlanDifferentArrow, 16);
    sViewsWithIds.put(ViewIds3.rvEquity, 17);
    sViewsWithIds.put(ViewIds3.cardQa, 18);
    sViewsWithIds.put(ViewIds3.clQa, 19);
    sViewsWithIds.put(ViewIds3.tvQa, 20);
    sViewsWithIds.put(ViewIds3.tvViewMore, 21);
    sViewsWithIds.put(ViewIds3.tvViewMoreArrow, 22);
    sViewsWithIds.put(ViewIds3.tvQa1, 23);
    sViewsWithIds.put(ViewIds3.ivQa1, 24);
    sViewsWithIds.put(ViewIds3.tvQa2, 25);
    sViewsWithIds.put(ViewIds3.ivQa2, 26);
    sViewsWithIds.put(ViewIds3.tvQa3, 27);
    sViewsWithIds.put(ViewIds3.ivQa3, 28);
    sViewsWithIds.put(ViewIds3.tvQa4, 29);
    sViewsWithIds.put(ViewIds3.ivQa4, 30);
    sViewsWithIds.put(ViewIds3.ivPayChannelTips, 31);
    sViewsWithIds.put(ViewIds3.tvPayChannelTips, 32);
  }
  /**
   * Root ConstraintLayout in slot 0, kept so that its binding tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentPlanInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 33 is the size of the bindings array, covering slots 0 through 32, the highest index used in
    // the map above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private FragmentPlanInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of local observable slots: canBuy uses slot 0 and bean uses slot 1. Each
    // bindings index must line up with the superclass parameter order; for example, tvPlanName
    // comes from slot 1 and tvPrice from slot 5.
    super(bindingComponent, root, 2
        , (androidx.cardview.widget.CardView) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.view.View) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        );
    // Clears the binding tags on the views found by tag (slots 0 to 7) once mapping is done.
    this.clPayChannelTips.setTag(null);
    this.icExtraCredits.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvExtraCredits.setTag(null);
    this.tvPeriod.setTag(null);
    this.tvPlanName.setTag(null);
    this.tvPrice.setTag(null);
    this.tvPriceSymbol.setTag(null);
    // Stores this binding on the root, so that a later bind call on the same root can find it.
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings fills every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags instead of OR-ing them; 0x4 alone passes both the 0x5 and 0x6 tests
        // in executeBindings, so both view groups are rebound.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the all-ones value the field starts with.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Routes a variable id to the matching setter; ids other than canBuy and bean return false,
    // telling the caller that this layout has no such variable.
    boolean variableSet = true;
    if (BindingVariableIds.canBuy == variableId) {
      setCanBuy((MutableLiveData<Boolean>) variable);
    }
    else if (BindingVariableIds.bean == variableId) {
      setBean((MutableLiveData<PlanInfoBean>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCanBuy(@Nullable MutableLiveData<Boolean> CanBuy) {
    // Registers this holder in observer slot 0, the slot that onFieldChange maps back to
    // onChangeCanBuy.
    updateLiveDataRegistration(0, CanBuy);
    this.mCanBuy = CanBuy;
    synchronized(this) {
      // Bit 0x1 marks canBuy dirty; the OR keeps any bean or full-invalidation bits that are
      // already pending.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariableIds.canBuy);
    // Only schedules a rebind; the views change when executeBindings runs later.
    super.requestRebind();
  }
  @Override
  public void setBean(@Nullable MutableLiveData<PlanInfoBean> Bean) {
    // Slot 1 must match case 1 in onFieldChange, or bean changes would be routed to the wrong
    // handler.
    updateLiveDataRegistration(1, Bean);
    this.mBean = Bean;
    synchronized(this) {
      // Bit 0x2 marks bean dirty, leaving the other pending bits intact.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariableIds.bean);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns false,
    // so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeCanBuy((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeBean((MutableLiveData<PlanInfoBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCanBuy(MutableLiveData<Boolean> CanBuy, int fieldId) {
    // Only the whole-object notification (_all) marks the flag; any other field id is ignored and
    // returns false.
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBean(MutableLiveData<PlanInfoBean> Bean, int fieldId) {
    // Same rule as for canBuy: only _all sets bit 0x2 and reports a change.
    if (fieldId == BindingVariableIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a change arriving during binding sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<Boolean> canBuy = mCanBuy;
    float tvPlanNameAndroidDimenDp40tvPlanNameResourcesGetDimensionDp30 = 0f;
    java.lang.Integer beanExtraGrantCredit = null;
    float tvPlanNameAndroidDimenDp40tvPlanNameResourcesGetDimensionDp40 = 0f;
    PlanInfoBean bean = null;
    android.content.res.Resources tvPlanNameResources = null;
    int canBuyValueInt1VISIBLEGONE = 0;
    BillingPeriod beanBillingPeriod = null;
    boolean canBuyValueInt1 = false;
    java.lang.Integer beanPrice = null;
    int beanExtraGrantCreditInt = 0;
    Boolean canBuyValue = null;
    boolean beanExtraGrantCreditInt0 = false;
    boolean beanExtraGrantCreditZero = false;
    boolean beanExtraGrantCreditHidden = false;
    MutableLiveData<PlanInfoBean> bean_ = mBean;
    int beanPriceInt = 0;
    Currency beanCurrency = null;

    // Runs when canBuy changed (0x1) or after a full invalidation (0x4).
    if ((dirtyFlags & 0x5L) != 0) {

        if (canBuy != null) {
            // read canBuy.getValue()
            canBuyValue = canBuy.getValue();
        }
        // safeUnbox turns a null holder or a null value into false.
        canBuyValueInt1 = ViewDataBinding.safeUnbox(canBuyValue);
        if((dirtyFlags & 0x5L) != 0) {
            if(canBuyValueInt1) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // The tips are hidden when canBuy is true and shown when it is false or null; for example,
        // a null holder gives false, which gives VISIBLE.
        canBuyValueInt1VISIBLEGONE = ((canBuyValueInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Runs when bean changed (0x2) or after a full invalidation (0x4).
    if ((dirtyFlags & 0x6L) != 0) {

        if (bean_ != null) {
            // read bean.getValue()
            bean = bean_.getValue();
        }

        // With no bean, every field stays null, so the price unboxes to 0 and the grant counts as
        // missing.
        if (bean != null) {
            // read bean.price
            beanPrice = bean.getPrice();
            // read bean.currency
            beanCurrency = bean.getCurrency();
            // read bean.extraGrantCredit
            beanExtraGrantCredit = bean.getExtraGrantCredit();
            // read bean.billingPeriod
            beanBillingPeriod = bean.getBillingPeriod();
        }
        // A null price unboxes to 0, so the price adapter always receives a number.
        beanPriceInt = ViewDataBinding.safeUnbox(beanPrice);

        // A null grant is the missing case, which is kept distinct from a grant of 0.
        beanExtraGrantCreditInt0 = (beanExtraGrantCredit) == (null);
        // Bit 0x8 marks a grant that is present; it is read below to decide whether the zero check
        // applies.
        if((dirtyFlags & 0x6L) != 0) {
            if(beanExtraGrantCreditInt0) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

        // read tvPlanName.getResources()
        tvPlanNameResources = tvPlanName.getResources();

        // Only the dimension actually needed is read: dp40 when the grant is missing and dp30
        // otherwise.
        if(beanExtraGrantCreditInt0) {
            // read tvPlanName.getResources().getDimension(R.dimen.dp40)
            tvPlanNameAndroidDimenDp40tvPlanNameResourcesGetDimensionDp40 = tvPlanNameResources.getDimension(DimenIds.dp40);
        }
        else {
            // read tvPlanName.getResources().getDimension(R.dimen.dp30)
            tvPlanNameAndroidDimenDp40tvPlanNameResourcesGetDimensionDp30 = tvPlanNameResources.getDimension(DimenIds.dp30);
        }
    }
    // a zero grant is only checked when the grant is present (flag 0x8)
    beanExtraGrantCreditZero = ((dirtyFlags & 0x8L) != 0) && ViewDataBinding.safeUnbox(beanExtraGrantCredit) == 0;
    if ((dirtyFlags & 0x6L) != 0) {
        // extra credits are hidden when the grant is missing or zero
        beanExtraGrantCreditHidden = ((beanExtraGrantCreditInt0) ? (true) : (beanExtraGrantCreditZero));
        if((dirtyFlags & 0x6L) != 0) {
            if(beanExtraGrantCreditHidden) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        // Traced: a null grant gives GONE; a grant of 0 sets 0x8, the zero check is true, and it
        // also gives GONE; a grant of 5 gives VISIBLE.
        beanExtraGrantCreditInt = ((beanExtraGrantCreditHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // Touched only when canBuy or a full invalidation is pending, so a bean-only change leaves
        // the tips visibility alone.
        this.clPayChannelTips.setVisibility(canBuyValueInt1VISIBLEGONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The icon and the text receive the same visibility value, so they show or hide together.
        this.icExtraCredits.setVisibility(beanExtraGrantCreditInt);
        // The grant is passed unchanged, including null; its visibility is set separately on the
        // next line.
        BindingAdapters.setExtraCredits(this.tvExtraCredits, beanExtraGrantCredit);
        this.tvExtraCredits.setVisibility(beanExtraGrantCreditInt);
        BindingAdapters.setBillingPeriod(this.tvPeriod, beanBillingPeriod);
        // The top margin is dp40 when there is no grant and dp30 when there is one, including a
        // zero grant that is hidden.
        TextViewBindings.setTopMargin(this.tvPlanName, ((beanExtraGrantCreditInt0) ? (tvPlanNameAndroidDimenDp40tvPlanNameResourcesGetDimensionDp40) : (tvPlanNameAndroidDimenDp40tvPlanNameResourcesGetDimensionDp30)));
        // Receives the unboxed price, so a null price or a null bean arrives as 0.
        BindingAdapters.setPrice(this.tvPrice, beanPriceInt);
        // The currency may be null when there is no bean.
        BindingAdapters.setCurrencySymbol(this.tvPriceSymbol, beanCurrency);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
