// Stand-in for the device-risk SDK's background init (outside code, not served): records the product id that
// later device-info builds carry.
package device.security;

import android.content.Context;

public final class DeviceInfoTask {
    static volatile String productId;

    private DeviceInfoTask() {
    }

    public static final class InitTask implements Runnable {
        private final String id;

        public InitTask(Context context, String productId) {
            this.id = productId;
        }

        @Override
        public void run() {
            productId = id;
        }
    }
}
