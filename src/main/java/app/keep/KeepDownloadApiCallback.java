/*
 * Handles the task-download query result. Success enables keeping and sets state 2. Failure sets
 * state 2 only for code 2 and leaves keepEnabled as it was.
 */
package app.keep;

import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.Nullable;

public final class KeepDownloadApiCallback implements APICallback {
    KeepDownloadApiCallback() {
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
    public void onSuccess(@Nullable String str) {
        KeepAliveHelper.instance.setKeepEnabled(true);
        KeepAliveHelper.instance.setState(2);
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
    public void onFailure(int i2, @Nullable String str) {
        if (i2 == 2) {
            KeepAliveHelper.instance.setState(2);
        }
    }
}
