/*
 * Handles client_run_on_visible by deferring its reply: the request is parked with
 * VisibleActivityChecker. When that checker runs the action, the callback from AwaitableHandler
 * receives a success response whose body is true. No failure reply is produced here.
 */
package app.handler.visible;

import app.activity.VisibleActivityChecker;
import app.activity.handler.AwaitableHandler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class RunOnVisibleHandler extends AwaitableHandler {

    @Override
    public void process(@NotNull Request request, @NotNull ResponseCallback callback) {
        // Answers only once an activity of the app is visible
        VisibleActivityChecker.Companion.getInstance().runWhenVisible(action -> {
            callback.onResult(new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                    new MessageBooleanBean(true), null, 8, null));
            return Unit.INSTANCE;
        });
    }
}
