/*
 * Outcome of handling a Request: the ApiException, an optional Parcelable body, and an optional
 * Bundle. The request may be null. Only the bundle can change after construction, through
 * setBundle.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class Response {

    @Nullable
    private final Request request;

    @NotNull
    private final ApiException apiException;

    @Nullable
    private final Parcelable body;

    /**
     * The only mutable field; request, error and body stay fixed once built.
     */
    @Nullable
    private Bundle bundle;

    public Response(@Nullable Request request, @NotNull ApiException apiException, @Nullable Parcelable body, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        this.request = request;
        this.apiException = apiException;
        this.body = body;
        this.bundle = bundle;
    }

    @NotNull
    public final ApiException getApiException() {
        return apiException;
    }

    @Nullable
    public final Parcelable getBody() {
        return body;
    }

    @Nullable
    public final Bundle getBundle() {
        return bundle;
    }

    @Nullable
    public final Request getRequest() {
        return request;
    }

    public final void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    @NotNull
    @Override
    public String toString() {
        // The bundle is not included in this text.
        return "Response{" +
                "request=" + request +
                ", apiException=" + apiException +
                ", body=" + body +
                '}';
    }

    /**
     * Leaves the bundle null.
     */
    public Response(@Nullable Request request, @NotNull ApiException apiException, @Nullable Parcelable body) {
        this(request, apiException, body, null);
    }

    // Default-argument constructor: bits 4 and 8 of the mask reset body and bundle to null.
    public Response(Request request, ApiException apiException, Parcelable body, Bundle bundle, int mask,
                    DefaultConstructorMarker marker) {
        // Example: mask 12 yields Response(request, apiException, null, null); mask 0 passes every
        // argument through.
        this(request, apiException, (mask & 4) != 0 ? null : body, (mask & 8) != 0 ? null : bundle);
    }

}
