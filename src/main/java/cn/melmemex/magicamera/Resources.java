/*
 * Maps resource names to integer identifiers, grouped into nested classes by kind: animations,
 * attributes, booleans, colors, drawables, view ids, layouts, raw files, strings, styles, XML
 * files, and styleable index tables. Code elsewhere reads these static fields to pass a number
 * instead of a name. Styleable is the only part with internal links: its two arrays are built from
 * Attr fields, and its index fields point into those arrays. Every field is static, so no instance
 * of any class here is ever needed.
 */
package cn.melmemex.magicamera;

/**
 * Only the nested classes carry data; this outer class has no fields or methods of its own and
 * serves purely as a namespace.
 */
public final class Resources {
    /**
     * An instance exposes nothing that the static fields do not already give, so creating one has
     * no use.
     */
    public Resources() {
    }

    /**
     * Animation ids come in pairs of in and out, each with a direction: dialog_in_from_bottom and
     * dialog_out_from_bottom, slide_in_left and slide_out_left, and so on.
     */
    public static final class Anim {
        public static int dialog_in_from_bottom = 2130772013;
        public static int dialog_in_from_top = 2130772014;
        public static int dialog_out_from_bottom = 2130772015;
        public static int dialog_out_from_top = 2130772016;
        public static int slide_in_left = 2130772054;
        public static int slide_in_right = 2130772055;
        public static int slide_out_left = 2130772056;
        public static int slide_out_right = 2130772057;

        public Anim() {
        }
    }

    /**
     * Attribute ids, which are used by name here and also copied into the Styleable arrays.
     * Because those arrays are filled during class initialization, changing a value here after
     * Styleable has loaded does not change the arrays.
     */
    public static final class Attr {
        public static int backEnabled = 2130968648;
        public static int content = 2130968912;
        public static int enabled = 2130969019;
        public static int icon = 2130969151;
        public static int iconTint = 2130969157;
        public static int rb_color = 2130969691;
        public static int rb_duration = 2130969692;
        public static int rb_radius = 2130969693;
        public static int rb_rippleAmount = 2130969694;
        public static int rb_scale = 2130969695;
        public static int rb_strokeWidth = 2130969696;
        public static int rb_type = 2130969697;
        /**
         * This field is a different number from Color.textColor, which has the same simple name.
         * Any reference to it must name the nested class, or the wrong kind of id will be passed.
         */
        public static int textColor = 2130969897;
        public static int title = 2130969946;
        public static int value = 2130970000;

        public Attr() {
        }
    }

    /**
     * The only boolean id in the table.
     */
    public static final class Bool {
        public static int abc_config_actionMenuItemAllCaps = 2131034113;

        public Bool() {
        }
    }

    /**
     * Color ids. Within this class and the other id classes, values rise in the order the fields
     * are declared.
     */
    public static final class Color {
        public static int black = 2131099715;
        public static int cartoon_model_text_color = 2131099730;
        public static int colorAccent = 2131099731;
        public static int colorPrimary = 2131099732;
        public static int colorPrimaryDark = 2131099733;
        public static int dark_green = 2131099734;
        public static int divider = 2131099777;
        public static int dividerLight = 2131099778;
        public static int errorColor = 2131099780;
        public static int favorite = 2131099783;
        public static int goodsCheckedTextColor = 2131099786;
        public static int goodsNormalTextColor = 2131099787;
        public static int gray = 2131099788;
        public static int hasNew = 2131099789;
        public static int hintTextColor = 2131099792;
        public static int midDarkGray = 2131100401;
        public static int required = 2131100471;
        public static int ripple = 2131100472;
        public static int subTextColor = 2131100506;
        public static int textColor = 2131100515;
        public static int transparent = 2131100518;
        public static int vip = 2131100519;
        public static int white = 2131100520;
        public static int yahei = 2131100521;

        public Color() {
        }
    }

    /**
     * Drawable ids, referenced as Drawable2 everywhere since that is the class name.
     */
    public static final class Drawable2 {
        public static int agreement = 2131230839;
        public static int btn_pay_bg = 2131230998;
        public static int btn_wxlogin_bg = 2131231003;
        public static int camera_item_bg = 2131231004;
        public static int cancel_account = 2131231005;
        public static int cartoon = 2131231006;
        public static int change_face = 2131231007;
        public static int check_good_bg = 2131231008;
        public static int chk_bg = 2131231009;
        public static int colourize = 2131231010;
        public static int email = 2131231018;
        public static int feedback = 2131231020;
        public static int frame = 2131231021;
        public static int frame_dash = 2131231022;
        public static int half_trans_white = 2131231025;
        public static int head = 2131231026;
        public static int ic_back = 2131231029;
        public static int ic_browser = 2131231030;
        public static int ic_camera = 2131231037;
        public static int ic_checked = 2131231038;
        public static int ic_close = 2131231041;
        public static int ic_douyin = 2131231042;
        public static int ic_hot = 2131231043;
        public static int ic_official = 2131231052;
        public static int ic_privacy_settings = 2131231053;
        public static int ic_qq = 2131231054;
        public static int ic_settings = 2131231056;
        public static int ic_time = 2131231058;
        public static int ic_toggle_off = 2131231059;
        public static int ic_toggle_on = 2131231060;
        public static int ic_uncheck = 2131231061;
        public static int ic_wechat = 2131231062;
        public static int item_bg = 2131231065;
        public static int list = 2131231322;
        public static int login_bg = 2131231325;
        public static int logo = 2131231326;
        public static int main_top = 2131231339;
        public static int main_top_1 = 2131231340;
        public static int old = 2131231401;
        public static int open_vip_bg = 2131231402;
        public static int perm_mgr = 2131231405;
        public static int photo_fix = 2131231406;
        public static int policy = 2131231407;
        public static int right_arrow = 2131231408;
        public static int settings_top = 2131231552;
        public static int stretch_restore = 2131231560;
        public static int style_trans = 2131231561;
        public static int text_cursor = 2131231564;
        /**
         * The fields are ordered by name, not by number, so time_10 comes before time_5. Code that
         * needs the five, ten, fifteen order has to set that order itself rather than follow the
         * declaration order.
         */
        public static int time_10 = 2131231565;
        public static int time_15 = 2131231566;
        public static int time_20 = 2131231567;
        public static int time_40 = 2131231568;
        public static int time_5 = 2131231569;
        public static int time_50 = 2131231570;
        public static int time_60 = 2131231571;
        public static int time_70 = 2131231572;
        public static int time_item_bottom_bg = 2131231573;
        public static int vip_small = 2131231582;
        public static int vip_top = 2131231583;
        public static int white_circle = 2131231584;
        public static int white_round_10dp_bg = 2131231585;
        public static int white_round_4dp_bg = 2131231586;
        public static int white_round_8dp_bg = 2131231587;
        public static int young = 2131231588;
        public static int zoom = 2131231589;

        public Drawable2() {
        }
    }

    /**
     * View ids. Id.content and Id.divider share simple names with Attr.content and Color.divider
     * but hold different values. Mixing them up compiles, because all of them are plain int, yet
     * it looks up the wrong item.
     */
    public static final class Id {
        public static int adContainer = 2131296337;
        public static int btnSubmit = 2131296471;
        public static int btnWXLogin = 2131296472;
        public static int cameraItem = 2131296481;
        public static int chkAgree = 2131296495;
        public static int container = 2131296511;
        public static int content = 2131296512;
        public static int customSplashContainer = 2131296529;
        public static int divider = 2131296555;
        public static int etCode = 2131296581;
        public static int etPassword = 2131296583;
        public static int etPhone = 2131296584;
        public static int fillRipple = 2131296591;
        public static int goodsTag = 2131296612;
        public static int itemDouYin = 2131296641;
        public static int itemQQ = 2131296642;
        public static int iv = 2131296644;
        public static int ivArrow = 2131296646;
        public static int ivBack = 2131296647;
        public static int ivClose = 2131296648;
        public static int ivEnd = 2131296649;
        public static int ivHead = 2131296650;
        public static int ivHot = 2131296651;
        public static int ivLogo = 2131296653;
        public static int ivPersonalAds = 2131296654;
        public static int ivSettings = 2131296655;
        public static int ivTop = 2131296656;
        public static int ivVipSmall = 2131296657;
        public static int labelImage = 2131297365;
        public static int labelTag = 2131297373;
        public static int layoutAgree = 2131297379;
        public static int mask = 2131297401;
        public static int progressBar = 2131297541;
        public static int recyclerView = 2131297549;
        public static int rgType = 2131297552;
        public static int rootView = 2131297560;
        public static int statusBar = 2131297932;
        public static int strokeRipple = 2131297937;
        public static int textBg = 2131297957;
        public static int titleBar = 2131297975;
        public static int toolbar = 2131297980;
        public static int topView = 2131297983;
        public static int tv = 2131298010;
        public static int tv1 = 2131298011;
        public static int tvAdTip = 2131298012;
        public static int tvAgreeText = 2131298013;
        public static int tvAppName = 2131298015;
        public static int tvCancel = 2131298016;
        public static int tvColoring = 2131298018;
        public static int tvContent = 2131298020;
        public static int tvFix = 2131298025;
        public static int tvIcp = 2131298027;
        public static int tvLogin = 2131298028;
        public static int tvLogout = 2131298029;
        public static int tvName = 2131298033;
        public static int tvNegative = 2131298034;
        public static int tvOpen = 2131298040;
        public static int tvOriginPrice = 2131298041;
        public static int tvPay = 2131298042;
        public static int tvPerMgrTip = 2131298044;
        public static int tvPersonalAds = 2131298045;
        public static int tvPositive = 2131298046;
        public static int tvRestore = 2131298052;
        public static int tvSave = 2131298053;
        public static int tvSelectOtherType = 2131298054;
        public static int tvSelectStyle = 2131298055;
        public static int tvSelected = 2131298056;
        public static int tvTest = 2131298061;
        public static int tvTip = 2131298063;
        public static int tvTitle = 2131298064;
        public static int tvTrans = 2131298065;
        public static int tvValue = 2131298068;
        public static int tvVerify = 2131298069;
        public static int tvVersion = 2131298070;
        public static int tvVipExpire = 2131298071;
        public static int tvWatchAd = 2131298072;
        public static int tvZoom = 2131298073;
        public static int webView = 2131298099;

        public Id() {
        }
    }

    /**
     * Layout ids. Screen layouts end in _activity, while the other names end in _dialog or _item.
     */
    public static final class Layout {
        public static int cartoon_activity = 2131492950;
        public static int coloring_activity = 2131492951;
        public static int feedback_activity = 2131492970;
        public static int fix_activity = 2131492971;
        public static int func_item = 2131492972;
        public static int load_dialog = 2131493178;
        public static int login_activity = 2131493179;
        public static int main_activity = 2131493186;
        public static int pay_activity = 2131493243;
        public static int permission_mgr_activity = 2131493247;
        public static int phone_login_activity = 2131493248;
        public static int policy_dialog = 2131493249;
        public static int privacy_settings_activity = 2131493250;
        public static int select_login_type_dialog = 2131493382;
        public static int settings_activity = 2131493384;
        public static int settings_item = 2131493385;
        public static int splash_activity = 2131493387;
        public static int stretch_restore_activity = 2131493388;
        public static int style_trans_activity = 2131493389;
        public static int time_activity = 2131493391;
        public static int time_item = 2131493392;
        public static int verify_phone_activity = 2131493395;
        public static int vip_goods_item = 2131493396;
        public static int web_view_activity = 2131493397;
        public static int zoom_activity = 2131493398;

        public Layout() {
        }
    }

    /**
     * Raw resource ids. The values are not contiguous: kelvin_map is 2131623957 and the next
     * field, lomo_map, is 2131623960. Looping by adding one from the first id would therefore
     * reach values that no field here holds.
     */
    public static final class Raw {
        public static int amaro_map = 2131623936;
        public static int black_board1024 = 2131623937;
        public static int brannan_blowout = 2131623938;
        public static int brannan_contrast = 2131623939;
        public static int brannan_luma = 2131623940;
        public static int brannan_process = 2131623941;
        public static int brannan_screen = 2131623942;
        public static int early_bird_curves = 2131623943;
        public static int earlybird_blowout = 2131623944;
        public static int earlybird_map = 2131623945;
        public static int earlybird_overlay_map = 2131623946;
        public static int edge_burn = 2131623947;
        public static int hefe_gradient_map = 2131623948;
        public static int hefe_map = 2131623949;
        public static int hefe_metal = 2131623950;
        public static int hefe_soft_light = 2131623951;
        public static int hudson_background = 2131623952;
        public static int hudson_map = 2131623953;
        public static int if1977_blowout = 2131623954;
        public static int if1977_map = 2131623955;
        public static int inkwell_map = 2131623956;
        public static int kelvin_map = 2131623957;
        public static int lomo_map = 2131623960;
        public static int my_launcher_icon = 2131623961;
        public static int nashville_map = 2131623962;
        public static int overlay_map = 2131623963;
        public static int rise_map = 2131623964;
        public static int sierra_map = 2131623965;
        public static int sierra_vignette = 2131623966;
        public static int soft_light = 2131623967;
        public static int sutro_curves = 2131623968;
        public static int sutro_edge_burn = 2131623969;
        public static int sutro_metal = 2131623970;
        public static int toaster_color_shift = 2131623971;
        public static int toaster_curves = 2131623972;
        public static int toaster_metal = 2131623973;
        public static int toaster_overlay_map_warm = 2131623974;
        public static int toaster_soft_light = 2131623975;
        public static int valencia_gradient_map = 2131623976;
        public static int valencia_map = 2131623977;
        public static int vignette_map = 2131623978;
        public static int walden_map = 2131623979;
        public static int xpro_map = 2131623980;

        public Raw() {
        }
    }

    /**
     * Only one string id, app_name, is declared.
     */
    public static final class StringRes {
        public static int app_name = 2131820609;

        public StringRes() {
        }
    }

    /**
     * Style ids, which include the three RoundButtonStyle variants and the splash theme.
     */
    public static final class Style {
        public static int AppTheme = 2131886092;
        public static int AppTheme_AdAttribution = 2131886093;
        public static int AppTheme_AppBarOverlay = 2131886094;
        public static int AppTheme_PopupOverlay = 2131886095;
        public static int DialogAnimFromBottom = 2131886381;
        public static int DialogStyle = 2131886385;
        public static int LoginEditTextStyle = 2131886395;
        public static int MenuStyle = 2131886416;
        public static int RoundButtonStyle = 2131886440;
        public static int RoundButtonStyle_Fill = 2131886441;
        public static int RoundButtonStyle_Stroke = 2131886442;
        public static int Theme_Splash = 2131886747;

        public Style() {
        }
    }

    /**
     * Unlike the other nested classes, these values are not ids. The int[] fields list attribute
     * ids, and each int field is the position of one attribute within its matching array.
     */
    public static final class Styleable {
        /**
         * The RippleLayout_ prefix marks indices into the RippleLayout array below, numbered 0 to
         * 6 in the same order. For example, RippleLayout_rb_scale is 4, and RippleLayout[4] holds
         * Attr.rb_scale. Reordering the array without renumbering these fields would read the
         * wrong attribute.
         */
        public static int RippleLayout_rb_color = 0;
        public static int RippleLayout_rb_duration = 1;
        public static int RippleLayout_rb_radius = 2;
        public static int RippleLayout_rb_rippleAmount = 3;
        public static int RippleLayout_rb_scale = 4;
        public static int RippleLayout_rb_strokeWidth = 5;
        public static int RippleLayout_rb_type = 6;
        /**
         * Numbering starts again at 0 for TitleBar. TitleBar_backEnabled and RippleLayout_rb_color
         * are both 0 but index different arrays, so the prefix must match the array being read.
         */
        public static int TitleBar_backEnabled = 0;
        public static int TitleBar_textColor = 1;
        public static int TitleBar_title = 2;
        /**
         * This array is built once, when Styleable is initialized, by copying the current Attr
         * values, and it has seven entries. Since the field is a mutable array reference, its
         * contents or the reference itself can still be changed at runtime.
         */
        public static int[] RippleLayout = new int[]{Attr.rb_color, Attr.rb_duration, Attr.rb_radius, Attr.rb_rippleAmount, Attr.rb_scale, Attr.rb_strokeWidth, Attr.rb_type};
        /**
         * It holds three entries, in the order backEnabled, textColor, title, matching TitleBar_
         * indices 0, 1 and 2. Here textColor means Attr.textColor, not Color.textColor.
         */
        public static int[] TitleBar = new int[]{Attr.backEnabled, Attr.textColor, Attr.title};

        public Styleable() {
        }
    }

    /**
     * Holds the id of one XML resource, network_security_config.
     */
    public static final class Xml {
        public static int network_security_config = 2132017162;

        public Xml() {
        }
    }
}
