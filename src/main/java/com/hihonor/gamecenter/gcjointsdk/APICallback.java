/*
 * Callback for public SDK calls; @Keep holds the names of the type and both methods fixed.
 */
package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * Result of a public SDK call: a message on success, an error code and message on failure.
 */
@Keep
public interface APICallback {
    @Keep
    void onSuccess(String result);

    @Keep
    void onFailure(int code, String message);
}
