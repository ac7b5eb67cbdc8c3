/*
 * Detects VPN or HTTP proxy use and exposes three native checks. detectNetworkState tries the VPN
 * check before the proxy check, so a device with both reports only VPN. The VPN check needs a
 * non-null Context holding ACCESS_NETWORK_STATE. The native methods rely on the library that the
 * static block loads.
 */
package com.hihonor.cloudservice.usm.skit.detect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.util.Log;

public class NativeLib {
    private static String TAG = "DT" ;
    /**
     * Scans each network known to ConnectivityManager and returns true at the first one whose
     * capabilities include VPN transport. Networks with null capabilities are skipped. A missing
     * permission, or a SecurityException, logs an error and yields false.
     */
    public static boolean isVpnConnected(Context context) {
        if (!hasNetworkStatePermission(context)) {
            Log.e(TAG, "error 0x00000201");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            Network[] allNetworks = cm.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null && networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }

        } catch (SecurityException e) {
            Log.e(TAG, "error 0x00000202");
        }
        return false;
    }

    /**
     * Reads the process-wide http.proxyHost and http.proxyPort properties, and an absent port
     * becomes -1. Both a non-empty host and a port are needed: a host with no port set gives
     * false.
     */
    private static boolean hasProxyConfigured(Context context) {
        String host = null;
        int port = 0;
        try {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } catch (SecurityException e) {
            Log.e(TAG, "error 0x00000101: " + e.getMessage());
        }
        return !TextUtils.isEmpty(host) && port != -1;
    }

    private static boolean hasNetworkStatePermission(Context context) {
        return context != null && context.checkCallingOrSelfPermission(
                Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 0：未检测到
     * 1：检测到HTTP代理
     * 2：检测到VPN
     */
    protected int detectNetworkState(Context context) {
        // 检测vpn
        if (isVpnConnected(context)) {
            return 2;
        }
        // 检测网络代理
        if (hasProxyConfigured(context)) {
            return 1;
        }
        return 0;
    }

    protected static native int isRT();

    protected static native int isSMT();

    protected static native int isDG();

    static {
        // Runs once when the class initializes, before any native method can be called. If the
        // library can't be loaded, class initialization throws.
        System.loadLibrary("honordetect");
    }
}
