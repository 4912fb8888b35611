/*
 * Answers data binding lookups for this module while registering no layouts of its own. Layout
 * lookups yield 0 and binder requests yield null. Binding-resource ids 0 to 4 resolve to their
 * names, and the mappers returned by collectDependencies are consulted for the other modules.
 */
package com.garrilix.ydyb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns the default 0 for every layout id, and the tag checks in both
   * getDataBinder methods never throw.
   */
  private static final SparseIntArray layoutTagFlags = new SparseIntArray(0);

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(5);

    static {
        brIds.put(0, "_all");
        brIds.put(1, "click");
        brIds.put(2, "controller");
        brIds.put(3, "seeVideo");
        brIds.put(4, "vm");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garrilix.walk.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 return null, since the array has no entry for them.
    return BrIdMap.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tag_type = layoutTagFlags.get(layoutId);
    if (tag_type > 0) {
      // check tag exists
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the empty layoutIds map both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // With no views there is no first view whose tag could be checked, so null is returned before
    // the flag lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int tag_type = layoutTagFlags.get(layoutId);
    if (tag_type > 0) {
      // check tag exists
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
