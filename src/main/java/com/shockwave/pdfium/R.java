package com.shockwave.pdfium;

public final class R {

	private R() {}

	public static final class attr {
		private attr() {}

		public static final int font = 0x7f0401c8;
		public static final int fontProviderAuthority = 0x7f0401cb;
		public static final int fontProviderCerts = 0x7f0401cc;
		public static final int fontProviderFetchStrategy = 0x7f0401cd;
		public static final int fontProviderFetchTimeout = 0x7f0401ce;
		public static final int fontProviderPackage = 0x7f0401cf;
		public static final int fontProviderQuery = 0x7f0401d0;
		public static final int fontStyle = 0x7f0401d2;
		public static final int fontWeight = 0x7f0401d4;
	}

	public static final class bool {
		private bool() {}

		public static final int abc_action_bar_embed_tabs = 0x7f050000;
	}

	public static final class color {
		private color() {}

		public static final int notification_action_color_filter = 0x7f060260;
		public static final int notification_icon_bg_color = 0x7f060261;
		public static final int notification_material_background_media_default_color = 0x7f060262;
		public static final int primary_text_default_material_dark = 0x7f06026b;
		public static final int ripple_material_light = 0x7f060272;
		public static final int secondary_text_default_material_dark = 0x7f060275;
		public static final int secondary_text_default_material_light = 0x7f060276;
	}

	public static final class dimen {
		private dimen() {}

		public static final int compat_button_inset_horizontal_material = 0x7f070060;
		public static final int compat_button_inset_vertical_material = 0x7f070061;
		public static final int compat_button_padding_horizontal_material = 0x7f070062;
		public static final int compat_button_padding_vertical_material = 0x7f070063;
		public static final int compat_control_corner_material = 0x7f070064;
		public static final int notification_action_icon_size = 0x7f070275;
		public static final int notification_action_text_size = 0x7f070276;
		public static final int notification_big_circle_margin = 0x7f070277;
		public static final int notification_content_margin_start = 0x7f070278;
		public static final int notification_large_icon_height = 0x7f070279;
		public static final int notification_large_icon_width = 0x7f07027a;
		public static final int notification_main_column_padding_top = 0x7f07027b;
		public static final int notification_media_narrow_margin = 0x7f07027c;
		public static final int notification_right_icon_size = 0x7f07027d;
		public static final int notification_right_side_padding_top = 0x7f07027e;
		public static final int notification_small_icon_background_padding = 0x7f07027f;
		public static final int notification_small_icon_size_as_large = 0x7f070280;
		public static final int notification_subtext_size = 0x7f070281;
		public static final int notification_top_pad = 0x7f070282;
		public static final int notification_top_pad_large_text = 0x7f070283;
	}

	public static final class drawable {
		private drawable() {}

		public static final int notification_action_background = 0x7f08014c;
		public static final int notification_bg = 0x7f08014d;
		public static final int notification_bg_low = 0x7f08014e;
		public static final int notification_bg_low_normal = 0x7f08014f;
		public static final int notification_bg_low_pressed = 0x7f080150;
		public static final int notification_bg_normal = 0x7f080151;
		public static final int notification_bg_normal_pressed = 0x7f080152;
		public static final int notification_icon_background = 0x7f080153;
		public static final int notification_template_icon_bg = 0x7f080154;
		public static final int notification_template_icon_low_bg = 0x7f080155;
		public static final int notification_tile_bg = 0x7f080156;
		public static final int notify_panel_notification_icon_bg = 0x7f080157;
	}

	public static final class id {
		private id() {}

		public static final int action0 = 0x7f0a0035;
		public static final int action_container = 0x7f0a0040;
		public static final int action_divider = 0x7f0a0042;
		public static final int action_image = 0x7f0a0043;
		public static final int action_text = 0x7f0a004a;
		public static final int actions = 0x7f0a004b;
		public static final int async = 0x7f0a0062;
		public static final int blocking = 0x7f0a0073;
		public static final int cancel_action = 0x7f0a0084;
		public static final int chronometer = 0x7f0a0095;
		public static final int end_padder = 0x7f0a00f2;
		public static final int forever = 0x7f0a013f;
		public static final int icon = 0x7f0a0159;
		public static final int icon_group = 0x7f0a015a;
		public static final int info = 0x7f0a0166;
		public static final int italic = 0x7f0a016a;
		public static final int line1 = 0x7f0a0180;
		public static final int line3 = 0x7f0a0181;
		public static final int media_actions = 0x7f0a01a3;
		public static final int normal = 0x7f0a01ee;
		public static final int notification_background = 0x7f0a01f1;
		public static final int notification_main_column = 0x7f0a01f2;
		public static final int notification_main_column_container = 0x7f0a01f3;
		public static final int right_icon = 0x7f0a023e;
		public static final int right_side = 0x7f0a023f;
		public static final int status_bar_latest_event_content = 0x7f0a028b;
		public static final int text = 0x7f0a02ae;
		public static final int text2 = 0x7f0a02af;
		public static final int time = 0x7f0a02c6;
		public static final int title = 0x7f0a02c7;
	}

	public static final class integer {
		private integer() {}

		public static final int cancel_button_image_alpha = 0x7f0b0004;
		public static final int status_bar_notification_info_maxnum = 0x7f0b0033;
	}

	public static final class layout {
		private layout() {}

		public static final int notification_action = 0x7f0d00aa;
		public static final int notification_action_tombstone = 0x7f0d00ab;
		public static final int notification_media_action = 0x7f0d00ac;
		public static final int notification_media_cancel_action = 0x7f0d00ad;
		public static final int notification_template_big_media = 0x7f0d00ae;
		public static final int notification_template_big_media_custom = 0x7f0d00af;
		public static final int notification_template_big_media_narrow = 0x7f0d00b0;
		public static final int notification_template_big_media_narrow_custom = 0x7f0d00b1;
		public static final int notification_template_custom_big = 0x7f0d00b2;
		public static final int notification_template_icon_group = 0x7f0d00b3;
		public static final int notification_template_lines_media = 0x7f0d00b4;
		public static final int notification_template_media = 0x7f0d00b5;
		public static final int notification_template_media_custom = 0x7f0d00b6;
		public static final int notification_template_part_chronometer = 0x7f0d00b7;
		public static final int notification_template_part_time = 0x7f0d00b8;
	}

	public static final class string {
		private string() {}

		public static final int status_bar_notification_info_overflow = 0x7f1201cf;
	}

	public static final class style {
		private style() {}

		public static final int TextAppearance_Compat_Notification = 0x7f1301f6;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f1301f7;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1301f8;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1301f9;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1301fa;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f1301fb;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f1301fc;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1301fd;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f1301fe;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1301ff;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f130344;
		public static final int Widget_Compat_NotificationActionText = 0x7f130345;
	}

	public static final class styleable {
		private styleable() {}

		public static final int[] FontFamily = { 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int FontFamily_fontProviderSystemFontFamily = 6;

		public static final int[] FontFamilyFont = {
			android.R.attr.font,
			android.R.attr.fontWeight,
			android.R.attr.fontStyle,
			android.R.attr.ttcIndex,
			android.R.attr.fontVariationSettings,
			0x7f0401c8, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0404a3
		};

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
	}
}
