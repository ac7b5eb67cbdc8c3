package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * String resource ids the SDK looks its strings up with (ServerUrls, InterceptValidator, VipLevelHelper, SecretKeyInitializer, CouponAdapter).
 */
public final class ResourceIdsString {
    public static final int GC_URL = R.string.game_sdk_gc_url;
    public static final int HA_URL = R.string.game_sdk_ha_url;
    public static final int game_sdk_misarel_host = R.string.game_sdk_misarel_host;
    public static final int UNION_COUPON_GET = R.string.game_sdk_union_coupon_get_coupon;
    public static final int COUPON_ZERO_TARGET = R.string.game_sdk_get_coupon_zero_target;
    public static final int marketingIntercept = R.string.game_sdk_MARKETING_INTERCEPT;
    /** The key text of SecretKeyInitializer: hidden data that the tree does not hold, so an empty string. */
    public static final int DEFAULT = R.string.game_sdk_http_secret_key;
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

    private ResourceIdsString() {
    }
}
