/*
 * Acts as the app module's data-binding mapper, which owns no layouts of its own. It hands binding
 * work to the mappers returned by collectDependencies. Its layout table is empty, so getDataBinder
 * returns null for every layout id and getLayoutId returns 0 for every tag. convertBrIdToString
 * resolves binding ids through the fixed BrIdLookup table.
 */
package com.brivetia.agent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Preconditions4;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty, so get returns the default 0 for every id, and the tag checks below are never reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brivetia.agent.feature.creation.DataBinderMapperImpl());
    result.add(new com.brivetia.agent.feature.products.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 means the layout is not one of this module's, so no check is made.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        Preconditions4.fail("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning early for a null or empty array avoids indexing views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for a multi-root layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        Preconditions4.fail("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 before the lookup, since HashMap.get would also accept a null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // A missing tag gives 0, the same value used for "not this module's layout".
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 9.
    String tmpVal = BrIdLookup.brIds.get(localId);
    return tmpVal;
  }

  public abstract static class BrIdLookup {
    /**
     * Id 0 is "_all", and ids 1 to 9 are binding property names.
     */
    public static final SparseArray<String> brIds = new SparseArray<String>(10);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "bean");
      brIds.put(2, "bg");
      brIds.put(3, "canBuy");
      brIds.put(4, "enable");
      brIds.put(5, "icon");
      brIds.put(6, "label");
      brIds.put(7, "order");
      brIds.put(8, "userInfo");
      brIds.put(9, "vm");
    }
  }

  public abstract static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
