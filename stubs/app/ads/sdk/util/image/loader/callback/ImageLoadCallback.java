// Stand-in for the ad SDK's image load callback (not here): loaded (bytes and file) or failed.
package app.ads.sdk.util.image.loader.callback;

import java.io.File;

public class ImageLoadCallback {
    public void onLoaded(String url, byte[] bytes, File file) {
    }

    public void onFailed(String url, Exception e) {
    }
}
