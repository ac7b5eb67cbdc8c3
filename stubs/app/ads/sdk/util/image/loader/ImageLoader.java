// Stand-in for the ad SDK's image loader (not here): loads only local files (a file: url or a path) and
// fetches nothing from the network; the callback gets the bytes and the file.
package app.ads.sdk.util.image.loader;

import java.io.File;
import java.nio.file.Files;

import app.ads.sdk.util.image.loader.callback.ImageLoadCallback;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageLoadCallback callback) {
        File file = new File(url.startsWith("file:") ? url.substring(5) : url);
        try {
            callback.onLoaded(url, Files.readAllBytes(file.toPath()), file);
        } catch (Exception e) {
            callback.onFailed(url, e);
        }
    }
}
