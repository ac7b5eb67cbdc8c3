/*
 * Resolves the name of the current process by matching its pid against the ActivityManager's
 * running-process list. When no entry matches or the lookup fails, it falls back to the app's
 * package name.
 */
package com.hihonor.dlinstall.util;

import android.app.ActivityManager;
import android.content.Context;

import com.hihonor.dlinstall.page.AppLog;

public class ProcessUtil {
    public static final String TAG = "b";

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 进程名，获取不到时返回包名
     */
    public static String getProcessName(Context context) {
        // A null context returns null rather than the package name, because the fallback also
        // needs the context.
        if (context == null) {
            AppLog.warn(TAG, "getProcessName: mContext is null");
            return null;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            //Context 类的方法 getSystemService()，用于获取系统级别的服务对象。
            //在这里,传入 Context.ACTIVITY_SERVICE 参数，表示要获取的系统服务是活动管理器（ActivityManager）。
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                //获取当前正在运行的应用程序进程列表
                if (process.pid == pid) {
                    // The first entry whose pid matches wins; if none matches, the loop ends and
                    // the package-name fallback applies.
                    return process.processName;
                }
            }
        } catch (Exception e) {
            // Any exception, including a null process list from getRunningAppProcesses, is
            // reported and falls through to the package-name fallback.
            AppLog.reported(TAG, "getProcessName is error:  " + e.getMessage());
        }
        String packageName = context.getPackageName();
        AppLog.info(TAG, "getProcessName is null,get package name: " + packageName);
        return packageName;
    }
}
