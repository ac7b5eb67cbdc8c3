/*
 * Entry points that start device-info setup and build the encrypted device-info string. Each
 * method catches exceptions and logs them instead of propagating them. Setup runs a
 * DeviceInfoTask.InitTask on a newly created single-thread executor, so the call returns before
 * the task has finished.
 */
package device.info;

import android.content.Context;
import android.util.Log;

import device.security.DeviceInfoBuilder;
import device.security.DeviceInfoTask;

import java.util.concurrent.Executors;

/**
 * 初始化设备信息并构建加密的设备信息
 */
public class DeviceInfoUtil {
    public static String buildEncryptDeviceInfo(Context context, String productId, String apiVer, String openId, String unionId) {
        String appInfoStr = null;
        try {
            appInfoStr = DeviceInfoBuilder.build(context, productId, apiVer, openId, unionId, null);
        } catch (Exception e) {
            //记录错误日志，屏蔽崩溃
            Log.e("ric", "buildEncryptDeviceInfo error : " + e.getMessage());
        }

        // Null when DeviceInfoBuilder.build throws, so callers must handle a null result.
        return appInfoStr;
    }

    /**
     * 在后台线程中以默认参数初始化设备信息
     */
    public static void initDefault(Context context) {
        try {
            // The try only covers creating the executor and submitting the task; exceptions thrown
            // while the task runs on the worker thread are not caught here.
            Executors.newSingleThreadExecutor().execute(new DeviceInfoTask.InitTask(context, null));
        } catch (Exception e) {
            //记录错误日志，屏蔽崩溃
            Log.i("ric", "init error : " + e.getMessage());
        }
    }

    /**
     * Same as initDefault except that the product id is passed to the task instead of null.
     */
    public static void initWithParam(Context context, String productId) {
        try {
            Executors.newSingleThreadExecutor().execute(new DeviceInfoTask.InitTask(context, productId));
        } catch (Exception e) {
            //记录错误日志，屏蔽崩溃
            Log.i("ric", "init error : " + e.getMessage());
        }
    }
}
