// Stand-in for the platform route service's (GRS) server client (outside code); see GrsClient.
package com.hihonor.framework.network.grs.proxy;

import android.content.Context;

public class ServerGrsClient extends GrsClient {
    public ServerGrsClient(Context context, boolean isAndroidQ) {
    }
}
