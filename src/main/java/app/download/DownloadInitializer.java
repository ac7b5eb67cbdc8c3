package app.download;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamesdk.okdownload.a.h_2;

public class DownloadInitializer {
    private static boolean initialized = false;
    private static boolean loggerInitialized = false;

    /**
     * Only the first call has any effect, and later contexts are ignored. The flag is not
     * synchronized, so concurrent first calls can both initialize.
     */
    public static void init(Context context) {
        if (!initialized) {
            // Set before the setup steps, so if one of them throws, later calls will not retry.
            initialized = true;
            initLogger();
            com.hihonor.gamesdk.okdownload.f_2.b(new com.hihonor.gamesdk.okdownload.f_2.a_2(context).a());
            com.hihonor.gamesdk.okdownload.a.a.b_2.b(2);
            // The task map must exist before DownloadManager.enqueue is used.
            DownloadManager.getInstance().initTaskMap();
        }
    }

    private static void initLogger() {
        if (!loggerInitialized) {
            h_2.j(new h_2.c_2() {
                @Override
                public void d(String tag, String msg) {
                    SDKLog.INSTANCE.d(tag, msg);
                }

                @Override
                public void w(String tag, String msg) {
                    SDKLog.INSTANCE.w(tag, msg);
                }

                @Override
                public void a(String tag, String msg, Exception e) {
                    SDKLog.INSTANCE.e(tag, msg);
                }
            });
            loggerInitialized = true;
        }
    }
}
