package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import app.context.AppContext;

import java.util.List;

public abstract class AppInfoUtil {

    public static String getAppName(String packagename) {
        try {
            PackageManager pm = AppContext.INSTANCE.getAppContext().getPackageManager();
            return pm.getApplicationInfo(packagename, 0)
                    .loadLabel(pm).toString();
        } catch (Exception e) {
            // Gives null when the label cannot be loaded, which is then stored as the app_name
            // value.
            return null;
        }
    }

    /**
     * Compares the current process name with the package name, so secondary processes such as
     * "pkg:remote" return false.
     */
    public static boolean isMainProcess(Context context) {
        try {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    am.getRunningAppProcesses();
            String processName = "";
            // If no entry matches this pid, the name stays empty and the result is false.
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
            return context.getPackageName().equals(processName);
        } catch (Exception e) {
            Logger2.errorThrowable(e);
            return false;
        }
    }

    /**
     * Gives "N/A" when the package cannot be found. It can also give null if versionName is unset.
     */
    public static String getVersionName(String packageName) {
        String version = "N/A";
        try {
            PackageInfo pi = AppContext.INSTANCE.getAppContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            version = pi.versionName;
        } catch (Exception e) {
            Logger2.errorThrowable(e);
        }
        return version;
    }

}
