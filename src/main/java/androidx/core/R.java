package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968794;
        public static final int fontProviderAuthority = 2130968796;
        public static final int fontProviderCerts = 2130968797;
        public static final int fontProviderFetchStrategy = 2130968798;
        public static final int fontProviderFetchTimeout = 2130968799;
        public static final int fontProviderPackage = 2130968800;
        public static final int fontProviderQuery = 2130968801;
        public static final int fontStyle = 2130968802;
        public static final int fontVariationSettings = 2130968803;
        public static final int fontWeight = 2130968804;
        public static final int ttcIndex = 2130969106;
        public static final int alpha;

        private attr() {
        }

        static {
            alpha = 2130968615;
        }
    }

    public static final class color {
        public static final int notification_icon_bg_color = 2131099786;
        public static final int ripple_material_light = 2131099797;
        public static final int secondary_text_default_material_light = 2131099799;
        public static final int notification_action_color_filter;

        private color() {
        }

        static {
            notification_action_color_filter = 2131099785;
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int notification_action_icon_size = 2131165380;
        public static final int notification_action_text_size = 2131165381;
        public static final int notification_content_margin_start = 2131165383;
        public static final int notification_large_icon_height = 2131165384;
        public static final int notification_main_column_padding_top = 2131165386;
        public static final int notification_media_narrow_margin = 2131165387;
        public static final int notification_right_side_padding_top = 2131165389;
        public static final int compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width;
        public static final int notification_big_circle_margin;
        public static final int notification_large_icon_width;
        public static final int notification_right_icon_size;
        public static final int notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int notification_top_pad;
        public static final int notification_top_pad_large_text;

        private dimen() {
        }

        static {
            compat_notification_large_icon_max_height = 2131165267;
            compat_notification_large_icon_max_width = 2131165268;
            notification_big_circle_margin = 2131165382;
            notification_large_icon_width = 2131165385;
            notification_right_icon_size = 2131165388;
            notification_small_icon_background_padding = 2131165390;
            notification_small_icon_size_as_large = 2131165391;
            notification_subtext_size = 2131165392;
            notification_top_pad = 2131165393;
            notification_top_pad_large_text = 2131165394;
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230894;
        public static final int notification_bg_low_normal = 2131230897;
        public static final int notification_bg_low_pressed = 2131230898;
        public static final int notification_bg_normal = 2131230899;
        public static final int notification_bg_normal_pressed = 2131230900;
        public static final int notification_tile_bg = 2131230904;
        public static final int notify_panel_notification_icon_bg = 2131230905;
        public static final int notification_bg;
        public static final int notification_bg_low;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;

        private drawable() {
        }

        static {
            notification_bg = 2131230895;
            notification_bg_low = 2131230896;
            notification_icon_background = 2131230901;
            notification_template_icon_bg = 2131230902;
            notification_template_icon_low_bg = 2131230903;
        }
    }

    public static final class id {
        public static final int async = 2131296291;
        public static final int blocking = 2131296295;
        public static final int forever = 2131296448;
        public static final int icon_group = 2131296466;
        public static final int italic = 2131296472;
        public static final int normal = 2131296518;
        public static final int action_container;
        public static final int action_divider;
        public static final int action_image;
        public static final int action_text;
        public static final int actions;
        public static final int chronometer;
        public static final int icon;
        public static final int info;
        public static final int line1;
        public static final int line3;
        public static final int notification_background;
        public static final int notification_main_column;
        public static final int notification_main_column_container;
        public static final int right_icon;
        public static final int right_side;
        public static final int tag_transition_group;
        public static final int tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners;
        public static final int text;
        public static final int text2;
        public static final int time;
        public static final int title;

        private id() {
        }

        static {
            action_container = 2131296271;
            action_divider = 2131296273;
            action_image = 2131296274;
            action_text = 2131296280;
            actions = 2131296281;
            chronometer = 2131296353;
            icon = 2131296465;
            info = 2131296470;
            line1 = 2131296487;
            line3 = 2131296488;
            notification_background = 2131296519;
            notification_main_column = 2131296520;
            notification_main_column_container = 2131296521;
            right_icon = 2131296559;
            right_side = 2131296560;
            tag_transition_group = 2131296635;
            tag_unhandled_key_event_manager = 2131296636;
            tag_unhandled_key_listeners = 2131296637;
            text = 2131296638;
            text2 = 2131296639;
            time = 2131296648;
            title = 2131296649;
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum;

        private integer() {
        }

        static {
            status_bar_notification_info_maxnum = 2131361807;
        }
    }

    public static final class layout {
        public static final int notification_template_icon_group = 2131492958;
        public static final int notification_template_part_chronometer = 2131492962;
        public static final int notification_template_part_time = 2131492963;
        public static final int notification_action;
        public static final int notification_action_tombstone;
        public static final int notification_template_custom_big;

        private layout() {
        }

        static {
            notification_action = 2131492949;
            notification_action_tombstone = 2131492950;
            notification_template_custom_big = 2131492957;
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow;

        private string() {
        }

        static {
            status_bar_notification_info_overflow = 2131689684;
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755295;
        public static final int TextAppearance_Compat_Notification_Info = 2131755296;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755298;
        public static final int TextAppearance_Compat_Notification_Time = 2131755301;
        public static final int TextAppearance_Compat_Notification_Title = 2131755303;
        public static final int Widget_Compat_NotificationActionContainer = 2131755470;
        public static final int Widget_Compat_NotificationActionText = 2131755471;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968615};
        public static final int[] FontFamily = new int[]{2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968794, 2130968802, 2130968803, 2130968804, 2130969106};
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};

        private styleable() {
        }
    }
}
