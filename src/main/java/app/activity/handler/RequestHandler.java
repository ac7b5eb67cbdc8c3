/*
 * Contract for request handlers: each receives a Request and must return a non-null Response,
 * including for errors.
 */
package app.activity.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

public interface RequestHandler {
    @NotNull
    Response handle(
            @NotNull Request request
    );
}
