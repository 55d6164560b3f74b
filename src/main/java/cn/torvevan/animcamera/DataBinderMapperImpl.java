/*
 * Maps the app's layout resources to their binding classes for the data binding runtime.
 * getDataBinder turns a layout resource id into a small local code through layoutIdToCode. It then
 * checks that the root view carries the expected "layout/<name>_0" tag and constructs the matching
 * *BindingImpl. getLayoutId goes the other way, from that tag string back to the resource id
 * through LayoutIdMap. convertBrIdToString names bindable ids from BrIdMap, and
 * collectDependencies supplies the mappers of the libraries. All three tables are filled once in
 * static initializers and are only read after that.
 */
package cn.torvevan.animcamera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.databinding.CartoonActivityBindingImpl;
import cn.torvevan.animcamera.databinding.ColoringActivityBindingImpl;
import cn.torvevan.animcamera.databinding.FixActivityBindingImpl;
import cn.torvevan.animcamera.databinding.FuncItemBindingImpl;
import cn.torvevan.animcamera.databinding.LoginActivityBindingImpl;
import cn.torvevan.animcamera.databinding.MainActivityBindingImpl;
import cn.torvevan.animcamera.databinding.PayActivityBindingImpl;
import cn.torvevan.animcamera.databinding.PermissionMgrActivityBindingImpl;
import cn.torvevan.animcamera.databinding.ResetPasswordActivityBindingImpl;
import cn.torvevan.animcamera.databinding.SettingsActivityBindingImpl;
import cn.torvevan.animcamera.databinding.SettingsItemBindingImpl;
import cn.torvevan.animcamera.databinding.SplashActivityBindingImpl;
import cn.torvevan.animcamera.databinding.StretchRestoreActivityBindingImpl;
import cn.torvevan.animcamera.databinding.StyleTransActivityBindingImpl;
import cn.torvevan.animcamera.databinding.TimeActivityBindingImpl;
import cn.torvevan.animcamera.databinding.TimeItemBindingImpl;
import cn.torvevan.animcamera.databinding.VipGoodsItemBindingImpl;
import cn.torvevan.animcamera.databinding.WebViewActivityBindingImpl;
import cn.torvevan.animcamera.databinding.ZoomActivityBindingImpl;
import cn.melmemex.magicamera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a resource id to a local code from 1 to 19. SparseIntArray.get returns 0 for an id that
     * was never put, so the codes start at 1 and a result of 0 means the layout is not one of
     * these.
     */
    private static final SparseIntArray layoutIdToCode = new SparseIntArray(19);
    /**
     * Local codes only select a switch case in getDataBinder, so each must be unique and above
     * zero. Adding a layout takes a new constant, a put in the static block, a new case, and a
     * LayoutIdMap entry.
     */
    private static final int LAYOUT_CARTOON_ACTIVITY = 1;
    private static final int LAYOUT_COLORING_ACTIVITY = 2;
    private static final int LAYOUT_FIX_ACTIVITY = 3;
    private static final int LAYOUT_FUNC_ITEM = 4;
    private static final int LAYOUT_LOGIN_ACTIVITY = 5;
    private static final int LAYOUT_MAIN_ACTIVITY = 6;
    private static final int LAYOUT_PAY_ACTIVITY = 7;
    private static final int LAYOUT_PERMISSION_MGR_ACTIVITY = 8;
    private static final int LAYOUT_RESET_PASSWORD_ACTIVITY = 9;
    private static final int LAYOUT_SETTINGS_ACTIVITY = 10;
    private static final int LAYOUT_SETTINGS_ITEM = 11;
    private static final int LAYOUT_SPLASH_ACTIVITY = 12;
    private static final int LAYOUT_STRETCH_RESTORE_ACTIVITY = 13;
    private static final int LAYOUT_STYLE_TRANS_ACTIVITY = 14;
    private static final int LAYOUT_TIME_ACTIVITY = 15;
    private static final int LAYOUT_TIME_ITEM = 16;
    private static final int LAYOUT_VIP_GOODS_ITEM = 17;
    private static final int LAYOUT_WEB_VIEW_ACTIVITY = 18;
    private static final int LAYOUT_ZOOM_ACTIVITY = 19;
    static {
        // Each put ties an app layout to its code, and the 19 entries match the initial capacity
        // of 19.
        layoutIdToCode.put(R.layout.cartoon_activity, LAYOUT_CARTOON_ACTIVITY);
        layoutIdToCode.put(R.layout.coloring_activity, LAYOUT_COLORING_ACTIVITY);
        layoutIdToCode.put(R.layout.fix_activity, LAYOUT_FIX_ACTIVITY);
        layoutIdToCode.put(R.layout.func_item, LAYOUT_FUNC_ITEM);
        layoutIdToCode.put(R.layout.login_activity, LAYOUT_LOGIN_ACTIVITY);
        layoutIdToCode.put(R.layout.main_activity, LAYOUT_MAIN_ACTIVITY);
        layoutIdToCode.put(R.layout.pay_activity, LAYOUT_PAY_ACTIVITY);
        layoutIdToCode.put(R.layout.permission_mgr_activity, LAYOUT_PERMISSION_MGR_ACTIVITY);
        layoutIdToCode.put(R.layout.reset_password_activity, LAYOUT_RESET_PASSWORD_ACTIVITY);
        layoutIdToCode.put(R.layout.settings_activity, LAYOUT_SETTINGS_ACTIVITY);
        layoutIdToCode.put(R.layout.settings_item, LAYOUT_SETTINGS_ITEM);
        layoutIdToCode.put(R.layout.splash_activity, LAYOUT_SPLASH_ACTIVITY);
        layoutIdToCode.put(R.layout.stretch_restore_activity, LAYOUT_STRETCH_RESTORE_ACTIVITY);
        layoutIdToCode.put(R.layout.style_trans_activity, LAYOUT_STYLE_TRANS_ACTIVITY);
        layoutIdToCode.put(R.layout.time_activity, LAYOUT_TIME_ACTIVITY);
        layoutIdToCode.put(R.layout.time_item, LAYOUT_TIME_ITEM);
        layoutIdToCode.put(R.layout.vip_goods_item, LAYOUT_VIP_GOODS_ITEM);
        layoutIdToCode.put(R.layout.web_view_activity, LAYOUT_WEB_VIEW_ACTIVITY);
        layoutIdToCode.put(R.layout.zoom_activity, LAYOUT_ZOOM_ACTIVITY);
    }

    /**
     * The binding component is passed unchanged to the chosen constructor.
     * CartoonActivityBindingImpl and ColoringActivityBindingImpl both end their constructors with
     * invalidateAll, so the binding they return already has a rebind requested.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
        int layoutId) {
        // Example: R.layout.cartoon_activity looks up to 1 and reaches the LAYOUT_CARTOON_ACTIVITY
        // case. An id that was never put looks up to 0, skips the whole block and returns null.
        int localizedLayoutId = layoutIdToCode.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before any construction, so a view from another layout fails instead
            // of being bound with the wrong class. Each *BindingImpl constructor sets the root's
            // plain tag to null, so passing an already bound root here again reaches the "view
            // must have a tag" exception.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CARTOON_ACTIVITY: {
                    // Only the _0 variant of each layout is accepted. A tag that does not match
                    // for this code throws IllegalArgumentException, and the message names the tag
                    // that was received.
                    if ("layout/cartoon_activity_0".equals(tag)) {
                        return new CartoonActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cartoon_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_COLORING_ACTIVITY: {
                    if ("layout/coloring_activity_0".equals(tag)) {
                        return new ColoringActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for coloring_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_FIX_ACTIVITY: {
                    if ("layout/fix_activity_0".equals(tag)) {
                        return new FixActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fix_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_FUNC_ITEM: {
                    if ("layout/func_item_0".equals(tag)) {
                        return new FuncItemBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for func_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGIN_ACTIVITY: {
                    if ("layout/login_activity_0".equals(tag)) {
                        return new LoginActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MAIN_ACTIVITY: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_PAY_ACTIVITY: {
                    if ("layout/pay_activity_0".equals(tag)) {
                        return new PayActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_PERMISSION_MGR_ACTIVITY: {
                    if ("layout/permission_mgr_activity_0".equals(tag)) {
                        return new PermissionMgrActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for permission_mgr_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_RESET_PASSWORD_ACTIVITY: {
                    if ("layout/reset_password_activity_0".equals(tag)) {
                        return new ResetPasswordActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reset_password_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGS_ACTIVITY: {
                    if ("layout/settings_activity_0".equals(tag)) {
                        return new SettingsActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGS_ITEM: {
                    if ("layout/settings_item_0".equals(tag)) {
                        return new SettingsItemBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SPLASH_ACTIVITY: {
                    if ("layout/splash_activity_0".equals(tag)) {
                        return new SplashActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_STRETCH_RESTORE_ACTIVITY: {
                    if ("layout/stretch_restore_activity_0".equals(tag)) {
                        return new StretchRestoreActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stretch_restore_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_STYLE_TRANS_ACTIVITY: {
                    if ("layout/style_trans_activity_0".equals(tag)) {
                        return new StyleTransActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for style_trans_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_TIME_ACTIVITY: {
                    if ("layout/time_activity_0".equals(tag)) {
                        return new TimeActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for time_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_TIME_ITEM: {
                    if ("layout/time_item_0".equals(tag)) {
                        return new TimeItemBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for time_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIP_GOODS_ITEM: {
                    if ("layout/vip_goods_item_0".equals(tag)) {
                        return new VipGoodsItemBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WEB_VIEW_ACTIVITY: {
                    if ("layout/web_view_activity_0".equals(tag)) {
                        return new WebViewActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ZOOM_ACTIVITY: {
                    if ("layout/zoom_activity_0".equals(tag)) {
                        return new ZoomActivityBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for zoom_activity is invalid. Received: " + tag);
                }
            }
        }
        // This line is reached only when the layout id is not in layoutIdToCode. Every known code
        // either returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
                                         int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToCode.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; the other views are not checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so for a known layout id this overload returns null once
            // views[0] has a tag, and throws if it has none.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same value layoutIdToCode uses for absence.
        // Example: "layout/zoom_activity_0" gives R.layout.zoom_activity.
        if (tag == null) {
            return 0;
        }
        Integer tmpCode = LayoutIdMap.layoutIdsByName.get(tag);
        return tmpCode == null ? 0 : tmpCode;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for an id that is not in BrIdMap. Example: 5 gives
        // "viewModel", the id that ColoringActivityBindingImpl.setVariable checks.
        return BrIdMap.brNames.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list holding three new mapper instances. The first comes from the
        // data binding base adapters library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.dormedor.DataBinderMapperImpl());
        result.add(new galbedex.lib.DataBinderMapperImpl());
        return result;
    }

    /**
     * This is a holder class, and Java initializes it on first access. The name table is therefore
     * built only when getLayoutId first reads it.
     */
    private static class LayoutIdMap {
        /**
         * The keys are the same tag strings that getDataBinder compares against, and the values
         * are layout resource ids. This table and layoutIdToCode must list the same 19 layouts.
         */
        static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(19);

        static {
            layoutIdsByName.put("layout/cartoon_activity_0", R.layout.cartoon_activity);
            layoutIdsByName.put("layout/coloring_activity_0", R.layout.coloring_activity);
            layoutIdsByName.put("layout/fix_activity_0", R.layout.fix_activity);
            layoutIdsByName.put("layout/func_item_0", R.layout.func_item);
            layoutIdsByName.put("layout/login_activity_0", R.layout.login_activity);
            layoutIdsByName.put("layout/main_activity_0", R.layout.main_activity);
            layoutIdsByName.put("layout/pay_activity_0", R.layout.pay_activity);
            layoutIdsByName.put("layout/permission_mgr_activity_0", R.layout.permission_mgr_activity);
            layoutIdsByName.put("layout/reset_password_activity_0", R.layout.reset_password_activity);
            layoutIdsByName.put("layout/settings_activity_0", R.layout.settings_activity);
            layoutIdsByName.put("layout/settings_item_0", R.layout.settings_item);
            layoutIdsByName.put("layout/splash_activity_0", R.layout.splash_activity);
            layoutIdsByName.put("layout/stretch_restore_activity_0", R.layout.stretch_restore_activity);
            layoutIdsByName.put("layout/style_trans_activity_0", R.layout.style_trans_activity);
            layoutIdsByName.put("layout/time_activity_0", R.layout.time_activity);
            layoutIdsByName.put("layout/time_item_0", R.layout.time_item);
            layoutIdsByName.put("layout/vip_goods_item_0", R.layout.vip_goods_item);
            layoutIdsByName.put("layout/web_view_activity_0", R.layout.web_view_activity);
            layoutIdsByName.put("layout/zoom_activity_0", R.layout.zoom_activity);
        }
    }

    /**
     * Holds bindable ids by index. Id 0 is _all, the field id that ColoringActivityBindingImpl
     * accepts as a change to the resultReady LiveData.
     */
    private static class BrIdMap {
        static final SparseArray<String> brNames = new SparseArray<String>(6);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "allowed");
            brNames.put(2, "goods");
            brNames.put(3, "item");
            brNames.put(4, "position");
            brNames.put(5, "viewModel");
        }
    }
}
