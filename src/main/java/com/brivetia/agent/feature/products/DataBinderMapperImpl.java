/*
 * Resolves data-binding classes for nine product-feature layouts. getDataBinder turns a layout
 * resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * inflated root carries the tag string expected for that layout, and only then builds the matching
 * binding implementation. LayoutTagMap answers the reverse question of which layout a tag belongs
 * to, and BrIdNames turns binding variable ids into their names. The two static tables and the
 * switch must list the same layouts with the same tag strings, or lookups in one direction will
 * fail.
 */
package com.brivetia.agent.feature.products;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.agent.feature.products.databinding.FragmentBenefitBindingImpl;
import com.brivetia.agent.feature.products.databinding.FragmentOrdersBindingImpl;
import com.brivetia.agent.feature.products.databinding.FragmentPayedBindingImpl;
import com.brivetia.agent.feature.products.databinding.FragmentPlanInfoBindingImpl;
import com.brivetia.agent.feature.products.databinding.FragmentProductsBindingImpl;
import com.brivetia.agent.feature.products.databinding.FragmentUnpayBindingImpl;
import com.brivetia.agent.feature.products.databinding.ItemCreditProductBindingImpl;
import com.brivetia.agent.feature.products.databinding.ItemOrdersBindingImpl;
import com.brivetia.agent.feature.products.databinding.ItemVipEquityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArgumentFailures;
import unnamed.LayoutIds;
import unnamed.Preconditions4;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as not one of these layouts.
   */
  private static final int LAYOUT_FRAGMENTBENEFIT = 1;

  private static final int LAYOUT_FRAGMENTORDERS = 2;

  private static final int LAYOUT_FRAGMENTPAYED = 3;

  private static final int LAYOUT_FRAGMENTPLANINFO = 4;

  private static final int LAYOUT_FRAGMENTPRODUCTS = 5;

  private static final int LAYOUT_FRAGMENTUNPAY = 6;

  private static final int LAYOUT_ITEMCREDITPRODUCT = 7;

  private static final int LAYOUT_ITEMORDERS = 8;

  private static final int LAYOUT_ITEMVIPEQUITY = 9;

  /**
   * Filled once when the class loads and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_benefit, LAYOUT_FRAGMENTBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_orders, LAYOUT_FRAGMENTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_payed, LAYOUT_FRAGMENTPAYED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_plan_info, LAYOUT_FRAGMENTPLANINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_products, LAYOUT_FRAGMENTPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_unpay, LAYOUT_FRAGMENTUNPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_credit_product, LAYOUT_ITEMCREDITPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_orders, LAYOUT_ITEMORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_vip_equity, LAYOUT_ITEMVIPEQUITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id not in the table maps to 0, skips the switch and falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag identifies which layout variant was inflated. A missing tag is reported through
      // Preconditions4.fail before any case is tried.
      if(tag == null) {
        Preconditions4.fail("view must have a tag");
        return null;
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBENEFIT: {
          // Calling equals on the literal accepts a tag of any type. A non-string tag, or a
          // different variant such as another suffix, goes to the failure report with the received
          // tag. Every case below follows this same pattern.
          if ("layout/fragment_benefit_0".equals(tag)) {
            return new FragmentBenefitBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for fragment_benefit is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_FRAGMENTORDERS: {
          if ("layout/fragment_orders_0".equals(tag)) {
            return new FragmentOrdersBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for fragment_orders is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_FRAGMENTPAYED: {
          if ("layout/fragment_payed_0".equals(tag)) {
            return new FragmentPayedBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for fragment_payed is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_FRAGMENTPLANINFO: {
          if ("layout/fragment_plan_info_0".equals(tag)) {
            return new FragmentPlanInfoBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for fragment_plan_info is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_FRAGMENTPRODUCTS: {
          if ("layout/fragment_products_0".equals(tag)) {
            return new FragmentProductsBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for fragment_products is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_FRAGMENTUNPAY: {
          if ("layout/fragment_unpay_0".equals(tag)) {
            return new FragmentUnpayBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for fragment_unpay is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_ITEMCREDITPRODUCT: {
          if ("layout/item_credit_product_0".equals(tag)) {
            return new ItemCreditProductBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for item_credit_product is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_ITEMORDERS: {
          if ("layout/item_orders_0".equals(tag)) {
            return new ItemOrdersBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for item_orders is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_ITEMVIPEQUITY: {
          if ("layout/item_vip_equity_0".equals(tag)) {
            return new ItemVipEquityBindingImpl(component, view);
          }
          ArgumentFailures.fail("The tag for item_vip_equity is invalid. Received: ", tag);
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts, only the presence of the first view's tag is checked. No case here builds
    // a binding from several views, so every path ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        Preconditions4.fail("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag absent from LayoutTagMap yield 0, the same no-layout value used by
    // the lookup table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 5, since SparseArray.get gives null for a missing key.
    String tmpVal = BrIdNames.namesById.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The androidx base adapters mapper is the only dependency returned, so its layouts and
    // variable ids are resolved alongside these.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public abstract static class LayoutTagMap {
    /**
     * Keys must match the tag literals checked in getDataBinder exactly, including the suffix.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(9);

    static {
      layoutIdsByTag.put("layout/fragment_benefit_0", LayoutIds.fragment_benefit);
      layoutIdsByTag.put("layout/fragment_orders_0", LayoutIds.fragment_orders);
      layoutIdsByTag.put("layout/fragment_payed_0", LayoutIds.fragment_payed);
      layoutIdsByTag.put("layout/fragment_plan_info_0", LayoutIds.fragment_plan_info);
      layoutIdsByTag.put("layout/fragment_products_0", LayoutIds.fragment_products);
      layoutIdsByTag.put("layout/fragment_unpay_0", LayoutIds.fragment_unpay);
      layoutIdsByTag.put("layout/item_credit_product_0", LayoutIds.item_credit_product);
      layoutIdsByTag.put("layout/item_orders_0", LayoutIds.item_orders);
      layoutIdsByTag.put("layout/item_vip_equity_0", LayoutIds.item_vip_equity);
    }
  }

  public abstract static class BrIdNames {
    /**
     * Index 0 is the catch-all name, and the remaining ids follow the alphabetical order of the
     * variable names.
     */
    public static final SparseArray<String> namesById = new SparseArray<String>(6);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "bean");
      namesById.put(2, "canBuy");
      namesById.put(3, "order");
      namesById.put(4, "userInfo");
      namesById.put(5, "vm");
    }
  }
}
