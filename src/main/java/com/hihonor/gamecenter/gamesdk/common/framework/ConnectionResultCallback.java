/*
 * Binder callback stub passed to ICaller.send for one ApiTask; it forwards the remote result to
 * ApiTask.complete.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectionResultCallback extends ICallback.CallbackStub {

    @Nullable
    private ApiTask<?> apiTask;

    public ConnectionResultCallback(@Nullable ApiTask<?> apiTask) {
        this.apiTask = apiTask;
    }

    @Override
    public void onResult(@NotNull ApiException apiException, @NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        ApiTask<?> apiTask = this.apiTask;
        if (apiTask != null) {
            apiTask.complete(apiException, bundle);
        }

        // Cleared after the first result, so a repeated onResult does nothing and this stub no
        // longer references the task.
        this.apiTask = null;
    }
}
