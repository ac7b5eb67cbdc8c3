/*
 * Guards the request chain by letting through only callers from this process's uid or from a uid
 * that owns the account service package. Any other caller gets an error response with no request
 * attached. client_disconnect messages are answered here and never reach later interceptors, while
 * all other message types go on to chain.proceed. A disconnect marked as timed out always
 * succeeds. Otherwise the GameConnection is disconnected only when it has no pending tasks, and
 * the request is refused with an internal error while any tasks remain.
 */
package app.handler.intercept;

import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.text.TextUtils;

import app.activity.AppContextHolder;
import c.f.c.b.b.connection.GameConnection;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DisconnectInterceptor implements Interceptor {
    @NotNull
    private final GameConnection connection;

    public DisconnectInterceptor(@NotNull GameConnection clientConnection) {
        connection = clientConnection;
    }

    // Accepts calls from this process or from the account service package
    private final boolean isHonorCaller(int caller) {
        if (android.os.Process.myUid() == caller) {
            return true;
        }

        PackageManager pm = AppContextHolder.Companion.getAppContext().getPackageManager();
        // A uid can be shared by several packages, so every name is checked; a null array means no
        // package maps to the uid, and the caller is rejected.
        String[] packageNames = pm.getPackagesForUid(caller);
        if (packageNames == null) {
            return false;
        }

        for (String pkg : packageNames) {
            if (!TextUtils.isEmpty(pkg) && Intrinsics.areEqual(pkg, "com.hihonor.id")) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) {
        Request request = chain.getRequest();
        // Without a request, the internal-error response carries null in place of the request.
        if (request == null) {
            return new Response(null,
                    ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request is null"),
                    null, null, 12, null);
        }

        if (isHonorCaller(request.getCallingUid())) {
            String type = request.getMessage().getMessageType();
            if (Intrinsics.areEqual(type, "client_disconnect")) {
                MessageUtil messageUtil = MessageUtil.INSTANCE;
                // The bundle needs a class loader that knows DisconnectBean before getParcelable
                // runs, or the custom Parcelable cannot be unmarshalled.
                request.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
                Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
                Response out;
                // A timed-out disconnect is accepted regardless of pending tasks
                if (parcelable instanceof DisconnectBean && ((DisconnectBean) parcelable).getTimeout()) {
                    // On timeout the connection drops and fails its pending calls instead of
                    // waiting for them, and success is returned.
                    connection.onServiceTimeout();
                    out = new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                            new MessageStringBean("unbind service"), null, 8, null);
                    return out;
                } else if (connection.getPendingTaskCount() == 0) {
                    connection.disconnect();
                    out = new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                            new MessageStringBean("unbind service"), null, 8, null);
                    return out;
                } else {
                    out = new Response(request,
                            ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "task size > 0,cannot disconnect"),
                            new MessageStringBean("task size > 0,cannot disconnect"), null, 8, null);
                    return out;
                }
            }
            return chain.proceed(request);
        }
        // Rejected callers get error code 2 rather than one of the named ApiException constants.
        return new Response(null,
                ApiException.Companion.generateApiException(
                2, "the calling process is not honor service"), null, null, 12, null);
    }
}
