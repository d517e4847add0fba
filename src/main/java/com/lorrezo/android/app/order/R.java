package com.lorrezo.android.app.order;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public final class R {
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class animator {
        public static final int tab_animation = 956563456;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class attr {
        public static final int pstsDividerColor = 956366850;
        public static final int pstsDividerPadding = 956366853;
        public static final int pstsIndicatorColor = 956366848;
        public static final int pstsIndicatorHeight = 956366851;
        public static final int pstsScrollOffset = 956366855;
        public static final int pstsShouldExpand = 956366857;
        public static final int pstsTabBackground = 956366856;
        public static final int pstsTabPaddingLeftRight = 956366854;
        public static final int pstsTextAllCaps = 956366858;
        public static final int pstsUnderlineColor = 956366849;
        public static final int pstsUnderlineHeight = 956366852;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class color {
        public static final int background_tab_pressed = 956628992;
        public static final int black = 956628993;
        public static final int color_border_line = 956628994;
        public static final int desc_default = 956628995;
        public static final int gray = 956628996;
        public static final int popup_title_txt_color = 956628997;
        public static final int progress_bar = 956628998;
        public static final int progress_bar_bg = 956628999;
        public static final int red = 956629000;
        public static final int text_color_red = 956629001;
        public static final int top_screen_background = 956629002;
        public static final int white = 956629003;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class dimen {
        public static final int cicleview_height = 956694528;
        public static final int cicleview_margin = 956694529;
        public static final int select_view_height = 956694530;
        public static final int switch_tab_height = 956694531;

    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class drawable {
        public static final int arrow_down = 956432384;
        public static final int arrow_right = 956432385;
        public static final int arrow_right_grew = 956432386;
        public static final int back_icon = 956432387;
        public static final int background_tab = 956432388;
        public static final int click_more = 956432389;
        public static final int comm_icon_darrow = 956432390;
        public static final int comm_icon_sselect = 956432391;
        public static final int exception_empty = 956432392;
        public static final int eye = 956432393;
        public static final int good = 956432394;
        public static final int home_line1 = 956432395;
        public static final int icon_cal_arrow = 956432396;
        public static final int listview_header_arrow_icon = 956432397;
        public static final int my_act_icon = 956432398;
        public static final int my_fav_icon = 956432399;
        public static final int order_accept_button_bg = 956432400;
        public static final int order_auto_image = 956432401;
        public static final int order_auto_lottie_image = 956432402;
        public static final int order_detail_fold = 956432403;
        public static final int order_detail_unfold = 956432404;
        public static final int order_here_icon_bg = 956432405;
        public static final int order_mode_icon = 956432406;
        public static final int order_more_view_down_background = 956432407;
        public static final int order_more_view_up_background = 956432408;
        public static final int order_optimize_setting_button_bg = 956432409;
        public static final int order_phone_icon = 956432410;
        public static final int order_pre_icon = 956432411;
        public static final int order_prepare_status_custom_icon = 956432412;
        public static final int order_prepare_status_remind_background = 956432413;
        public static final int order_prepare_status_time_icon = 956432414;
        public static final int order_prepare_status_warn_background = 956432415;
        public static final int order_prepare_status_warn_icon = 956432416;
        public static final int order_print_icon = 956432417;
        public static final int order_red_button_bg = 956432418;
        public static final int order_tab_bottom_background = 956432419;
        public static final int order_tab_top_background = 956432420;
        public static final int order_take_icon_bg = 956432421;
        public static final int order_unread_text_background = 956432422;
        public static final int order_user_default_icon = 956432423;
        public static final int order_user_phone_icon = 956432424;
        public static final int order_wait_status_background = 956432425;
        public static final int order_white_button_bg = 956432426;
        public static final int popmenu_list_devider = 956432427;
        public static final int progress_bar_background_bg = 956432428;
        public static final int progress_bar_bg = 956432429;
        public static final int progress_bar_progress_bg = 956432430;
        public static final int red_point = 956432431;
        public static final int switch_tab_text_color = 956432432;
        public static final int tab_select_backgroud = 956432433;
        public static final int tab_unselect_backgroud = 956432434;
        public static final int title_help_icon = 956432435;
        public static final int unread_tips_icon = 956432436;
        public static final int user_guide_first = 956432437;
        public static final int user_guide_second = 956432438;
        public static final int user_guide_third = 956432439;
        public static final int white_point = 956432440;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class id {
        public static final int container = 956760099;
        public static final int food_detail_money = 956760074;
        public static final int item_bg = 956760097;
        public static final int item_desk_view = 956760070;
        public static final int item_name = 956760098;
        public static final int item_num_view = 956760071;
        public static final int item_time_view = 956760069;
        public static final int listView = 956760100;
        public static final int list_view = 956760106;
        public static final int loading_text = 956760086;
        public static final int loading_view = 956760085;
        public static final int order_accept_button = 956760134;
        public static final int order_action_layout = 956760092;
        public static final int order_auto_layout = 956760087;
        public static final int order_auto_lottie_view = 956760101;
        public static final int order_auto_num = 956760088;
        public static final int order_auto_tips = 956760089;
        public static final int order_auto_tips_action = 956760090;
        public static final int order_auto_view = 956760078;
        public static final int order_dinner_type_icon = 956760094;
        public static final int order_empty_view = 956760081;
        public static final int order_error_view = 956760079;
        public static final int order_filter_divider_view = 956760076;
        public static final int order_filter_view = 956760075;
        public static final int order_mode_button = 956760119;
        public static final int order_mode_icon = 956760118;
        public static final int order_optimize_ignore_button = 956760117;
        public static final int order_optimize_layout = 956760116;
        public static final int order_optimize_view = 956760080;
        public static final int order_overtime_divider_view = 956760107;
        public static final int order_overtime_layout = 956760108;
        public static final int order_overtime_view = 956760109;
        public static final int order_phone_button = 956760121;
        public static final int order_phone_divider_view = 956760122;
        public static final int order_phone_icon = 956760096;
        public static final int order_phone_view = 956760120;
        public static final int order_print_button = 956760125;
        public static final int order_print_fail_divider_view = 956760110;
        public static final int order_print_fail_layout = 956760111;
        public static final int order_print_fail_view = 956760112;
        public static final int order_print_icon = 956760124;
        public static final int order_print_view = 956760123;
        public static final int order_recyclerview = 956760083;
        public static final int order_refresh_view = 956760082;
        public static final int order_remind_view = 956760091;
        public static final int order_repertory_ignore_button = 956760114;
        public static final int order_repertory_listview = 956760115;
        public static final int order_repertory_view = 956760113;
        public static final int order_status = 956760095;
        public static final int order_status_view = 956760093;
        public static final int order_switch_tab = 956760067;
        public static final int order_tips_view = 956760077;
        public static final int order_title_bar = 956760066;
        public static final int order_unread_text = 956760084;
        public static final int order_viewpager = 956760068;
        public static final int pop_window_container = 956760132;
        public static final int pop_window_content = 956760133;
        public static final int tab_animator = 956760126;
        public static final int tab_red_point = 956760073;
        public static final int tab_title = 956760072;
        public static final int tips_action = 956760128;
        public static final int tips_tips = 956760127;
        public static final int tips_view = 956760105;
        public static final int title_cancel = 956760102;
        public static final int title_center_image = 956760131;
        public static final int title_center_text = 956760130;
        public static final int title_content = 956760103;
        public static final int title_ok = 956760104;
        public static final int title_view_layout = 956760129;
        public static final int twowayview_item_click_support = 956760064;
        public static final int twowayview_item_selection_support = 956760065;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class layout {
        public static final int acitvity_order = 956497920;
        public static final int desk_repertory_item_view = 956497921;
        public static final int filter_item_view = 956497922;
        public static final int food_detail_item = 956497923;
        public static final int food_item = 956497924;
        public static final int fragment_order = 956497925;
        public static final int list_foot_loading = 956497926;
        public static final int list_footer_vew = 956497927;
        public static final int list_header_vew = 956497928;
        public static final int order_amount = 956497929;
        public static final int order_auto_view = 956497930;
        public static final int order_cancel_footer = 956497931;
        public static final int order_cancel_tab = 956497932;
        public static final int order_closed_footer = 956497933;
        public static final int order_closed_tab = 956497934;
        public static final int order_empty_view = 956497935;
        public static final int order_food = 956497936;
        public static final int order_header = 956497937;
        public static final int order_more_item_view = 956497938;
        public static final int order_more_view = 956497939;
        public static final int order_optimize_view = 956497940;
        public static final int order_pre_footer = 956497941;
        public static final int order_pre_tab = 956497942;
        public static final int order_reason_view = 956497943;
        public static final int order_remind_view = 956497944;
        public static final int order_tab_view = 956497945;
        public static final int order_taken_footer = 956497946;
        public static final int order_taken_tab = 956497947;
        public static final int order_tips_view = 956497948;
        public static final int order_title_view = 956497949;
        public static final int order_user_guide_view = 956497950;
        public static final int order_wait_footer = 956497951;
        public static final int order_wait_tab = 956497952;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class string {
        public static final int app_name = 956825600;
        public static final int auto_view_has_order_tips = 956825601;
        public static final int auto_view_no_order_tips = 956825602;
        public static final int auto_view_order_setting = 956825603;
        public static final int auto_view_pre_order_setting = 956825604;
        public static final int error_view_admin_unsign_action = 956825605;
        public static final int error_view_admin_unsign_subtips = 956825606;
        public static final int error_view_category_subtips = 956825607;
        public static final int error_view_category_tips = 956825608;
        public static final int error_view_network_busy_action = 956825609;
        public static final int error_view_network_busy_subtips = 956825610;
        public static final int error_view_network_busy_tips = 956825611;
        public static final int error_view_no_order_action = 956825612;
        public static final int error_view_no_order_subtips = 956825613;
        public static final int error_view_no_order_tips = 956825614;
        public static final int error_view_operate_unsign_subtips = 956825615;
        public static final int error_view_reserversion_action = 956825616;
        public static final int error_view_reserversion_subtips = 956825617;
        public static final int error_view_reserversion_tips = 956825618;
        public static final int error_view_unset_action = 956825619;
        public static final int error_view_unset_subtips = 956825620;
        public static final int error_view_unset_tips = 956825621;
        public static final int error_view_unsign_tips = 956825622;
        public static final int listview_footer_tex = 956825623;
        public static final int listview_loading_tex = 956825624;
        public static final int shop_default_text = 956825625;
        public static final int tips_view_auto_accept_order = 956825626;
        public static final int tips_view_manual_accept_order = 956825627;
        public static final int tips_view_unset_action = 956825628;
        public static final int tips_view_unset_tips = 956825629;
        public static final int tips_view_unsign_admin_action = 956825630;
        public static final int tips_view_unsign_admin_tips = 956825631;
        public static final int tips_view_unsign_operate_tips = 956825632;
        public static final int unsetting_tips_text = 956825633;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public static final class styleable {
        public static final int[] PagerSlidingTabStrip = {
                956366848, 956366849, 956366850, 956366851, 956366852, 956366853,
                956366854, 956366855, 956366856, 956366857, 956366858 };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    }
}
