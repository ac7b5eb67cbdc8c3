/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.framework.aidl;

import android.os.Bundle;

public final class IapMessage {
    public final String action;
    public final Bundle header;
    public final Bundle body;

    public IapMessage(String action, Bundle header, Bundle body) {
        this.action = action;
        this.header = header;
        this.body = body;
    }
}
