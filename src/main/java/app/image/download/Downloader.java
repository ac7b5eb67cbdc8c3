/*
 * Declares how an image is fetched. load takes a URI and a network-policy flag set and returns a
 * DownloadResponse, which holds a stream, a cache flag and a content length. ResponseException
 * carries the failing response code and whether the policy allowed the local cache only.
 */
package app.image.download;

import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    DownloadResponse load(Uri uri, int networkPolicy) throws IOException;

    class DownloadResponse {
        final Bitmap bitmap;
        final boolean cached;
        final long contentLength;
        final InputStream stream;

        /**
         * The stream must not be null; a null stream throws IllegalArgumentException before any
         * field is set. This constructor always leaves bitmap null, so getBitmap returns null for
         * every response built here.
         */
        public DownloadResponse(InputStream stream2, boolean loadedFromCache, long contentLength2) {
            if (stream2 != null) {
                this.stream = stream2;
                this.bitmap = null;
                this.cached = loadedFromCache;
                this.contentLength = contentLength2;
                return;
            }
            throw new IllegalArgumentException("Stream may not be null.");
        }

        public InputStream getStream() {
            return this.stream;
        }

        @Deprecated
        public Bitmap getBitmap() {
            return this.bitmap;
        }

        public long getContentLength() {
            return this.contentLength;
        }
    }

    class ResponseException extends IOException {
        final boolean localCacheOnly;
        final int responseCode;

        public ResponseException(String message, int networkPolicy, int responseCode2) {
            super(message);
            // The offline-only flag is read from the policy bits when the exception is created, so
            // later readers need no policy value.
            this.localCacheOnly = NetworkPolicy.isOfflineOnly(networkPolicy);
            this.responseCode = responseCode2;
        }
    }
}
