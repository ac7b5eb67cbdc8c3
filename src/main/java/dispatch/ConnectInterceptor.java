/*
 * Sits in the request chain and binds each call to a per-client Session. A "server_connect"
 * message is answered here: once the claimed package is shown to belong to the calling uid, a new
 * Session is stored under (package, uid, pid) in the SessionManager singleton. Any other message
 * must find that session. It is then wrapped in a RequestWithSession, registered on the session
 * while chain.proceed runs, and followed by scheduleUnbind.
 */
package dispatch;

import android.text.TextUtils;

import app.context.AppContext;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.session.SessionKey;
import com.hihonor.gamecenter.fallback.core.session.SessionManager;
import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ConnectInterceptor implements Interceptor {
    /**
     * The client's callback binder is read from body key "msg_body_data"; without it the reply is
     * an error. A repeated connect from the same package, uid and pid returns success with
     * "already connected" and keeps the first Session, so the Session just built with the new
     * binder is dropped.
     */
    private final Response bindConnection(Interceptor.Chain chain, int uid, int pid, Message2 message) {
        ICaller remote = ICaller.CallerStub.asInterface(message.getBody().getBinder("msg_body_data"));
        Response response = null;
        Response response2;
        if (remote != null) {
            String packageName = message.getHeader().getString("client_package_name");
            // A missing package name, or one the calling uid does not own, is refused, so a caller
            // cannot register a session under another app's package.
            if (packageName == null || !isPackageOwner(packageName, uid)) {
                response = new Response(chain.getRequest(), ApiException.Companion.generateApiException(-1, "package name is not correct"), null, null, 12, null);
            } else {
                SessionKey sessionKey = new SessionKey(packageName, uid, pid);
                Session session = new Session(packageName, uid, pid, remote);
                if (!SessionManager.companion.getInstance().contains(sessionKey)) {
                    SessionManager.companion.getInstance().put(sessionKey, session);
                    response = new Response(chain.getRequest(), ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("connected"), null, 8, null);
                } else {
                    response = new Response(chain.getRequest(), ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("already connected"), null, 8, null);
                }
            }
            return response;
        }
        response2 = new Response(chain.getRequest(), ApiException.Companion.generateApiException(-1, "remote binder is null"), null, null, 12, null);
        return response2;
    }

    /**
     * True only when PackageManager lists packageName among the uid's packages; a null list for an
     * unknown uid, or empty entries, never match. Example: a uid shared by packages A and B
     * accepts either name.
     */
    private final boolean isPackageOwner(String packageName, int uid) {
        String[] packagesForUid = AppContext.INSTANCE.getAppContext().getPackageManager().getPackagesForUid(uid);
        if (packagesForUid == null) {
            return false;
        }
        for (String str : packagesForUid) {
            if (!TextUtils.isEmpty(str) && Intrinsics.areEqual(str, packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override // com.hihonor.gamecenter.gamesdk.common.framework.Interceptor
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.getRequest();
        if (request == null) {
            return new Response(null, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request is null"), null, null, 12, null);
        }
        Message2 message = request.getMessage();
        // Connect messages never reach later interceptors; the connect result is the whole reply.
        if (TextUtils.equals(message.getMessageType(), "server_connect")) {
            return bindConnection(chain, request.getCallingUid(), request.getCallingPid(), message);
        }
        String packageName = message.getHeader().getString("client_package_name");
        // The lookup pairs the header's package name with the caller's binder uid and pid, so
        // another process of the same app needs its own connect.
        Session session2 = SessionManager.companion.getInstance().get(new SessionKey(packageName, request.getCallingUid(), request.getCallingPid()));
        if (session2 == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "session is null"), null, null, 12, null);
        }
        RequestWithSession requestWithSession = new RequestWithSession(session2, request.getMessage(), request.getCallback(), request.getCallingUid(), request.getCallingPid(), request.getDispatcher());
        // The request stays registered on the session only while the chain runs and is removed as
        // soon as proceed returns; scheduleUnbind follows each completed request.
        session2.addRequest(requestWithSession);
        Response proceed = chain.proceed(requestWithSession);
        session2.removeRequest(requestWithSession);
        session2.scheduleUnbind();
        return proceed;
    }
}
