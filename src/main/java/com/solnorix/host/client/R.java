package com.solnorix.host.client;

public final class R {
    public static final class attr {
        public static final int font = 1275265249;
        public static final int fontProviderAuthority = 1275265251;
        public static final int fontProviderCerts = 1275265252;
        public static final int fontProviderFetchStrategy = 1275265253;
        public static final int fontProviderFetchTimeout = 1275265254;
        public static final int fontProviderPackage = 1275265255;
        public static final int fontProviderQuery = 1275265256;
        public static final int fontStyle = 1275265257;
        public static final int fontWeight = 1275265259;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1275330560;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 1275396270;
        public static final int notification_icon_bg_color = 1275396271;
        public static final int notification_material_background_media_default_color = 1275396272;
        public static final int primary_text_default_material_dark = 1275396278;
        public static final int ripple_material_light = 1275396284;
        public static final int secondary_text_default_material_dark = 1275396285;
        public static final int secondary_text_default_material_light = 1275396286;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 1275461715;
        public static final int compat_button_inset_vertical_material = 1275461716;
        public static final int compat_button_padding_horizontal_material = 1275461717;
        public static final int compat_button_padding_vertical_material = 1275461718;
        public static final int compat_control_corner_material = 1275461719;
        public static final int notification_action_icon_size = 1275461930;
        public static final int notification_action_text_size = 1275461931;
        public static final int notification_big_circle_margin = 1275461932;
        public static final int notification_content_margin_start = 1275461933;
        public static final int notification_large_icon_height = 1275461934;
        public static final int notification_large_icon_width = 1275461935;
        public static final int notification_main_column_padding_top = 1275461936;
        public static final int notification_media_narrow_margin = 1275461937;
        public static final int notification_right_icon_size = 1275461938;
        public static final int notification_right_side_padding_top = 1275461939;
        public static final int notification_small_icon_background_padding = 1275461940;
        public static final int notification_small_icon_size_as_large = 1275461941;
        public static final int notification_subtext_size = 1275461942;
        public static final int notification_top_pad = 1275461943;
        public static final int notification_top_pad_large_text = 1275461944;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 1275527579;
        public static final int notification_bg = 1275527580;
        public static final int notification_bg_low = 1275527581;
        public static final int notification_bg_low_normal = 1275527582;
        public static final int notification_bg_low_pressed = 1275527583;
        public static final int notification_bg_normal = 1275527584;
        public static final int notification_bg_normal_pressed = 1275527585;
        public static final int notification_icon_background = 1275527586;
        public static final int notification_template_icon_bg = 1275527587;
        public static final int notification_template_icon_low_bg = 1275527588;
        public static final int notification_tile_bg = 1275527589;
        public static final int notify_panel_notification_icon_bg = 1275527590;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 1275592756;
        public static final int action_container = 1275592764;
        public static final int action_divider = 1275592766;
        public static final int action_image = 1275592767;
        public static final int action_text = 1275592773;
        public static final int actions = 1275592774;
        public static final int async = 1275592802;
        public static final int blocking = 1275592812;
        public static final int cancel_action = 1275592864;
        public static final int chronometer = 1275592884;
        public static final int end_padder = 1275592940;
        public static final int forever = 1275592975;
        public static final int icon = 1275593042;
        public static final int icon_group = 1275593043;
        public static final int info = 1275593086;
        public static final int italic = 1275593106;
        public static final int line1 = 1275593164;
        public static final int line3 = 1275593165;
        public static final int media_actions = 1275593253;
        public static final int normal = 1275593268;
        public static final int notification_background = 1275593271;
        public static final int notification_main_column = 1275593272;
        public static final int notification_main_column_container = 1275593273;
        public static final int right_icon = 1275593320;
        public static final int right_side = 1275593321;
        public static final int status_bar_latest_event_content = 1275593375;
        public static final int text = 1275593402;
        public static final int text2 = 1275593403;
        public static final int time = 1275593415;
        public static final int title = 1275593417;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 1275658242;
        public static final int status_bar_notification_info_maxnum = 1275658245;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 1275724015;
        public static final int notification_action_tombstone = 1275724016;
        public static final int notification_media_action = 1275724017;
        public static final int notification_media_cancel_action = 1275724018;
        public static final int notification_template_big_media = 1275724019;
        public static final int notification_template_big_media_custom = 1275724020;
        public static final int notification_template_big_media_narrow = 1275724021;
        public static final int notification_template_big_media_narrow_custom = 1275724022;
        public static final int notification_template_custom_big = 1275724023;
        public static final int notification_template_icon_group = 1275724024;
        public static final int notification_template_lines_media = 1275724025;
        public static final int notification_template_media = 1275724026;
        public static final int notification_template_media_custom = 1275724027;
        public static final int notification_template_part_chronometer = 1275724028;
        public static final int notification_template_part_time = 1275724029;

        private layout() {}
    }

    public static final class string {
        public static final int err_cannot_connect_server = 1275789461;
        public static final int err_cannot_connect_server_dns_error = 1275789462;
        public static final int err_connect_server_timeout_error = 1275789463;
        public static final int err_internal_error = 1275789464;
        public static final int err_server_internal_error = 1275789465;
        public static final int err_unknown_error = 1275789466;
        public static final int status_bar_notification_info_overflow = 1275789735;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 1275854858;
        public static final int TextAppearance_Compat_Notification = 1275855204;
        public static final int TextAppearance_Compat_Notification_Info = 1275855205;
        public static final int TextAppearance_Compat_Notification_Info_Media = 1275855206;
        public static final int TextAppearance_Compat_Notification_Line2 = 1275855207;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 1275855208;
        public static final int TextAppearance_Compat_Notification_Media = 1275855209;
        public static final int TextAppearance_Compat_Notification_Time = 1275855210;
        public static final int TextAppearance_Compat_Notification_Time_Media = 1275855211;
        public static final int TextAppearance_Compat_Notification_Title = 1275855212;
        public static final int TextAppearance_Compat_Notification_Title_Media = 1275855213;
        public static final int Widget_Compat_NotificationActionContainer = 1275855319;
        public static final int Widget_Compat_NotificationActionText = 1275855320;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{1275265251, 1275265252, 1275265253, 1275265254, 1275265255, 1275265256};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 1275265249, 1275265257, 1275265258, 1275265259, 1275265536};
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {}
    }
}
