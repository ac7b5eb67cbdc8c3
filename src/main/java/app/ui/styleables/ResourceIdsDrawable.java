/*
 * Holds only ids: VIP tier icons, banner indicator images in dark and light pairs, dialog button
 * backgrounds and two standalone images.
 */
package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * Drawable resource ids the SDK looks its images up with (VipLevelHelper, the coupon banner).
 */
public final class ResourceIdsDrawable {
    /**
     * Five tier icons, in the same order as the five tiers of VIP level strings in
     * ResourceIdsString.
     */
    public static final int ICON_COPPER = R.drawable.game_sdk_ic_mine_copper;
    public static final int ICON_SILVER = R.drawable.game_sdk_ic_mine_silver;
    public static final int ICON_GOLD = R.drawable.game_sdk_ic_mine_gold;
    public static final int ICON_PLATINUM = R.drawable.game_sdk_ic_mine_platinum;
    public static final int ICON_DRILL = R.drawable.game_sdk_ic_mine_drill;
    /**
     * Focused and unfocused indicator images, one pair for the dark variant and one for the light
     * variant.
     */
    public static final int game_sdk_banner_indicator_focused_dark = R.drawable.game_sdk_banner_indicator_focused_dark;
    public static final int game_sdk_banner_indicator_unfocused_dark = R.drawable.game_sdk_banner_indicator_unfocused_dark;
    public static final int game_sdk_banner_indicator_focused_light = R.drawable.game_sdk_banner_indicator_focused_light;
    public static final int game_sdk_banner_indicator_unfocused_light = R.drawable.game_sdk_banner_indicator_unfocused_light;
    /**
     * Normal and emphasised button backgrounds, matching the normal and emphasised colours in
     * DrawableRes.
     */
    public static final int DIALOG_BTN_BG_NORMAL = R.drawable.game_sdk_dialog_btn_bg_normal;
    public static final int DIALOG_BTN_BG_EMPHASIZE = R.drawable.game_sdk_dialog_btn_bg_emphasize;
    public static final int GO_TO_GAMECENTER = R.drawable.game_sdk_go_to_gamecenter;
    public static final int IMAGE_PLACEHOLDER = R.drawable.game_sdk_image_placeholder;

    private ResourceIdsDrawable() {
    }
}
