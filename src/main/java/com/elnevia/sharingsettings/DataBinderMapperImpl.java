/*
 * Maps this module's layout resources to their binding classes for the AndroidX data-binding
 * library. getDataBinder turns a resource layout id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and only then builds the matching binding; layouts not in the table yield null.
 * getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns variable ids into names through InnerBrLookup. The lookup tables are
 * filled once during class initialisation and are only read afterwards.
 */
package com.elnevia.sharingsettings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnevia.sharingsettings.databinding.ActivityDataSelectorBindingImpl;
import com.elnevia.sharingsettings.databinding.ActivityLanguageInvalidateBindingImpl;
import com.elnevia.sharingsettings.databinding.ActivityStartupBindingImpl;
import com.elnevia.sharingsettings.databinding.BottomSheetContentBindingImpl;
import com.elnevia.sharingsettings.databinding.DownloadProgressBindingImpl;
import com.elnevia.sharingsettings.databinding.InvalidateItemBindingImpl;
import com.elnevia.sharingsettings.databinding.LanguageItemBindingImpl;
import com.elnevia.sharingsettings.databinding.LanguageSelectorBindingImpl;
import com.elnevia.sharingsettings.databinding.W3wDataItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that a layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYDATASELECTOR = 1;

  private static final int LAYOUT_ACTIVITYLANGUAGEINVALIDATE = 2;

  private static final int LAYOUT_ACTIVITYSTARTUP = 3;

  private static final int LAYOUT_BOTTOMSHEETCONTENT = 4;

  private static final int LAYOUT_DOWNLOADPROGRESS = 5;

  private static final int LAYOUT_INVALIDATEITEM = 6;

  private static final int LAYOUT_LANGUAGEITEM = 7;

  private static final int LAYOUT_LANGUAGESELECTOR = 8;

  private static final int LAYOUT_W3WDATAITEM = 9;

  /**
   * Holds nine entries, one for each layout, filled by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.activity_data_selector, LAYOUT_ACTIVITYDATASELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.activity_language_invalidate, LAYOUT_ACTIVITYLANGUAGEINVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.activity_startup, LAYOUT_ACTIVITYSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.bottom_sheet_content, LAYOUT_BOTTOMSHEETCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.download_progress, LAYOUT_DOWNLOADPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.invalidate_item, LAYOUT_INVALIDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.language_item, LAYOUT_LANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.language_selector, LAYOUT_LANGUAGESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.sharingsettings.R.layout.w3w_data_item, LAYOUT_W3WDATAITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id absent from the table gives 0, skips the switch and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every known layout must carry a tag on its root view; a missing tag throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDATASELECTOR: {
          // The tag must match this exact string; any other tag, such as one belonging to a
          // different layout, throws IllegalArgumentException rather than yielding a binding.
          if ("layout/activity_data_selector_0".equals(tag)) {
            return new ActivityDataSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGEINVALIDATE: {
          if ("layout/activity_language_invalidate_0".equals(tag)) {
            return new ActivityLanguageInvalidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_invalidate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTUP: {
          if ("layout/activity_startup_0".equals(tag)) {
            return new ActivityStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCONTENT: {
          if ("layout/bottom_sheet_content_0".equals(tag)) {
            return new BottomSheetContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROGRESS: {
          if ("layout/download_progress_0".equals(tag)) {
            return new DownloadProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_INVALIDATEITEM: {
          if ("layout/invalidate_item_0".equals(tag)) {
            return new InvalidateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invalidate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGEITEM: {
          if ("layout/language_item_0".equals(tag)) {
            return new LanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGESELECTOR: {
          if ("layout/language_selector_0".equals(tag)) {
            return new LanguageSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_W3WDATAITEM: {
          if ("layout/w3w_data_item_0".equals(tag)) {
            return new W3wDataItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for w3w_data_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty array returns null at once; otherwise only the first view's tag is checked,
    // and for every layout this overload ends by returning null unless that tag is missing, which
    // throws.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag map to 0; an unknown tag gives a null Integer, which is
    // never unboxed.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 5 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single dependency, the base adapters mapper from the data-binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is built only when sKeys is first read, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Six entries, ids 0 to 5, each paired with its variable name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "invalidateInteractor");
      sKeys.put(3, "item");
      sKeys.put(4, "language");
      sKeys.put(5, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder checks, with one entry for each of the nine
     * layouts in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_data_selector_0", com.elnevia.sharingsettings.R.layout.activity_data_selector);
      sKeys.put("layout/activity_language_invalidate_0", com.elnevia.sharingsettings.R.layout.activity_language_invalidate);
      sKeys.put("layout/activity_startup_0", com.elnevia.sharingsettings.R.layout.activity_startup);
      sKeys.put("layout/bottom_sheet_content_0", com.elnevia.sharingsettings.R.layout.bottom_sheet_content);
      sKeys.put("layout/download_progress_0", com.elnevia.sharingsettings.R.layout.download_progress);
      sKeys.put("layout/invalidate_item_0", com.elnevia.sharingsettings.R.layout.invalidate_item);
      sKeys.put("layout/language_item_0", com.elnevia.sharingsettings.R.layout.language_item);
      sKeys.put("layout/language_selector_0", com.elnevia.sharingsettings.R.layout.language_selector);
      sKeys.put("layout/w3w_data_item_0", com.elnevia.sharingsettings.R.layout.w3w_data_item);
    }
  }
}
