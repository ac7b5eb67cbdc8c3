package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class CompressUtil {
    /**
     * When false, both IfEnabled methods pass bytes through unchanged, so both ends must use the
     * same setting.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static boolean enabled = true;

    /**
     * Reads the whole stream into a byte array and closes the stream.
     * Returns null on a null stream or a read error.
     */
    public static byte[] readAll(InputStream inputStream) {
        if (inputStream == null)
            return null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            int readLength = 0;
            final int bufLength = 100;
            byte[] buffer = new byte[bufLength];
            // Stops on 0 as well as -1. Reading into a 100-byte buffer keeps each call small.
            while ((readLength = inputStream.read(buffer, 0, bufLength)) > 0) {
                output.write(buffer, 0, readLength);
            }
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static byte[] gzipIfEnabled(byte[] bytes) {
        if (!enabled)
            return bytes;
        return gzip(bytes);
    }

    public static byte[] gunzipIfEnabled(byte[] bytes) {
        if (!enabled)
            return bytes;
        return gunzip(bytes);
    }

    public static byte[] gzip(byte[] bytes) {
        // Null or empty input gives an empty array, not a gzip header, so gunzip of that output is
        // also empty.
        if (bytes == null || bytes.length == 0)
            return new byte[0];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream gzipOut = null;
        try {
            gzipOut = new GZIPOutputStream(
                    baos);
            gzipOut.write(bytes);
        } catch (IOException e) {
            Logger2.debugThrowable(e);
            return new byte[0];
        }finally {
            if(gzipOut != null){
                try {
                    // Close must finish before toByteArray, because the gzip trailer is written on
                    // close.
                    gzipOut.close();
                } catch (IOException e) {
                }
            }
        }
        return baos.toByteArray();
    }

    public static byte[] gunzip(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
             GZIPInputStream gzipIn=new GZIPInputStream(byteIn)) {
            byte[] buff = new byte[1024];
            int readPos = -1;
            // Corrupt or truncated input gives an empty array, the same as empty input.
            while ((readPos = gzipIn.read(buff)) > 0) {
                bos.write(buff, 0, readPos);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
