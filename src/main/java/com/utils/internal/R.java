package com.utils.internal;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int Green = 2131034112;

        private color() {
        }
    }

    public static final class dimen {
        public static final int gdpr_big_padding = 2131099740;
        public static final int gdpr_small_padding = 2131099741;
        public static final int gdpr_text_size_big = 2131099742;
        public static final int gdpr_text_size_huge = 2131099743;
        public static final int gdpr_text_size_normal = 2131099744;
        public static final int gdpr_text_size_small = 2131099745;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int gdpr_btn_borderless_material = 2131165275;
        public static final int gdpr_btn_colored_material = 2131165276;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btAgree = 2131230787;
        public static final int btAgreeNonPersonalised = 2131230788;
        public static final int btBack = 2131230789;
        public static final int btDisagree = 2131230790;
        public static final int btNoConsentAtAll = 2131230791;
        public static final int cbAge = 2131230794;
        public static final int header = 2131230832;
        public static final int llPage0 = 2131230846;
        public static final int llPage1 = 2131230847;
        public static final int llPage2 = 2131230848;
        public static final int llPages = 2131230849;
        public static final int tvNonPersonalisedInfo1 = 2131230921;
        public static final int tvQuestion = 2131230922;
        public static final int tvServiceInfo1 = 2131230923;
        public static final int tvServiceInfo2 = 2131230924;
        public static final int tvServiceInfo3 = 2131230925;
        public static final int tvText1 = 2131230926;
        public static final int tvText2 = 2131230927;
        public static final int tvText3 = 2131230928;

        private id() {
        }
    }

    public static final class layout {
        public static final int gdpr_dialog_bottom = 2131427358;
        public static final int gdpr_dialogus = 2131427359;

        private layout() {
        }
    }

    public static final class string {
        public static final int gdpr_age_not_confirmed = 2131623974;
        public static final int gdpr_buy_app = 2131623975;
        public static final int gdpr_cheap = 2131623976;
        public static final int gdpr_check_country_by_ip = 2131623977;
        public static final int gdpr_dialog_agree = 2131623978;
        public static final int gdpr_dialog_back = 2131623979;
        public static final int gdpr_dialog_close = 2131623980;
        public static final int gdpr_dialog_confirm_age = 2131623981;
        public static final int gdpr_dialog_disagree_buy_app = 2131623982;
        public static final int gdpr_dialog_disagree_info = 2131623983;
        public static final int gdpr_dialog_disagree_no_ads = 2131623984;
        public static final int gdpr_dialog_disagree_no_thanks = 2131623985;
        public static final int gdpr_dialog_question = 2131623986;
        public static final int gdpr_dialog_question_ads_info = 2131623987;
        public static final int gdpr_dialog_text1_part1 = 2131623988;
        public static final int gdpr_dialog_text1_part2 = 2131623989;
        public static final int gdpr_dialog_text2_plural = 2131623990;
        public static final int gdpr_dialog_text2_singular = 2131623991;
        public static final int gdpr_dialog_text3 = 2131623992;
        public static final int gdpr_dialog_text_explicit_non_personalised_info1 = 2131623993;
        public static final int gdpr_dialog_text_info1 = 2131623994;
        public static final int gdpr_dialog_text_info3 = 2131623995;
        public static final int gdpr_dialog_text_info3_privacy_policy_part = 2131623996;
        public static final int gdpr_dialog_title = 2131623997;
        public static final int gdpr_free = 2131623998;
        public static final int gdpr_googles_check_is_eaa_request_url = 2131623999;
        public static final int gdpr_googles_check_json_field_companies = 2131624000;
        public static final int gdpr_googles_check_json_field_company_name = 2131624001;
        public static final int gdpr_googles_check_json_field_is_request_in_eea_or_unknown = 2131624002;
        public static final int gdpr_googles_check_json_field_policy_url = 2131624003;
        public static final int gdpr_last_list_seperator = 2131624004;
        public static final int gdpr_list_seperator = 2131624005;
        public static final int gdpr_preference = 2131624006;
        public static final int gdpr_preference_app_version = 2131624007;
        public static final int gdpr_preference_date = 2131624008;
        public static final int gdpr_preference_file = 2131624009;
        public static final int gdpr_preference_is_in_eea_or_unknown = 2131624010;
        public static final int gdpr_show_me_partners = 2131624011;
        public static final int gdpr_type_ads = 2131624012;
        public static final int gdpr_type_analytics = 2131624013;
        public static final int gdpr_type_authorization = 2131624014;
        public static final int gdpr_type_cloud_database = 2131624015;
        public static final int gdpr_type_crash = 2131624016;
        public static final int gdpr_type_notifications = 2131624017;
        public static final int gdpr_withdraw_consent = 2131624018;

        private string() {
        }
    }

    public static final class style {
        public static final int GDPR = 2131689635;
        public static final int GDPR_Button = 2131689636;
        public static final int GDPR_Button_BorderLess = 2131689637;
        public static final int GDPR_Button_Colored = 2131689638;
        public static final int gdpr_button_borderless_text = 2131689828;
        public static final int gdpr_button_colored_text = 2131689829;

        private style() {
        }
    }
}
