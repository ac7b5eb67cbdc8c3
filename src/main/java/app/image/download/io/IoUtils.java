/*
 * Static helpers for byte and resource handling: hex formatting, closing without checked
 * exceptions, prefix matching of byte arrays and widening int arrays to long arrays. Two nested
 * classes forward directly to Os.lseek and MediaMetadataRetriever.setDataSource.
 */
package app.image.download.io;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

class IoUtils {
    static class FileDescriptorCompat {
        static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }
    }

    static class MediaDataSourceCompat {
        static void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, MediaDataSource mediaDataSource) {
            mediaMetadataRetriever.setDataSource(mediaDataSource);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, so the builder is sized to twice the array
     * length. For example, {0x0A, -1} gives "0aff", because %x formats a negative Byte as its
     * unsigned value.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return sb.toString();
    }

    /**
     * A null argument does nothing. Runtime exceptions from close are thrown again, while checked
     * exceptions are dropped.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false if either array is null or data is shorter than the prefix. An empty prefix
     * matches any non-null data.
     */
    static boolean startsWith(byte[] data, byte[] dataStart) {
        if (data == null || dataStart == null) {
            return false;
        }
        if (data.length < dataStart.length) {
            return false;
        }
        for (int i = 0; i < dataStart.length; i++) {
            if (data[i] != dataStart[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * An int array is copied element by element into a new long array. A long array is returned as
     * the same instance, and any other value, including null, gives null.
     */
    static long[] toLongArray(Object value) {
        if (value instanceof int[]) {
            int[] raw = (int[]) value;
            long[] data = new long[raw.length];
            for (int i = 0; i < raw.length; i++) {
                data[i] = raw[i];
            }
            return data;
        } else if (value instanceof long[]) {
            return (long[]) value;
        } else {
            return null;
        }
    }
}
