/*
 * Requests permissions and reads the rationale flag across API levels. From API 23, b and c call
 * the package's b_2 helper, which uses Activity.requestPermissions and
 * shouldShowRequestPermissionRationale. Below 23, b posts a task to the main thread that checks
 * each permission with PackageManager and passes the results to the activity's a_3 callback, and c
 * returns false.
 */
package i.a.a.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * 兼容不同版本的权限请求和结果回调
 * Android 6.0以下时，当前Activity需要实现a_3才能收到授权结果的回调
 */
public class a_2 extends androidx.core.content.ContextCompat {

    public interface a_3 {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * 请求授权的接口
     * @param activity
     * @param permissions  请求的权限
     * @param requestCode
     */
    public static void b(final Activity activity, final String[] permissions, final int requestCode) {
        // Activity.requestPermissions exists only from API 23, so older levels take the
        // PackageManager path; there, an activity that does not implement a_3 gets no result at
        // all.
        if (Build.VERSION.SDK_INT >= 23) {
            b_2.a(activity, permissions, requestCode);
        } else if (activity instanceof a_3) {

            // 在主线程中查询各权限的授权状态并回调结果
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();

                    int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED, in the same order
                        // as permissions, and the result arrives after b has returned because the
                        // task was posted.
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }

                    ((a_3) (activity)).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });

        }
    }

    /**
     * 读取是否需要显示权限请求说明的接口
     * @param activity
     * @param permission 请求的权限
     * @return Android 6.0以下总是返回false
     */
    public static boolean c(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return b_2.b(activity, permission);
        }

        return false;
    }
}
