/*
 * Forwards channel callbacks unchanged to a wrapped ChannelCallback. Silent sign-in uses it, so
 * the openid, author and login type arrive exactly as the client supplied them. Each data value is
 * null-checked first, and a null throws before anything reaches the wrapped callback.
 */
package account.login;

import c.f.c.b.b.callback.ChannelCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenIdCallbackAdapter implements ChannelCallback {
    final ChannelCallback channelCallback;

    OpenIdCallbackAdapter(ChannelCallback channelCallback) {
        this.channelCallback = channelCallback;
    }

    @Override
    public void onData(@NotNull String openid, @NotNull String author, @NotNull String loginType) {
        Intrinsics.checkNotNullParameter(openid, "openid");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        this.channelCallback.onData(openid, author, loginType);
    }

    @Override
    public void onResult(int code, @Nullable String message) {
        this.channelCallback.onResult(code, message);
    }
}
