/*
 * Handles a jump-to-market request by unpacking a JumpMarketDetailBean from the message body and
 * passing it to UpdateClientManager.handleJumpMarket, which opens the game center, the app market
 * or a browser. Unlike the install and download handlers, it routes every caller the same way,
 * whatever process it runs in.
 */
package app.update.client.handler;

import android.os.Bundle;
import android.os.Parcelable;

import app.activity.handler.RequestHandler;
import app.update.client.UpdateClientManager;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JumpMarketRequestHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        Bundle bundle = request.getMessage().getBody();
        // Set before getParcelable so the bundle can find the bean class while unparcelling.
        bundle.setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = bundle.getParcelable("msg_body_data");
        Object ret = null;
        if (parcelable instanceof JumpMarketDetailBean) {
            ret = parcelable;
        }
        JumpMarketDetailBean jumpMarketDetailBean = (JumpMarketDetailBean) ret;
        // Null covers both a missing entry and a Parcelable of some other type.
        if (jumpMarketDetailBean == null) {
            return new Response(request,
                                ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                                new MessageStringBean("app market deeplink and jump"),
                                null,
                                8,
                                null);
        }
        UpdateClientManager.INSTANCE.handleJumpMarket(jumpMarketDetailBean);
        // Sent as soon as handleJumpMarket returns. The game-center launch is still waiting on its
        // 50 ms delay, and handleJumpMarket logs its own failures rather than rethrowing them, so
        // this reply is success either way.
        return new Response(request,
                            ApiException.Companion.getSUCCESS_RESULT(),
                            new MessageStringBean("app market deeplink and jump"),
                            null,
                            8,
                            null);
    }
}
