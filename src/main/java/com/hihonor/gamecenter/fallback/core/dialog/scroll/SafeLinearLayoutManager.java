package com.hihonor.gamecenter.fallback.core.dialog.scroll;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Layout manager that swallows exceptions from layout and scrolling so the dialog list cannot
 * crash the host.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Any exception thrown during layout is caught and logged instead of propagating, so a failed
     * pass leaves the children as they were.
     */
    @Override
    public void onLayoutChildren(@NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            super.onLayoutChildren(recycler, state);
            result = Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(th));
        }
        Throwable exception = Result.exceptionOrNull_impl(result);
        if (exception != null) {
            SDKLog.INSTANCE.e("onLayoutChildren onFailure:" + exception);
        }
    }

    /**
     * Horizontal scroll by dx; any exception is logged and reported as zero pixels scrolled.
     */
    @Override
    public int k0(int dx, @Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            Result.Companion companion = Result.Companion;
            return super.k0(dx, recycler, state);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Throwable exception = Result.exceptionOrNull_impl(Result.constructor_impl(ResultKt.createFailure(th)));
            if (exception != null) {
                SDKLog.INSTANCE.e("scrollHorizontallyBy onFailure:" + exception);
            }
            return 0;
        }
    }

    /**
     * Vertical scroll by dy; any exception is logged and reported as zero pixels scrolled.
     */
    @Override
    public int m(int dy, @NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            Result.Companion companion = Result.Companion;
            return super.m(dy, recycler, state);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Throwable exception = Result.exceptionOrNull_impl(Result.constructor_impl(ResultKt.createFailure(th)));
            if (exception != null) {
                SDKLog.INSTANCE.e("scrollVerticallyBy onFailure:" + exception);
            }
            return 0;
        }
    }
}
