// Stand-in for the ad SDK's bitmap cache (not here): bitmaps by url, in memory; nothing is fetched.
package app.ads.sdk.cache;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap(String url) {
        return url == null ? null : bitmaps.get(url);
    }
}
