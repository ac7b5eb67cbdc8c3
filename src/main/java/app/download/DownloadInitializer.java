/*
 * Sets up the download library once: it routes the library's logging into SDKLog, installs a
 * downloader singleton built from the given context, caps parallel downloads at two and creates
 * DownloadManager's task map. init must run before DownloadManager.enqueue, which writes into that
 * map.
 */
package app.download;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.liulishuo.okdownload.core.Util;

public class DownloadInitializer {
    private static boolean initialized = false;
    private static boolean loggerInitialized = false;

    public static void init(Context context) {
        // The flag is set before the work, so any later call returns at once, even with a
        // different context.
        if (!initialized) {
            initialized = true;
            initLogger();
            com.liulishuo.okdownload.OkDownload.setSingletonInstance(new com.liulishuo.okdownload.OkDownload.Builder(context).build());
            com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher.setMaxParallelRunningCount(2);
            DownloadManager.getInstance().initTaskMap();
        }
    }

    private static void initLogger() {
        if (!loggerInitialized) {
            Util.setLogger(new Util.Logger() {
                @Override
                public void d(String tag, String msg) {
                    SDKLog.INSTANCE.d(tag, msg);
                }

                @Override
                public void w(String tag, String msg) {
                    SDKLog.INSTANCE.w(tag, msg);
                }

                @Override
                public void e(String tag, String msg, Exception e) {
                    // The exception argument is dropped, so only the tag and message reach SDKLog.
                    SDKLog.INSTANCE.e(tag, msg);
                }

                @Override
                public void i(String tag, String msg) {
                    SDKLog.INSTANCE.i(tag, msg);
                }
            });
            loggerInitialized = true;
        }
    }
}
