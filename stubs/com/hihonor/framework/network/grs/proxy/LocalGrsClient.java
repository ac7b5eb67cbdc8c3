// Stand-in for the platform route service's (GRS) local client (outside code); see GrsClient.
package com.hihonor.framework.network.grs.proxy;

import android.content.Context;

public class LocalGrsClient extends GrsClient {
    public LocalGrsClient(Context context, boolean isAndroidQ) {
    }
}
