/*
 * Serves http and https requests by calling a Downloader and wrapping its response in a
 * RequestHandler.Result. The result is tagged DISK when the response came from cache and NETWORK
 * otherwise. A cached response with zero content length is rejected, and positive network lengths
 * are reported to the AnalyticsRegistry. Up to two retries are allowed, and a retry goes ahead
 * only when connectivity info is missing or shows a connection.
 */
package app.image.download;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

class NetworkRequestHandler extends RequestHandler {
    private final Downloader downloader;
    private final AnalyticsRegistry statsRecorder;

    static class ContentLengthException extends IOException {
        public ContentLengthException(String message) {
            super(message);
        }
    }

    @Override
    int getRetryCount() {
        return 2;
    }

    @Override
    boolean supportsMultipleReads() {
        return true;
    }

    public NetworkRequestHandler(Downloader downloader2, AnalyticsRegistry statsRecorder2) {
        this.downloader = downloader2;
        this.statsRecorder = statsRecorder2;
    }

    @Override
    public boolean canHandle(Request data) {
        String scheme = data.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // A null response from the downloader means this handler gives no result, so null is
        // passed straight back.
        Downloader.DownloadResponse response = this.downloader.load(request.uri, request.networkPolicy);
        if (response == null) {
            return null;
        }
        ImageLoader.LoadedFrom loadedFrom = response.cached ? ImageLoader.LoadedFrom.DISK : ImageLoader.LoadedFrom.NETWORK;
        // A decoded bitmap, if one is present, is returned in place of the stream.
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            return new RequestHandler.Result(bitmap, loadedFrom);
        }
        InputStream is = response.getStream();
        if (is == null) {
            return null;
        }
        // A cached entry with zero length has no usable body. The stream is closed before the
        // throw so it is not left open.
        if (loadedFrom == ImageLoader.LoadedFrom.DISK && response.getContentLength() == 0) {
            StreamUtils.closeQuietly(is);
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only lengths above zero from the network are recorded; cached responses and zero or
        // negative lengths are skipped.
        if (loadedFrom == ImageLoader.LoadedFrom.NETWORK && response.getContentLength() > 0) {
            this.statsRecorder.recordContentLength(response.getContentLength());
        }
        return new RequestHandler.Result(is, loadedFrom);
    }

    @Override
    boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        // With no network info a retry is allowed; otherwise it depends only on isConnected, and
        // airplaneMode plays no part.
        return info == null || info.isConnected();
    }
}
