package com.gartedor.stock;

/**
 * Wrapper class for the resources directory in an Android application. Stores
 * reference IDs to all resources in the application.
 */
public final class R {
	public static final class anim {
		public static final int com_mixpanel_android_fade_in = 0x7f050007;
		public static final int com_mixpanel_android_fade_out = 0x7f050008;
		public static final int com_mixpanel_android_slide_down = 0x7f050009;
		public static final int dot_anim_gradient = 0x7f05000a;
		public static final int dot_anim_zoom = 0x7f05000b;
	}

	public static final class color {
		public static final int com_mixpanel_android_inapp_dark_translucent = 0x7f0d0022;
		public static final int com_mixpanel_android_inapp_light_gray = 0x7f0d0023;
		public static final int com_mixpanel_android_inapp_light_hardgray = 0x7f0d0024;
		public static final int com_mixpanel_android_inapp_light_softgray = 0x7f0d0025;
		public static final int com_mixpanel_android_selected = 0x7f0d0026;
	}

	public static final class drawable {
		public static final int com_mixpanel_android_arrowleft = 0x7f0200a9;
		public static final int com_mixpanel_android_arrowleft_faded = 0x7f0200aa;
		public static final int com_mixpanel_android_arrowleft_insets = 0x7f0200ab;
		public static final int com_mixpanel_android_arrowleft_states = 0x7f0200ac;
		public static final int com_mixpanel_android_arrowright = 0x7f0200ad;
		public static final int com_mixpanel_android_arrowright_faded = 0x7f0200ae;
		public static final int com_mixpanel_android_arrowright_insets = 0x7f0200af;
		public static final int com_mixpanel_android_arrowright_states = 0x7f0200b0;
		public static final int com_mixpanel_android_checkmark = 0x7f0200b1;
		public static final int com_mixpanel_android_checkmark_states = 0x7f0200b2;
		public static final int com_mixpanel_android_choice_first_states = 0x7f0200b3;
		public static final int com_mixpanel_android_choice_last_states = 0x7f0200b4;
		public static final int com_mixpanel_android_choice_middle_states = 0x7f0200b5;
		public static final int com_mixpanel_android_close = 0x7f0200b6;
		public static final int com_mixpanel_android_close_new = 0x7f0200b7;
		public static final int com_mixpanel_android_cta_button = 0x7f0200b8;
		public static final int com_mixpanel_android_cta_button_highlight = 0x7f0200b9;
		public static final int com_mixpanel_android_ic_bell = 0x7f0200ba;
		public static final int com_mixpanel_android_ic_clipboard_checkmark = 0x7f0200bb;
		public static final int com_mixpanel_android_ic_coin = 0x7f0200bc;
		public static final int com_mixpanel_android_ic_flag = 0x7f0200bd;
		public static final int com_mixpanel_android_ic_gear = 0x7f0200be;
		public static final int com_mixpanel_android_ic_inbox = 0x7f0200bf;
		public static final int com_mixpanel_android_ic_megaphone = 0x7f0200c0;
		public static final int com_mixpanel_android_ic_phone = 0x7f0200c1;
		public static final int com_mixpanel_android_ic_rocket = 0x7f0200c2;
		public static final int com_mixpanel_android_ic_sale_tag = 0x7f0200c3;
		public static final int com_mixpanel_android_ic_sync = 0x7f0200c4;
		public static final int com_mixpanel_android_ic_trophy = 0x7f0200c5;
		public static final int com_mixpanel_android_ic_vip = 0x7f0200c6;
		public static final int com_mixpanel_android_ic_warning = 0x7f0200c7;
		public static final int com_mixpanel_android_logo = 0x7f0200c8;
		public static final int com_mixpanel_android_mini_inapp_rounded = 0x7f0200c9;
		public static final int com_mixpanel_android_nocolor_list = 0x7f0200ca;
		public static final int com_mixpanel_android_rounded_bottom = 0x7f0200cb;
		public static final int com_mixpanel_android_rounded_bottom_selected = 0x7f0200cc;
		public static final int com_mixpanel_android_rounded_top = 0x7f0200cd;
		public static final int com_mixpanel_android_rounded_top_selected = 0x7f0200ce;
		public static final int com_mixpanel_android_square = 0x7f0200cf;
		public static final int com_mixpanel_android_square_dropshadow = 0x7f0200d0;
		public static final int com_mixpanel_android_square_nodropshadow = 0x7f0200d1;
		public static final int com_mixpanel_android_square_selected = 0x7f0200d2;
		public static final int com_mixpanel_android_text_answer_border = 0x7f0200d3;
		public static final int dot_inner = 0x7f0200d4;
		public static final int dot_outer = 0x7f0200d5;
	}

	public static final class string {
		public static final int com_mixpanel_android_close = 0x7f08000d;
		public static final int com_mixpanel_android_done = 0x7f08000e;
		public static final int com_mixpanel_android_exit = 0x7f08000f;
		public static final int com_mixpanel_android_logo = 0x7f080010;
		public static final int com_mixpanel_android_next = 0x7f080011;
		public static final int com_mixpanel_android_no_thanks = 0x7f080012;
		public static final int com_mixpanel_android_notification_image = 0x7f080013;
		public static final int com_mixpanel_android_previous = 0x7f080014;
		public static final int com_mixpanel_android_sure = 0x7f080015;
		public static final int com_mixpanel_android_survey_prompt_dialog_message = 0x7f080016;
		public static final int com_mixpanel_android_survey_prompt_dialog_title = 0x7f080017;

		public static final int app_name = 0x7f080018;
	}

	public static final class id {
		public static final int com_mixpanel_android_button_exit = 0x7f0e01b9;
		public static final int com_mixpanel_android_button_exit_wrapper = 0x7f0e01ad;
		public static final int com_mixpanel_android_button_next = 0x7f0e01b7;
		public static final int com_mixpanel_android_button_previous = 0x7f0e01b5;
		public static final int com_mixpanel_android_image_close = 0x7f0e01ae;
		public static final int com_mixpanel_android_notification_gradient = 0x7f0e01ac;
		public static final int com_mixpanel_android_notification_bottom_wrapper = 0x7f0e01af;
		public static final int com_mixpanel_android_notification_button = 0x7f0e01b2;
		public static final int com_mixpanel_android_notification_image = 0x7f0e01b3;
		public static final int com_mixpanel_android_multiple_choice_answer_text = 0x7f0e01ba;
		public static final int com_mixpanel_android_notification_subtext = 0x7f0e01b1;
		public static final int com_mixpanel_android_notification_title = 0x7f0e01b0;
		public static final int com_mixpanel_android_question_card_holder = 0x7f0e01b8;
		public static final int com_mixpanel_android_activity_survey_id = 0x7f0e01b4;
		public static final int com_mixpanel_android_progress_text = 0x7f0e01b6;

		public static final int StockView = 0x7f0e00b3;
		public static final int button1 = 0x7f0e00ad;
		public static final int button2 = 0x7f0e00ae;
		public static final int button3 = 0x7f0e00af;
		public static final int button4 = 0x7f0e00b0;
		public static final int button5 = 0x7f0e00b1;
		public static final int button6 = 0x7f0e00b2;
	}

	public static final class layout {
		public static final int com_mixpanel_android_activity_notification_full = 0x7f04004b;
		public static final int com_mixpanel_android_activity_notification_mini = 0x7f04004c;
		public static final int com_mixpanel_android_activity_survey = 0x7f04004d;
		public static final int com_mixpanel_android_first_choice_answer = 0x7f04004e;
		public static final int com_mixpanel_android_last_choice_answer = 0x7f04004f;
		public static final int com_mixpanel_android_middle_choice_answer = 0x7f040050;
		public static final int com_mixpanel_android_question_card = 0x7f040051;

		public static final int activity_main = 0x7f040018;
	}

	public static final class dimen {
		public static final int end_point_middle_radius = 0x7f090002;
		public static final int activity_horizontal_margin = 0x7f09001c;
		public static final int focus_point_inside_radius = 0x7f090003;
		public static final int focus_point_middle_radius = 0x7f090004;
		public static final int focus_point_outside_radius = 0x7f090005;
	}

	public static final class style {
		public static final int com_mixpanel_android_SurveyActivityAnimation = 0x7f0b00a3;
		public static final int com_mixpanel_android_SurveyActivityTheme = 0x7f0b000a;
	}
}
