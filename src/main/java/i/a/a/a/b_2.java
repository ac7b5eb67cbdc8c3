package i.a.a.a;

import android.app.Activity;

/**
 * 该类仅适用于Android 6.0及以上
 */
class b_2 {
    /**
     * Optional hook an activity may implement to learn the request code just before the system
     * request.
     */
    public interface a_2 {
        void a(int requestCode);
    }

    /**
     * 请求授权,并支持接口被调用前的回调
     * @param activity
     * @param permissions
     * @param requestCode
     */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // The hook is called before requestPermissions, so it runs ahead of any system dialog.
        if (activity instanceof a_2) {
            ((a_2) activity).a(requestCode);
        }

        // Calls the platform requestPermissions; only for API 23 and above, which the caller
        // checks.
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 读取是否需要显示权限请求说明
     * @param activity
     * @param permission
     * @return
     */
    public static boolean b(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
