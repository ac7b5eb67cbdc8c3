// Stand-in for the platform route service's (GRS) app entry (outside code): the issue country is
// the country of the device's locale.
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
