/*
 * Turns this module's layout resource ids into data-binding classes. getDataBinder maps the
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local index. It then checks the root
 * view's tag against the expected "layout/<name>_0" string and constructs the matching binding.
 * getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup. To add a
 * layout, give it a new index, an entry in both tables and a case in the overload it is bound
 * through.
 */
package com.elnevia.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnevia.android.databinding.ActivityDashboardBindingImpl;
import com.elnevia.android.databinding.ActivityDistanceSettingsBindingImpl;
import com.elnevia.android.databinding.ActivityMainBindingImpl;
import com.elnevia.android.databinding.ActivityNavigationMenuBindingImpl;
import com.elnevia.android.databinding.ActivityWordlistUpdateBindingImpl;
import com.elnevia.android.databinding.FragmentDrawerMenuBindingImpl;
import com.elnevia.android.databinding.DeleteLocationConfirmationBindingImpl;
import com.elnevia.android.databinding.FragmentListRequestBindingImpl;
import com.elnevia.android.databinding.FragmentRichContentBindingImpl;
import com.elnevia.android.databinding.FragmentTopBannerBindingImpl;
import com.elnevia.android.databinding.ItemListColorBindingImpl;
import com.elnevia.android.databinding.LayoutListColorPickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout ids and view tags to their binding classes, as the
 * sharingsettings module's mapper does. Layouts it does not know yield null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key. Both getDataBinder
   * overloads treat 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_DELETELOCATIONCONFIRMATION = 1;

  private static final int LAYOUT_FRAGMENTLISTREQUEST = 2;

  private static final int LAYOUT_ITEMLISTCOLOR = 3;

  private static final int LAYOUT_LAYOUTLISTCOLORPICKER = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_FRAGMENTTOPBANNER = 6;

  private static final int LAYOUT_ACTIVITYDISTANCESETTINGS = 7;

  private static final int LAYOUT_ACTIVITYNAVIGATIONMENU = 8;

  private static final int LAYOUT_ACTIVITYDASHBOARD = 9;

  private static final int LAYOUT_FRAGMENTDRAWERMENU = 10;

  private static final int LAYOUT_ACTIVITYWORDLISTUPDATE = 11;

  private static final int LAYOUT_FRAGMENTRICHCONTENT = 12;

  /**
   * Keys are R.layout ids and values are the indexes above. The 4 is only the starting capacity;
   * the array grows as the 12 entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.delete_location_confirmation, LAYOUT_DELETELOCATIONCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.fragment_list_request, LAYOUT_FRAGMENTLISTREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.item_list_color, LAYOUT_ITEMLISTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.layout_list_color_picker, LAYOUT_LAYOUTLISTCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.fragment_top_banner, LAYOUT_FRAGMENTTOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.activity_distance_settings, LAYOUT_ACTIVITYDISTANCESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.activity_navigation_menu, LAYOUT_ACTIVITYNAVIGATIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.fragment_drawer_menu, LAYOUT_FRAGMENTDRAWERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.activity_wordlist_update, LAYOUT_ACTIVITYWORDLISTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnevia.android.R.layout.fragment_rich_content, LAYOUT_FRAGMENTRICHCONTENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not put above, such as another module's layout, gives 0. The method then skips the tag
    // check and returns null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout and variant it came from, e.g.
      // "layout/activity_main_0". A layout id that is known but has no tag is an error, not a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layout_list_color_picker has no case here, so a single view for it falls out of the switch
      // and returns null; it is bound only through the View[] overload.
      switch(localizedLayoutId) {
        case  LAYOUT_DELETELOCATIONCONFIRMATION: {
          // equals is called on the literal, so a tag that is not a String simply fails the match.
          // The exception then reports the tag that was received.
          if ("layout/delete_location_confirmation_0".equals(tag)) {
            return new DeleteLocationConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_location_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTREQUEST: {
          if ("layout/fragment_list_request_0".equals(tag)) {
            return new FragmentListRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTCOLOR: {
          if ("layout/item_list_color_0".equals(tag)) {
            return new ItemListColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPBANNER: {
          if ("layout/fragment_top_banner_0".equals(tag)) {
            return new FragmentTopBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISTANCESETTINGS: {
          if ("layout/activity_distance_settings_0".equals(tag)) {
            return new ActivityDistanceSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_distance_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAVIGATIONMENU: {
          if ("layout/activity_navigation_menu_0".equals(tag)) {
            return new ActivityNavigationMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_navigation_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWERMENU: {
          if ("layout/fragment_drawer_menu_0".equals(tag)) {
            return new FragmentDrawerMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDLISTUPDATE: {
          if ("layout/activity_wordlist_update_0".equals(tag)) {
            return new ActivityWordlistUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wordlist_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRICHCONTENT: {
          if ("layout/fragment_rich_content_0".equals(tag)) {
            return new FragmentRichContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rich_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only layout_list_color_picker is bound here. Any other known layout falls out of the
      // switch and returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTLISTCOLORPICKER: {
          if ("layout/layout_list_color_picker_0".equals(tag)) {
            return new LayoutListColorPickerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_list_color_picker is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing key yields a null Integer. Returning it directly would throw on unboxing, so it is
    // turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These lookup tables sit in nested holder classes, so each table is built only when its method
   * is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag literals in getDataBinder exactly, or a layout binds but cannot
     * be found by tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/delete_location_confirmation_0", com.elnevia.android.R.layout.delete_location_confirmation);
      sKeys.put("layout/fragment_list_request_0", com.elnevia.android.R.layout.fragment_list_request);
      sKeys.put("layout/item_list_color_0", com.elnevia.android.R.layout.item_list_color);
      sKeys.put("layout/layout_list_color_picker_0", com.elnevia.android.R.layout.layout_list_color_picker);
      sKeys.put("layout/activity_main_0", com.elnevia.android.R.layout.activity_main);
      sKeys.put("layout/fragment_top_banner_0", com.elnevia.android.R.layout.fragment_top_banner);
      sKeys.put("layout/activity_distance_settings_0", com.elnevia.android.R.layout.activity_distance_settings);
      sKeys.put("layout/activity_navigation_menu_0", com.elnevia.android.R.layout.activity_navigation_menu);
      sKeys.put("layout/activity_dashboard_0", com.elnevia.android.R.layout.activity_dashboard);
      sKeys.put("layout/fragment_drawer_menu_0", com.elnevia.android.R.layout.fragment_drawer_menu);
      sKeys.put("layout/activity_wordlist_update_0", com.elnevia.android.R.layout.activity_wordlist_update);
      sKeys.put("layout/fragment_rich_content_0", com.elnevia.android.R.layout.fragment_rich_content);
    }
  }
}
