package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * String resource ids the SDK looks its strings up with (ServerUrls).
 */
public final class ResourceIdsString {
    public static final int GC_URL = R.string.game_sdk_gc_url;
    public static final int HA_URL = R.string.game_sdk_ha_url;

    private ResourceIdsString() {
    }
}
