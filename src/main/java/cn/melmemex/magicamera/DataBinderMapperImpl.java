/*
 * Resolves Android data binding layouts to their binding classes for this app module. A view's
 * layout resource id is first turned into a small local index through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that index and checks the view's tag string before constructing
 * the matching binding. LayoutIds works in the opposite direction, from tag string to resource id,
 * and BrIds turns bindable property ids into names. The static tables are filled once at class
 * load and only read afterwards, so each layout must appear consistently in the constants, the
 * lookup table, the switch and LayoutIds, or it resolves in one direction but not the other.
 */
package cn.melmemex.magicamera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melmemex.magicamera.databinding.CartoonActivityBindingImpl;
import cn.melmemex.magicamera.databinding.ColoringActivityBindingImpl;
import cn.melmemex.magicamera.databinding.FeedbackActivityBindingImpl;
import cn.melmemex.magicamera.databinding.FixActivityBindingImpl;
import cn.melmemex.magicamera.databinding.FuncItemBindingImpl;
import cn.melmemex.magicamera.databinding.LoginActivityBindingImpl;
import cn.melmemex.magicamera.databinding.MainActivityBindingImpl;
import cn.melmemex.magicamera.databinding.PayActivityBindingImpl;
import cn.melmemex.magicamera.databinding.PermissionMgrActivityBindingImpl;
import cn.melmemex.magicamera.databinding.PhoneLoginActivityBindingImpl;
import cn.melmemex.magicamera.databinding.PrivacySettingsActivityBindingImpl;
import cn.melmemex.magicamera.databinding.SettingsActivityBindingImpl;
import cn.melmemex.magicamera.databinding.SettingsItemBindingImpl;
import cn.melmemex.magicamera.databinding.SplashActivityBindingImpl;
import cn.melmemex.magicamera.databinding.StretchRestoreActivityBindingImpl;
import cn.melmemex.magicamera.databinding.StyleTransActivityBindingImpl;
import cn.melmemex.magicamera.databinding.TimeActivityBindingImpl;
import cn.melmemex.magicamera.databinding.TimeItemBindingImpl;
import cn.melmemex.magicamera.databinding.VerifyPhoneActivityBindingImpl;
import cn.melmemex.magicamera.databinding.VipGoodsItemBindingImpl;
import cn.melmemex.magicamera.databinding.WebViewActivityBindingImpl;
import cn.melmemex.magicamera.databinding.ZoomActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's own layouts; layouts and ids from other modules are reached through the
 * mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run consecutively from 1 to 22. The value 0 is never assigned because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of these
   * layouts".
   */
  public static final int LAYOUT_CARTOONACTIVITY = 1;

  public static final int LAYOUT_COLORINGACTIVITY = 2;

  public static final int LAYOUT_FEEDBACKACTIVITY = 3;

  public static final int LAYOUT_FIXACTIVITY = 4;

  public static final int LAYOUT_FUNCITEM = 5;

  public static final int LAYOUT_LOGINACTIVITY = 6;

  public static final int LAYOUT_MAINACTIVITY = 7;

  public static final int LAYOUT_PAYACTIVITY = 8;

  public static final int LAYOUT_PERMISSIONMGRACTIVITY = 9;

  public static final int LAYOUT_PHONELOGINACTIVITY = 10;

  public static final int LAYOUT_PRIVACYSETTINGSACTIVITY = 11;

  public static final int LAYOUT_SETTINGSACTIVITY = 12;

  public static final int LAYOUT_SETTINGSITEM = 13;

  public static final int LAYOUT_SPLASHACTIVITY = 14;

  public static final int LAYOUT_STRETCHRESTOREACTIVITY = 15;

  public static final int LAYOUT_STYLETRANSACTIVITY = 16;

  public static final int LAYOUT_TIMEACTIVITY = 17;

  public static final int LAYOUT_TIMEITEM = 18;

  public static final int LAYOUT_VERIFYPHONEACTIVITY = 19;

  public static final int LAYOUT_VIPGOODSITEM = 20;

  public static final int LAYOUT_WEBVIEWACTIVITY = 21;

  /**
   * Highest index. The capacity of 22 given to the lookup table and to layoutIdsByName matches
   * this count, but it only sizes the initial storage and does not cap it.
   */
  public static final int LAYOUT_ZOOMACTIVITY = 22;

  // Maps layout resource ids to the local indices switched on in getDataBinder.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Keys are resource ids from Resources.Layout and values are the local indices above. A layout
    // left out here makes getDataBinder return null for it, even if its case exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.cartoon_activity, LAYOUT_CARTOONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.coloring_activity, LAYOUT_COLORINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.fix_activity, LAYOUT_FIXACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.func_item, LAYOUT_FUNCITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.permission_mgr_activity, LAYOUT_PERMISSIONMGRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.phone_login_activity, LAYOUT_PHONELOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.privacy_settings_activity, LAYOUT_PRIVACYSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.settings_item, LAYOUT_SETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.stretch_restore_activity, LAYOUT_STRETCHRESTOREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.style_trans_activity, LAYOUT_STYLETRANSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.time_activity, LAYOUT_TIMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.time_item, LAYOUT_TIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.verify_phone_activity, LAYOUT_VERIFYPHONEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.web_view_activity, LAYOUT_WEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources.Layout.zoom_activity, LAYOUT_ZOOMACTIVITY);
  }

  /**
   * Builds the binding for a single root view. For example, a layoutId equal to
   * Resources.Layout.pay_activity maps to 8, the view's tag must then equal
   * "layout/pay_activity_0", and a PayActivityBindingImpl wrapping the view is returned. A tag
   * such as "layout/pay_activity_1" instead throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 here and skips straight to the null return, which
    // leaves the caller free to try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A view with no tag counts as an error rather than
      // a mismatch, so it throws RuntimeException before the switch runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: an exact string match against that layout's "_0" tag
      // builds the binding, and anything else throws with the received tag in the message. No case
      // falls through, because each one either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_CARTOONACTIVITY: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw below instead of causing a cast error.
          if ("layout/cartoon_activity_0".equals(tag)) {
            return new CartoonActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cartoon_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORINGACTIVITY: {
          if ("layout/coloring_activity_0".equals(tag)) {
            return new ColoringActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coloring_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FIXACTIVITY: {
          if ("layout/fix_activity_0".equals(tag)) {
            return new FixActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fix_activity is invalid. Received: " + tag);
        }
        // Item layouts such as func_item are handled exactly like the activity layouts; the switch
        // draws no distinction between them.
        case  LAYOUT_FUNCITEM: {
          if ("layout/func_item_0".equals(tag)) {
            return new FuncItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for func_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITY: {
          if ("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONMGRACTIVITY: {
          if ("layout/permission_mgr_activity_0".equals(tag)) {
            return new PermissionMgrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_mgr_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONELOGINACTIVITY: {
          if ("layout/phone_login_activity_0".equals(tag)) {
            return new PhoneLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYSETTINGSACTIVITY: {
          if ("layout/privacy_settings_activity_0".equals(tag)) {
            return new PrivacySettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSACTIVITY: {
          if ("layout/settings_activity_0".equals(tag)) {
            return new SettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSITEM: {
          if ("layout/settings_item_0".equals(tag)) {
            return new SettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STRETCHRESTOREACTIVITY: {
          if ("layout/stretch_restore_activity_0".equals(tag)) {
            return new StretchRestoreActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stretch_restore_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STYLETRANSACTIVITY: {
          if ("layout/style_trans_activity_0".equals(tag)) {
            return new StyleTransActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for style_trans_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMEACTIVITY: {
          if ("layout/time_activity_0".equals(tag)) {
            return new TimeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMEITEM: {
          if ("layout/time_item_0".equals(tag)) {
            return new TimeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFYPHONEACTIVITY: {
          if ("layout/verify_phone_activity_0".equals(tag)) {
            return new VerifyPhoneActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_phone_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPGOODSITEM: {
          if ("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/web_view_activity_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ZOOMACTIVITY: {
          if ("layout/zoom_activity_0".equals(tag)) {
            return new ZoomActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zoom_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no local index, since every case in the switch returns
    // or throws.
    return null;
  }

  /**
   * Converts a bindable property id to its name through BrIds. An id outside 0 to 10 yields null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIds.brNames.get(localId);
  }

  /**
   * Reverse lookup from a root tag string to the layout resource id. For example,
   * "layout/zoom_activity_0" gives Resources.Layout.zoom_activity.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The value is kept as an Integer so that a missing key can be tested before unboxing.
    // Unboxing null directly would throw NullPointerException.
    Integer tmpVal = LayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root is several views. It reads the tag of the first view only and
   * throws when that tag is missing for a known layout. No binding is constructed here, so the
   * method returns null whether or not the check passes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array skips the check entirely, which also keeps views[0] from being read
    // out of bounds.
    if(views != null && views.length != 0) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }

  /**
   * Lists the mappers of other modules in a fresh list on each call: the base adapters mapper from
   * androidx data binding, plus the mappers of the com.github.dormedor and galbedex.lib packages.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for exactly the three entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Entries are added in a fixed order, and each mapper object is created anew on every call
    // rather than shared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.dormedor.DataBinderMapperImpl());
    result.add(new galbedex.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Tag-to-resource-id table used by getLayoutId. Its keys are the same strings that the switch in
   * getDataBinder compares against, so the two must change together.
   */
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(22);

    static {
      // Each key follows the pattern "layout/" + layout name + "_0", matching the tag string
      // checked for that layout in getDataBinder.
      layoutIdsByName.put("layout/cartoon_activity_0", Resources.Layout.cartoon_activity);
      layoutIdsByName.put("layout/coloring_activity_0", Resources.Layout.coloring_activity);
      layoutIdsByName.put("layout/feedback_activity_0", Resources.Layout.feedback_activity);
      layoutIdsByName.put("layout/fix_activity_0", Resources.Layout.fix_activity);
      layoutIdsByName.put("layout/func_item_0", Resources.Layout.func_item);
      layoutIdsByName.put("layout/login_activity_0", Resources.Layout.login_activity);
      layoutIdsByName.put("layout/main_activity_0", Resources.Layout.main_activity);
      layoutIdsByName.put("layout/pay_activity_0", Resources.Layout.pay_activity);
      layoutIdsByName.put("layout/permission_mgr_activity_0", Resources.Layout.permission_mgr_activity);
      layoutIdsByName.put("layout/phone_login_activity_0", Resources.Layout.phone_login_activity);
      layoutIdsByName.put("layout/privacy_settings_activity_0", Resources.Layout.privacy_settings_activity);
      layoutIdsByName.put("layout/settings_activity_0", Resources.Layout.settings_activity);
      layoutIdsByName.put("layout/settings_item_0", Resources.Layout.settings_item);
      layoutIdsByName.put("layout/splash_activity_0", Resources.Layout.splash_activity);
      layoutIdsByName.put("layout/stretch_restore_activity_0", Resources.Layout.stretch_restore_activity);
      layoutIdsByName.put("layout/style_trans_activity_0", Resources.Layout.style_trans_activity);
      layoutIdsByName.put("layout/time_activity_0", Resources.Layout.time_activity);
      layoutIdsByName.put("layout/time_item_0", Resources.Layout.time_item);
      layoutIdsByName.put("layout/verify_phone_activity_0", Resources.Layout.verify_phone_activity);
      layoutIdsByName.put("layout/vip_goods_item_0", Resources.Layout.vip_goods_item);
      layoutIdsByName.put("layout/web_view_activity_0", Resources.Layout.web_view_activity);
      // Last of the 22 entries, one for each local index constant, so every layout the switch can
      // build can also be found by tag here.
      layoutIdsByName.put("layout/zoom_activity_0", Resources.Layout.zoom_activity);
    }
  }

  /**
   * Table from bindable property id to name, read by convertBrIdToString.
   */
  public static class BrIds {
    /**
     * Holds 11 entries, with ids 0 through 10 in order and no gaps.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(11);

    static {
      // Id 0 is named "_all". The remaining names follow in alphabetical order, with ids assigned
      // in that sequence.
      brNames.put(0, "_all");
      brNames.put(1, "agree");
      brNames.put(2, "allowed");
      brNames.put(3, "goods");
      brNames.put(4, "item");
      brNames.put(5, "payMethod");
      brNames.put(6, "position");
      brNames.put(7, "recommend");
      brNames.put(8, "selected");
      brNames.put(9, "showAgree");
      // viewModel has the highest id, 10. Adding a property means giving it the next free id here
      // so that convertBrIdToString can name it.
      brNames.put(10, "viewModel");
    }
  }
}
