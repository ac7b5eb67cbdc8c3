/*
 * Extends LinearLayoutManager so that any Throwable raised while laying out children or scrolling
 * is logged through SDKLog and not rethrown. A scroll that throws reports that 0 pixels were
 * moved.
 */
package com.hihonor.gamecenter.fallback.core.dialog.scroll;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(@NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable exception) {
            SDKLog.INSTANCE.e("onLayoutChildren onFailure:" + exception);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, @Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Throwable exception) {
            SDKLog.INSTANCE.e("scrollHorizontallyBy onFailure:" + exception);
            // Returning 0 tells the caller that no distance was consumed, so this scroll step
            // moves nothing.
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, @NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Throwable exception) {
            // Same rule as the horizontal case: the failure is logged and 0 pixels are reported.
            SDKLog.INSTANCE.e("scrollVerticallyBy onFailure:" + exception);
            return 0;
        }
    }
}
