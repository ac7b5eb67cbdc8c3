/*
 * Builds an array of consecutive adapter positions from the first visible item to the last, with
 * the option to skip the first. Staggered grids use the first span's first position and the last
 * span's last position, and linear managers use their first and last visible positions. Any other
 * manager gives -1 for both ends, which leads to null.
 */
package com.hihonor.gamecenter.fallback.core.dialog.scroll;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecyclerViewUtils {

    @NotNull
    public static final RecyclerViewUtils INSTANCE = new RecyclerViewUtils();

    private RecyclerViewUtils() {
    }

    /**
     * 获取当前RecyclerView可见的item position
     */
    @Nullable
    public final int[] getVisibleItemPositions(@NotNull RecyclerView recyclerView,
            boolean fromCurrentTopTarget) {
        int top;
        int bottom;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the manager allocate one entry per span. Only span 0 is read for
            // the top and the final span for the bottom.
            top = staggeredLayoutManager.findFirstVisibleItemPositions(null)[0];
            int[] lastPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
            bottom = lastPositions[ArraysKt.getLastIndex(lastPositions)];
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            top = linearManager.findFirstVisibleItemPosition();
            bottom = linearManager.findLastVisibleItemPosition();
        } else {
            bottom = -1;
            top = -1;
        }
        // A missing first position is clamped to 0, so a valid bottom still yields a range that
        // starts at the top.
        if (top <= -1) {
            SDKLog.INSTANCE.e("RecyclerViewUtils", "getVisibleItem: firstItemPosition <= -1");
            top = 0;
        }
        // A bottom of 0 with a top of 0 means one visible item at position 0, returned as {0}; any
        // other bottom at or below 0 gives null.
        if (bottom <= 0) {
            if (top == 0 && bottom == 0) {
                return new int[]{0};
            }
            return null;
        }
        if (top > bottom) {
            SDKLog.INSTANCE.e("RecyclerViewUtils",
                    "getVisibleItem: firstItemPosition > lastItemPosition, return");
            return null;
        }
        // Example: top 3 and bottom 6 give {3,4,5,6}, or {4,5,6} when fromCurrentTopTarget skips
        // the top item. When top equals bottom and the top is skipped, itemCount is 0 and an empty
        // array is returned.
        int offset = top;
        if (fromCurrentTopTarget) {
            offset++;
        }
        int itemCount = (bottom - offset) + 1;
        int[] visibleItemPositions = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            visibleItemPositions[i] = offset;
            offset++;
        }
        return visibleItemPositions;
    }
}
