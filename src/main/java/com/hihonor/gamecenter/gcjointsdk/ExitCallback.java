package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * Public exit callback; the same shape as the fallback's, so either route can answer it.
 */
@Keep
public interface ExitCallback extends com.hihonor.gamecenter.fallback.init.ExitCallback {
}
