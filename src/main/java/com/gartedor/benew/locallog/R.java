package com.gartedor.benew.locallog;

public final class R {

    public static final class anim {
        public static final int com_mixpanel_android_fade_in = 2131034119;
        public static final int com_mixpanel_android_fade_out = 2131034120;
        public static final int com_mixpanel_android_slide_down = 2131034121;
    }

    public static final class color {
        public static final int com_mixpanel_android_inapp_dark_translucent = 2131558434;
        public static final int com_mixpanel_android_inapp_light_gray = 2131558435;
        public static final int com_mixpanel_android_inapp_light_hardgray = 2131558436;
        public static final int com_mixpanel_android_inapp_light_softgray = 2131558437;
        public static final int com_mixpanel_android_selected = 2131558438;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296284;
    }

    public static final class drawable {
        public static final int com_mixpanel_android_arrowleft = 2130837673;
        public static final int com_mixpanel_android_arrowleft_faded = 2130837674;
        public static final int com_mixpanel_android_arrowleft_insets = 2130837675;
        public static final int com_mixpanel_android_arrowleft_states = 2130837676;
        public static final int com_mixpanel_android_arrowright = 2130837677;
        public static final int com_mixpanel_android_arrowright_faded = 2130837678;
        public static final int com_mixpanel_android_arrowright_insets = 2130837679;
        public static final int com_mixpanel_android_arrowright_states = 2130837680;
        public static final int com_mixpanel_android_checkmark = 2130837681;
        public static final int com_mixpanel_android_checkmark_states = 2130837682;
        public static final int com_mixpanel_android_choice_first_states = 2130837683;
        public static final int com_mixpanel_android_choice_last_states = 2130837684;
        public static final int com_mixpanel_android_choice_middle_states = 2130837685;
        public static final int com_mixpanel_android_close = 2130837686;
        public static final int com_mixpanel_android_close_new = 2130837687;
        public static final int com_mixpanel_android_cta_button = 2130837688;
        public static final int com_mixpanel_android_cta_button_highlight = 2130837689;
        public static final int com_mixpanel_android_ic_bell = 2130837690;
        public static final int com_mixpanel_android_ic_clipboard_checkmark = 2130837691;
        public static final int com_mixpanel_android_ic_coin = 2130837692;
        public static final int com_mixpanel_android_ic_flag = 2130837693;
        public static final int com_mixpanel_android_ic_gear = 2130837694;
        public static final int com_mixpanel_android_ic_inbox = 2130837695;
        public static final int com_mixpanel_android_ic_megaphone = 2130837696;
        public static final int com_mixpanel_android_ic_phone = 2130837697;
        public static final int com_mixpanel_android_ic_rocket = 2130837698;
        public static final int com_mixpanel_android_ic_sale_tag = 2130837699;
        public static final int com_mixpanel_android_ic_sync = 2130837700;
        public static final int com_mixpanel_android_ic_trophy = 2130837701;
        public static final int com_mixpanel_android_ic_vip = 2130837702;
        public static final int com_mixpanel_android_ic_warning = 2130837703;
        public static final int com_mixpanel_android_logo = 2130837704;
        public static final int com_mixpanel_android_mini_inapp_rounded = 2130837705;
        public static final int com_mixpanel_android_nocolor_list = 2130837706;
        public static final int com_mixpanel_android_rounded_bottom = 2130837707;
        public static final int com_mixpanel_android_rounded_bottom_selected = 2130837708;
        public static final int com_mixpanel_android_rounded_top = 2130837709;
        public static final int com_mixpanel_android_rounded_top_selected = 2130837710;
        public static final int com_mixpanel_android_square = 2130837711;
        public static final int com_mixpanel_android_square_dropshadow = 2130837712;
        public static final int com_mixpanel_android_square_nodropshadow = 2130837713;
        public static final int com_mixpanel_android_square_selected = 2130837714;
        public static final int com_mixpanel_android_text_answer_border = 2130837715;
    }

    public static final class id {
        public static final int com_mixpanel_android_activity_survey_id = 2131624372;
        public static final int com_mixpanel_android_button_exit = 2131624377;
        public static final int com_mixpanel_android_button_exit_wrapper = 2131624365;
        public static final int com_mixpanel_android_button_next = 2131624375;
        public static final int com_mixpanel_android_button_previous = 2131624373;
        public static final int com_mixpanel_android_image_close = 2131624366;
        public static final int com_mixpanel_android_multiple_choice_answer_text = 2131624378;
        public static final int com_mixpanel_android_notification_bottom_wrapper = 2131624367;
        public static final int com_mixpanel_android_notification_button = 2131624370;
        public static final int com_mixpanel_android_notification_gradient = 2131624364;
        public static final int com_mixpanel_android_notification_image = 2131624371;
        public static final int com_mixpanel_android_notification_subtext = 2131624369;
        public static final int com_mixpanel_android_notification_title = 2131624368;
        public static final int com_mixpanel_android_progress_text = 2131624374;
        public static final int com_mixpanel_android_question_card_holder = 2131624376;
    }

    public static final class layout {
        public static final int com_mixpanel_android_activity_notification_full = 2130968651;
        public static final int com_mixpanel_android_activity_notification_mini = 2130968652;
        public static final int com_mixpanel_android_activity_survey = 2130968653;
        public static final int com_mixpanel_android_first_choice_answer = 2130968654;
        public static final int com_mixpanel_android_last_choice_answer = 2130968655;
        public static final int com_mixpanel_android_middle_choice_answer = 2130968656;
        public static final int com_mixpanel_android_question_card = 2130968657;
    }

    public static final class string {
        public static final int app_name = 2131230744;
        public static final int com_mixpanel_android_close = 2131230733;
        public static final int com_mixpanel_android_done = 2131230734;
        public static final int com_mixpanel_android_exit = 2131230735;
        public static final int com_mixpanel_android_logo = 2131230736;
        public static final int com_mixpanel_android_next = 2131230737;
        public static final int com_mixpanel_android_no_thanks = 2131230738;
        public static final int com_mixpanel_android_notification_image = 2131230739;
        public static final int com_mixpanel_android_previous = 2131230740;
        public static final int com_mixpanel_android_sure = 2131230741;
        public static final int com_mixpanel_android_survey_prompt_dialog_message = 2131230742;
        public static final int com_mixpanel_android_survey_prompt_dialog_title = 2131230743;
    }

    public static final class style {
        public static final int com_mixpanel_android_SurveyActivityAnimation = 2131427491;
        public static final int com_mixpanel_android_SurveyActivityTheme = 2131427338;
    }
}
