/*
 * Handles an install-package request by unpacking an InstallPackageBean from the message body and
 * passing its file path and isHonorService flag on. It replies with a parse error when the body
 * holds no such bean, and with success otherwise. Calls from this same process go to
 * api.fallback.UpdateClientManager.onDownloadSuccess2, and calls from other processes go to
 * app.update.client.UpdateClientManager.installPackage.
 */
package app.update.client.handler;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;

import app.activity.handler.RequestHandler;
import app.update.client.UpdateClientManager;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InstallPackageRequestHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        Bundle bundle = request.getMessage().getBody();
        // The bundle needs this class loader before getParcelable, or it may fail to rebuild the
        // bean class while unparcelling.
        bundle.setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = bundle.getParcelable("msg_body_data");
        Object ret = null;
        // A missing key and a Parcelable of another type both leave ret null and lead to the
        // parse-error reply.
        if (parcelable instanceof InstallPackageBean) {
            ret = parcelable;
        }
        InstallPackageBean installPackageBean = (InstallPackageBean) ret;
        if (installPackageBean == null) {
            return new Response(request,
                                ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                                new MessageStringBean("install package normal"),
                                null,
                                8,
                                null);
        }

        // Compares the caller's process id with this one's; equal ids mean the request came from
        // inside this app's process.
        boolean isSelf = request.getCallingPid() == Process.myPid();
        if (isSelf) {
            api.fallback.UpdateClientManager.INSTANCE.onDownloadSuccess2(installPackageBean.getFilePath(), installPackageBean.isHonorService());
        } else {
            UpdateClientManager.INSTANCE.installPackage(installPackageBean.getFilePath(), installPackageBean.isHonorService());
        }
        // Success only means the install was handed off: installPackage returns nothing, so no
        // install outcome reaches this response.
        return new Response(request,
                            ApiException.Companion.getSUCCESS_RESULT(),
                            new MessageStringBean("install package normal"),
                            null,
                            8,
                            null);
    }
}
