/*
 * Adapts a two-value result callback to the three-value channel callback. Data arrives as openId
 * plus authorization code and leaves with a fixed login type added. Result codes and messages pass
 * through unchanged.
 */
package account.login;

import c.f.c.b.b.callback.ChannelCallback;
import c.f.c.b.b.callback.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthCodeCallbackAdapter implements ResultCallback {
    final ChannelCallback channelCallback;

    AuthCodeCallbackAdapter(ChannelCallback channelCallback) {
        this.channelCallback = channelCallback;
    }

    @Override
    public void onData(@NotNull String openId, @NotNull String authorizationCode) {
        Intrinsics.checkNotNullParameter(openId, "openId");
        Intrinsics.checkNotNullParameter(authorizationCode, "authorizationCode");
        // Appends the literal "2" as the login type, so every sign-in routed through this adapter
        // reports that same value.
        this.channelCallback.onData(openId, authorizationCode, "2");
    }

    @Override
    public void onResult(int code, @Nullable String message) {
        this.channelCallback.onResult(code, message);
    }
}
