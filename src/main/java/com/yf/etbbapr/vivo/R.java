package com.yf.etbbapr.vivo;

public final class R {

    public static final class color{
            public static final int colorAccent = 0x7f010000;
            public static final int colorPrimary = 0x7f010001;
            public static final int colorPrimaryDark = 0x7f010002;
            public static final int white = 0x7f010003;
    }
    public static final class dimen{
            public static final int activity_horizontal_margin = 0x7f020000;
            public static final int activity_vertical_margin = 0x7f020001;
    }
    public static final class drawable{
            public static final int bg_detail_btn = 0x7f030000;
            public static final int bg_install_btn = 0x7f030001;
            public static final int ic_launcher = 0x7f030002;
            public static final int native_bg_splash_feed_ad_container = 0x7f030003;
            public static final int native_bg_splash_feed_ad_icon = 0x7f030004;
            public static final int native_bg_splash_feed_ad_skip = 0x7f030005;
            public static final int native_bg_splash_feed_ad_time = 0x7f030006;
            public static final int native_ic_splash_feed_ad_background = 0x7f030007;
            public static final int native_ic_splash_feed_ad_screen = 0x7f030008;
            public static final int native_logo_vivo_img = 0x7f030009;
            public static final int shape_dialog_psd_bg = 0x7f03000a;
    }
    public static final class id{
            public static final int adwebViewContainer = 0x7f040000;
            public static final int app_ad_logo = 0x7f040001;
            public static final int app_desc_view = 0x7f040002;
            public static final int app_icon_view = 0x7f040003;
            public static final int app_layout = 0x7f040004;
            public static final int app_title_view = 0x7f040005;
            public static final int close_iv = 0x7f040006;
            public static final int install_btn = 0x7f040007;
            public static final int native_ad_container = 0x7f040008;
            public static final int timeTv = 0x7f040009;
            public static final int web_ad_logo = 0x7f04000a;
    }
    public static final class layout{
            public static final int activity_native_splash = 0x7f050000;
    }
    public static final class mipmap{
            public static final int ad_logo_img = 0x7f060000;
            public static final int install_bn_normal_bg_img = 0x7f060001;
            public static final int install_bn_pressed_bg_img = 0x7f060002;
            public static final int vivo_module_biz_ui_interstitial_detail_bn_normal = 0x7f060003;
            public static final int vivo_module_biz_ui_interstitial_detail_bn_pressed = 0x7f060004;
    }
    public static final class string{
            public static final int app_name = 0x7f070000;
    }
    public static final class style{
            public static final int AppBaseTheme = 0x7f080000;
            public static final int AppTheme = 0x7f080001;
    }
    public static final class xml{
            public static final int bd_file_paths = 0x7f090000;
            public static final int gdt_file_path = 0x7f090001;
    }


}
