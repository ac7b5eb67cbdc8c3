/*
 * Adds the two outcomes that Connection reports to the framework ConnectionCallback: a confirmed
 * disconnect and an ApiException error.
 */
package app.ipc.client;

import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

public interface ServerConnectionCallback extends ConnectionCallback {
    void onDisconnected();

    void onError(@NotNull ApiException apiException);
}
