// Stand-in for the platform's advertising-id (OAID) client (outside code, not served): the id is read from the
// secure setting "advertising_id"; without it the device has none (null id).
package com.hihonor.ads.identifier;

import android.content.Context;
import android.provider.Settings;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(Settings.Secure.getString(context.getContentResolver(), "advertising_id"));
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
