/*
 * Routes data-binding requests for this module's seven layouts to their generated binding classes.
 * A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local code
 * from 1 to 7. The single-view getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before it constructs the binding. getLayoutId goes the other way, from
 * such a tag string back to the resource id via LayoutTagLookup. BrIdLookup backs
 * convertBrIdToString, and collectDependencies names one further mapper, while every lookup table
 * is filled in a static initializer and only read afterwards.
 */
package com.brivetia.agent.feature.creation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.agent.feature.creation.databinding.FragmentImgCropBindingImpl;
import com.brivetia.agent.feature.creation.databinding.FragmentRefCropBindingImpl;
import com.brivetia.agent.feature.creation.databinding.PickImg1AddItemBindingImpl;
import com.brivetia.agent.feature.creation.databinding.PickImg1ItemBindingImpl;
import com.brivetia.agent.feature.creation.databinding.PickImgAddItemBindingImpl;
import com.brivetia.agent.feature.creation.databinding.PickImgItemBindingImpl;
import com.brivetia.agent.feature.creation.databinding.RatioItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArgumentFailures;
import unnamed.LayoutIds6;
import unnamed.Preconditions4;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so in
   * getDataBinder a 0 can mean the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTIMGCROP = 1;

  private static final int LAYOUT_FRAGMENTREFCROP = 2;

  private static final int LAYOUT_PICKIMG1ADDITEM = 3;

  private static final int LAYOUT_PICKIMG1ITEM = 4;

  private static final int LAYOUT_PICKIMGADDITEM = 5;

  private static final int LAYOUT_PICKIMGITEM = 6;

  private static final int LAYOUT_RATIOITEM = 7;

  /**
   * Keyed by layout resource id and valued by the local codes above, sized for its seven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.fragment_img_crop, LAYOUT_FRAGMENTIMGCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.fragment_ref_crop, LAYOUT_FRAGMENTREFCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.pick_img1_add_item, LAYOUT_PICKIMG1ADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.pick_img1_item, LAYOUT_PICKIMG1ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.pick_img_add_item, LAYOUT_PICKIMGADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.pick_img_item, LAYOUT_PICKIMGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds6.ratio_item, LAYOUT_RATIOITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below, the data-binding base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id not in BrIdLookup, so only ids 0 to 5 resolve; for
    // example, 5 yields "vm".
    String localizedName = BrIdLookup.brNames.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id from outside this module has no entry, so get returns 0 and the method falls
    // through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view cannot be matched to any expected tag string, so after reporting
      // through Preconditions4.require no binding is made.
      if(tag == null) {
        Preconditions4.require("view must have a tag");
        return null;
      }
      // Each case accepts exactly one tag string, the same string LayoutTagLookup maps back to
      // this layout. For example, LayoutIds6.ratio_item gives code 7, and a view tagged
      // "layout/ratio_item_0" becomes a RatioItemBindingImpl, while any other tag is reported with
      // its value and yields null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTIMGCROP: {
          if ("layout/fragment_img_crop_0".equals(tag)) {
            return new FragmentImgCropBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for fragment_img_crop is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_FRAGMENTREFCROP: {
          if ("layout/fragment_ref_crop_0".equals(tag)) {
            return new FragmentRefCropBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for fragment_ref_crop is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_PICKIMG1ADDITEM: {
          if ("layout/pick_img1_add_item_0".equals(tag)) {
            return new PickImg1AddItemBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for pick_img1_add_item is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_PICKIMG1ITEM: {
          if ("layout/pick_img1_item_0".equals(tag)) {
            return new PickImg1ItemBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for pick_img1_item is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_PICKIMGADDITEM: {
          if ("layout/pick_img_add_item_0".equals(tag)) {
            return new PickImgAddItemBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for pick_img_add_item is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_PICKIMGITEM: {
          if ("layout/pick_img_item_0".equals(tag)) {
            return new PickImgItemBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for pick_img_item is invalid. Received: ", tag);
          return null;
        }
        case  LAYOUT_RATIOITEM: {
          if ("layout/ratio_item_0".equals(tag)) {
            return new RatioItemBindingImpl(bindingComponent, view);
          }
          ArgumentFailures.checkArgument("The tag for ratio_item is invalid. Received: ", tag);
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, and a 0 passed on to getDataBinder finds no entry there,
    // so it also ends in null.
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw, hence the explicit check before returning.
    Integer tmpVal = LayoutTagLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array is turned away before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        Preconditions4.require("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Its keys are the same seven tag strings getDataBinder compares against, so adding a layout
   * means keeping this map, those comparisons and INTERNAL_LAYOUT_ID_LOOKUP in step.
   */
  public abstract static class LayoutTagLookup {
    public static final HashMap<String, Integer> layoutIds;

    static {
      // Filled through a local map and assigned to the final field only once it is complete.
      final HashMap<String, Integer> tmpLayoutIds = new HashMap<String, Integer>(7);
      tmpLayoutIds.put("layout/fragment_img_crop_0", LayoutIds6.fragment_img_crop);
      tmpLayoutIds.put("layout/fragment_ref_crop_0", LayoutIds6.fragment_ref_crop);
      tmpLayoutIds.put("layout/pick_img1_add_item_0", LayoutIds6.pick_img1_add_item);
      tmpLayoutIds.put("layout/pick_img1_item_0", LayoutIds6.pick_img1_item);
      tmpLayoutIds.put("layout/pick_img_add_item_0", LayoutIds6.pick_img_add_item);
      tmpLayoutIds.put("layout/pick_img_item_0", LayoutIds6.pick_img_item);
      tmpLayoutIds.put("layout/ratio_item_0", LayoutIds6.ratio_item);
      layoutIds = tmpLayoutIds;
    }
  }

  public abstract static class BrIdLookup {
    public static final SparseArray<String> brNames;

    static {
      // Index 0 holds "_all", and ids 1 to 5 hold the other bindable property names that
      // convertBrIdToString returns.
      final SparseArray<String> tmpBrNames = new SparseArray<String>(6);
      tmpBrNames.put(0, "_all");
      tmpBrNames.put(1, "bg");
      tmpBrNames.put(2, "enable");
      tmpBrNames.put(3, "icon");
      tmpBrNames.put(4, "label");
      tmpBrNames.put(5, "vm");
      brNames = tmpBrNames;
    }
  }
}
