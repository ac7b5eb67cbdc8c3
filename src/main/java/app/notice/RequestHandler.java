/*
 * Contract for handlers that build their response synchronously from a request and its session and
 * return it, instead of answering later through a callback.
 */
package app.notice;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

public interface RequestHandler {
    @NotNull
    Response handle(@NotNull RequestWithSession requestWithSession);
}
