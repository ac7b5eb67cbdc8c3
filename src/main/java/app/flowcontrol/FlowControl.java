package app.flowcontrol;

import android.os.Build;

import app.sdk.core.Analytics;
import app.util.CacheStore;
import app.util.Logger2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.json.JSONObject;

public class FlowControl {

    public static volatile FlowControl instance;

    public static FlowControl getInstance() {
        if (instance == null) {
            synchronized (FlowControl.class) {
                if (instance == null) {
                    instance = new FlowControl();
                }
            }
        }
        return instance;
    }

    // A policy ratio of 0 stops message sending.
    public void applyPolicy(JSONObject flowControlPolicy) {
        Logger2.debug("flowcontrol", "dealFlowControl :" + flowControlPolicy);
        if (flowControlPolicy == null) {
            return;
        }
        // A missing ratio reads as -1, and only exactly 0 stops sending.
        final double ratio = flowControlPolicy.optDouble("ratio", -1);
        if (ratio == 0) {
            Analytics.stopMessageSending();
            Logger2.debug("flowcontrol", "dealFlowControl has stopped message sending");
        }
    }

    /**
     * nextInt(100) gives 0..99 and the comparison is inclusive, so ratio 30 passes on 31 of 100
     * values, and ratio 99 or above always passes.
     */
    public final boolean isWithinRatio(int ratio) {
        int randomInt = newSecureRandom().nextInt(100);
        Logger2.debug("flowcontrol", "[randomStart] random：" + randomInt + " ,ratio： " + ratio);
        return randomInt <= ratio;
    }

    /**
     * Returns true when this launch is held back. A missing policy, a missing ratio or any error
     * allows the launch.
     */
    public boolean isFlowControlActive() {

        final JSONObject flowControlPolicy = CacheStore.getJson("flow_control_policy", null);
        Logger2.debug("flowcontrol", "cached flowControl  policy： " + flowControlPolicy);

        if (flowControlPolicy == null) {
            return false;
        }

        try {
            final int ratio = flowControlPolicy.optInt("ratio", -1);
            if (ratio == -1) {
                return false;
            }

            // Passing the random draw allows the launch and restarts the held-back count.
            if (isWithinRatio(ratio)) {
                CacheStore.putInt("launch_count", 0);
                return false;
            }

            Logger2.debug("flowcontrol", "FlowControl randomStart fail");
            // A missing "count" throws here, which the catch below turns into an allowed launch.
            final int silent_count = flowControlPolicy.getInt("count");
            final int launch_count = CacheStore.getInt("launch_count", 0);

            Logger2.debug("flowcontrol", "flowControl silent_count： " + silent_count + ", cached launch_count：" + launch_count);
            // Forces a launch after count draws in a row have failed: with count 3, launches 1 and
            // 2 are held back and launch 3 goes through with the counter reset.
            if (launch_count + 1 >= silent_count) {
                CacheStore.putInt("launch_count", 0);
                Logger2.debug("flowcontrol", "flowControl Maximum , start");
                return false;
            }

            CacheStore.putInt("launch_count", launch_count + 1);
            Logger2.debug("flowcontrol", "flowControl continue...");
        } catch (Exception e) {
            Logger2.error("flowcontrol", "isFlowContraolEnable error：" + e);
            return false;
        }

        return true;
    }

    public final SecureRandom newSecureRandom() {
        SecureRandom secureRandom = null;
        // getInstanceStrong exists only from API 26; before that, or if no strong algorithm is
        // found, a default SecureRandom is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                secureRandom = SecureRandom.getInstanceStrong();
            } catch (NoSuchAlgorithmException ignore) {
            }
        }

        return secureRandom == null ? new SecureRandom() : secureRandom;
    }
}
