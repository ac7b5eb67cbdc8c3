package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * Layout resource ids the SDK inflates its views with (the coupon banner's items).
 */
public final class LayoutRes {
    public static final int gcjoint_sdk_coupon_item_dark = R.layout.gcjoint_sdk_coupon_item_dark;
    public static final int gcjoint_sdk_coupon_item_light = R.layout.gcjoint_sdk_coupon_item_light;

    private LayoutRes() {
    }
}
