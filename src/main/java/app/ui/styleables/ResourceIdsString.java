/*
 * A table of string ids only. Several fields share one resource, so a change to that string
 * reaches every alias, and the texts are read through the resources at run time.
 */
package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * String resource ids the SDK looks its strings up with (ServerUrls, InterceptValidator, VipLevelHelper, SecretKeyInitializer, CouponAdapter).
 */
public final class ResourceIdsString {
    /**
     * GC_URL holds the game_sdk_gc_url id that ServiceLocator's container is built against; HA_URL
     * and game_sdk_misarel_host name further addresses.
     */
    public static final int GC_URL = R.string.game_sdk_gc_url;
    public static final int HA_URL = R.string.game_sdk_ha_url;
    public static final int game_sdk_misarel_host = R.string.game_sdk_misarel_host;
    /**
     * Coupon texts used by the coupon banner.
     */
    public static final int UNION_COUPON_GET = R.string.game_sdk_union_coupon_get_coupon;
    public static final int COUPON_ZERO_TARGET = R.string.game_sdk_get_coupon_zero_target;
    public static final int marketingIntercept = R.string.game_sdk_MARKETING_INTERCEPT;
    /** The key text of SecretKeyInitializer: hidden data that the tree does not hold, so an empty string. */
    public static final int DEFAULT = R.string.game_sdk_http_secret_key;
    /**
     * Fifteen VIP level names: three grades for each of the five tiers whose icons
     * ResourceIdsDrawable lists, from copper to drill in the same order.
     */
    public static final int STRING_VIP_LEVEL_COPPER_1 = R.string.game_sdk_vip_level_copper_1;
    public static final int STRING_VIP_LEVEL_COPPER_2 = R.string.game_sdk_vip_level_copper_2;
    public static final int STRING_VIP_LEVEL_COPPER_3 = R.string.game_sdk_vip_level_copper_3;
    public static final int STRING_VIP_LEVEL_SILVER_1 = R.string.game_sdk_vip_level_silver_1;
    public static final int STRING_VIP_LEVEL_SILVER_2 = R.string.game_sdk_vip_level_silver_2;
    public static final int STRING_VIP_LEVEL_SILVER_3 = R.string.game_sdk_vip_level_silver_3;
    public static final int STRING_VIP_LEVEL_GOLD_1 = R.string.game_sdk_vip_level_gold_1;
    public static final int STRING_VIP_LEVEL_GOLD_2 = R.string.game_sdk_vip_level_gold_2;
    public static final int STRING_VIP_LEVEL_GOLD_3 = R.string.game_sdk_vip_level_gold_3;
    public static final int STRING_VIP_LEVEL_PLATINUM_1 = R.string.game_sdk_vip_level_platinum_1;
    public static final int STRING_VIP_LEVEL_PLATINUM_2 = R.string.game_sdk_vip_level_platinum_2;
    public static final int STRING_VIP_LEVEL_PLATINUM_3 = R.string.game_sdk_vip_level_platinum_3;
    public static final int STRING_VIP_LEVEL_DRILL_1 = R.string.game_sdk_vip_level_drill_1;
    public static final int STRING_VIP_LEVEL_DRILL_2 = R.string.game_sdk_vip_level_drill_2;
    public static final int STRING_VIP_LEVEL_DRILL_3 = R.string.game_sdk_vip_level_drill_3;
    /**
     * The fields from here to game_sdk_update repeat their resource names, so renaming a string
     * means renaming its field as well to keep them matched.
     */
    public static final int game_sdk_dear_user = R.string.game_sdk_dear_user;
    public static final int game_sdk_download = R.string.game_sdk_download;
    /**
     * Download and update prompts for the service package, covering network errors, forced
     * install, install errors and updates.
     */
    public static final int game_sdk_download_apk_net_error_hint = R.string.game_sdk_download_apk_net_error_hint;
    public static final int game_sdk_download_gc_content = R.string.game_sdk_download_gc_content;
    public static final int game_sdk_download_install_forcibly_hint = R.string.game_sdk_download_install_forcibly_hint;
    public static final int game_sdk_game_addiction_prevention_hint = R.string.game_sdk_game_addiction_prevention_hint;
    /**
     * Two refund notices, the second for a temporary ban.
     */
    public static final int game_sdk_game_refund_notice = R.string.game_sdk_game_refund_notice;
    public static final int game_sdk_game_refund_notice_temporary_ban = R.string.game_sdk_game_refund_notice_temporary_ban;
    public static final int game_sdk_go_setting = R.string.game_sdk_go_setting;
    public static final int game_sdk_install = R.string.game_sdk_install;
    /**
     * The same id as QUIT_GAME further down.
     */
    public static final int game_sdk_quit_game = R.string.game_sdk_quit_game;
    public static final int game_sdk_retry = R.string.game_sdk_retry;
    public static final int game_sdk_service_apk_download_update_hint = R.string.game_sdk_service_apk_download_update_hint;
    /**
     * The same id as stringServiceApkInstall further down.
     */
    public static final int game_sdk_service_apk_install = R.string.game_sdk_service_apk_install;
    public static final int game_sdk_service_apk_install_error_hint = R.string.game_sdk_service_apk_install_error_hint;
    public static final int game_sdk_service_apk_update = R.string.game_sdk_service_apk_update;
    /**
     * The network setup title and the expiry text.
     */
    public static final int game_sdk_set_up_network_title = R.string.game_sdk_set_up_network_title;
    public static final int game_sdk_time_has_expired = R.string.game_sdk_time_has_expired;
    public static final int game_sdk_update = R.string.game_sdk_update;
    /**
     * The same id as agree further down.
     */
    public static final int stringAgree = R.string.game_sdk_agree;
    /**
     * Full-service agreement, permission, privacy and tip texts, plus the newer service privacy
     * agreement text.
     */
    public static final int gameSdkChinaAmsPermissionDialogContent = R.string.game_sdk_china_ams_permission_dialog_content;
    public static final int stringFullServiceAgreement = R.string.game_sdk_china_game_full_service_agreement;
    public static final int stringFullServicePermission = R.string.game_sdk_china_game_full_service_permission;
    public static final int stringFullServicePrivacy = R.string.game_sdk_china_game_full_service_privacy;
    public static final int stringFullServiceTip = R.string.game_sdk_china_game_full_service_tip;
    public static final int stringServicePrivacyAgreementNew = R.string.game_sdk_china_service_privacy_agreement_new;
    /**
     * defaultStringId holds a specific id, the activity hide-today text, despite its general name.
     */
    public static final int defaultStringId = R.string.game_sdk_honor_sdk_activity_hide_today;
    /**
     * The same ids as privacyStatement and userAgreement further down.
     */
    public static final int stringPrivacyStatement = R.string.game_sdk_honor_sdk_privacy_statement;
    public static final int stringUserAgreement = R.string.game_sdk_honor_sdk_user_agreement;
    /**
     * STRING holds the login loading text.
     */
    public static final int STRING = R.string.game_sdk_login_loading;
    public static final int stringProgress = R.string.game_sdk_progress;
    public static final int stringServiceApkInstall = R.string.game_sdk_service_apk_install;
    public static final int game_sdk_no_pay_by_no_login = R.string.game_sdk_no_pay_by_no_login;
    /**
     * The VIP upgrade congratulation text and the growth value text.
     */
    public static final int STRING_CONGRATS_UPGRADING_TO = R.string.game_sdk_congratulations_upgrading_to;
    public static final int STRING_VIP_GROWTH_VALUE = R.string.game_sdk_vip_growth_value;
    /** RealNameAuth's public key text (game_sdk_public_key). */
    public static final int STRING_TYPE = R.string.game_sdk_public_key;
    /**
     * Real-name authentication texts: title, cannot-play notice, reminder, name hint, help,
     * explanation, common problems, submit, and ID card input error.
     */
    public static final int game_sdk_real_name_authentication_chinese = R.string.game_sdk_real_name_authentication_chinese;
    public static final int game_sdk_can_not_play_game_chinese = R.string.game_sdk_can_not_play_game_chinese;
    public static final int game_sdk_honor_sdk_authentication_remind_chinese = R.string.game_sdk_honor_sdk_authentication_remind_chinese;
    public static final int game_sdk_input_full_name_hint = R.string.game_sdk_input_full_name_hint;
    public static final int game_sdk_honor_sdk_authentication_help_chinese = R.string.game_sdk_honor_sdk_authentication_help_chinese;
    public static final int game_sdk_honor_sdk_authentication_explain_chinese = R.string.game_sdk_honor_sdk_authentication_explain_chinese;
    public static final int game_sdk_honor_sdk_authentication_common_problem_chinese = R.string.game_sdk_honor_sdk_authentication_common_problem_chinese;
    public static final int game_sdk_submit_to_chinese = R.string.game_sdk_submit_to_chinese;
    public static final int game_sdk_idcard_input_error_chinese = R.string.game_sdk_idcard_input_error_chinese;
    /**
     * Privacy update dialog texts; agree, privacyStatement and userAgreement are aliases of ids
     * named earlier.
     */
    public static final int privacyAgreementUpdate = R.string.game_sdk_privacy_agreement_update;
    public static final int agree = R.string.game_sdk_agree;
    public static final int privacyStatement = R.string.game_sdk_honor_sdk_privacy_statement;
    public static final int userAgreement = R.string.game_sdk_honor_sdk_user_agreement;
    /**
     * Welcome texts for the service agreement and privacy, then the two parts of the privacy
     * update content.
     */
    public static final int welcomeServiceAgreement = R.string.game_sdk_welcome_service_agerrment_new;
    public static final int welcomeServicePrivacy = R.string.game_sdk_welcome_service_privacy_new;
    public static final int privacyUpdateContent1 = R.string.game_sdk_privacy_update_content_1;
    public static final int privacyUpdateContent2 = R.string.game_sdk_privacy_update_content_2;
    /**
     * NOT_SHOW_AGAIN holds the exit dialog's not-remind-today text, and QUIT_GAME repeats
     * game_sdk_quit_game.
     */
    public static final int NOT_SHOW_AGAIN = R.string.game_sdk_exit_not_remind_today;
    public static final int QUIT_GAME = R.string.game_sdk_quit_game;
    public static final int CONTINUE_GAME = R.string.game_sdk_continue_game;
    public static final int VIEW_MORE = R.string.game_sdk_view_more;
    public static final int JUMP_TO_GAMECENTER = R.string.game_sdk_jump_to_gamecenter;
    /**
     * Account change dialog texts, with the failure text placed after AUTHENTICATION_COMPLETE.
     */
    public static final int changeAccountTitle = R.string.game_sdk_change_account_title;
    public static final int changeAccountMessage = R.string.game_sdk_change_account_message;
    public static final int changeAccount = R.string.game_sdk_change_account;
    public static final int AUTHENTICATION_COMPLETE = R.string.game_sdk_honor_account_authentication_complete;
    public static final int change_account_fail = R.string.game_sdk_change_account_fail;
    /**
     * cancel is the general cancel text and differs from CANCEL below, which is the download
     * cancel text; the two names differ only in case.
     */
    public static final int cancel = R.string.game_sdk_cancel;
    public static final int realNameRequired = R.string.game_sdk_real_name_required;
    public static final int realNameVerify = R.string.game_sdk_real_name_verify;
    /**
     * The new version prompt and its later option.
     */
    public static final int newVersion = R.string.game_sdk_new_version;
    public static final int later = R.string.game_sdk_later;
    /**
     * Welcome-back and no-service texts.
     */
    public static final int welcomeBack = R.string.game_sdk_welcome_back;
    public static final int game_sdk_no_service_tips = R.string.game_sdk_no_service_tips;
    /**
     * Download status texts: in progress, cancelled, error, success, and unsupported.
     */
    public static final int DOWNLOADING = R.string.game_sdk_game_service_downloading;
    public static final int CANCEL = R.string.game_sdk_download_cancel;
    public static final int ERROR = R.string.game_sdk_download_error;
    public static final int SUCCESS = R.string.game_sdk_download_success;
    public static final int NOT_SUPPORT_DOWNLOAD = R.string.game_sdk_app_not_support_download;

    private ResourceIdsString() {
    }
}
