/*
 * Holds only resource ids; each value is inflated by a caller, and several come in pairs that a
 * caller chooses between at run time.
 */
package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * Layout resource ids the SDK inflates its views with (the coupon banner's items).
 */
public final class LayoutRes {
    /**
     * A dark and a light variant of the coupon item, used as alternatives.
     */
    public static final int gcjoint_sdk_coupon_item_dark = R.layout.gcjoint_sdk_coupon_item_dark;
    public static final int gcjoint_sdk_coupon_item_light = R.layout.gcjoint_sdk_coupon_item_light;
    /**
     * General dialogs follow: common, network error and login abnormity.
     */
    public static final int DIALOG_UNION_COMMON = R.layout.gcjoint_sdk_dialog_union_common;
    public static final int dialogNetworkError = R.layout.gcjoint_sdk_dialog_network_error;
    public static final int dialogLoginAbnormity = R.layout.gcjoint_sdk_dialog_login_abnormity;
    /**
     * Landscape and portrait variants of the permission description dialog.
     */
    public static final int dialogPermissionDescLand = R.layout.gcjoint_sdk_dialog_permission_desc_land;
    public static final int dialogPermissionDescPort = R.layout.gcjoint_sdk_dialog_permission_desc_port;
    /**
     * Download progress and the two login confirm dialogs, one of them centred.
     */
    public static final int downloadProgress = R.layout.gcjoint_sdk_dialog_download_progress;
    public static final int loginConfirmCenter = R.layout.gcjoint_sdk_dialog_login_confirm_center;
    public static final int loginConfirm = R.layout.gcjoint_sdk_dialog_login_confirm;
    /**
     * Landscape and portrait variants of the privacy sign dialog.
     */
    public static final int signLandscape = R.layout.gcjoint_sdk_dialog_privacy_sign_land;
    public static final int signPortrait = R.layout.gcjoint_sdk_dialog_privacy_sign_port;
    public static final int activitiesWeb = R.layout.gcjoint_sdk_dialog_activities_web;
    public static final int LAYOUT_CUSTOM_TOAST = R.layout.gcjoint_sdk_custom_toast_layout;
    public static final int gcjoint_sdk_dialog_common_smrz_title = R.layout.gcjoint_sdk_dialog_common_smrz_title;
    /**
     * Landscape and portrait variants of the privacy update dialog.
     */
    public static final int privacyUpdateLand = R.layout.gcjoint_sdk_dialog_privacy_update_land;
    public static final int privacyUpdatePort = R.layout.gcjoint_sdk_dialog_privacy_update_port;
    public static final int QUIT_GAME_DIALOG = R.layout.gcjoint_sdk_dialog_quit_game;
    public static final int gcjoint_sdk_coupon_banner = R.layout.gcjoint_sdk_coupon_banner;
    /**
     * Announcement and activity list items, each with a centred variant.
     */
    public static final int announcementsFallback = R.layout.gcjoint_sdk_item_announcements;
    public static final int announcementsCenterFallback = R.layout.gcjoint_sdk_item_announcements_center;
    public static final int activitiesItem = R.layout.gcjoint_sdk_item_activities;
    public static final int activitiesItemCenter = R.layout.gcjoint_sdk_item_activities_center;
    /**
     * itemCenter and itemBottom name the centred and bottom variants of the same activity item
     * layout.
     */
    public static final int itemCenter = R.layout.gcjoint_sdk_item_coustom_activities_center;
    public static final int itemBottom = R.layout.gcjoint_sdk_item_coustom_activities;
    /**
     * The two-button dialog and the union toast dialog.
     */
    public static final int dialogTwoButton = R.layout.gcjoint_sdk_dialog_two_button;
    public static final int dialogUnionToast = R.layout.gcjoint_sdk_dialog_union_toast;

    private LayoutRes() {
    }
}
