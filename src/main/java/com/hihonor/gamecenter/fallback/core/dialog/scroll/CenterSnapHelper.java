/*
 * Snaps a list run by a LinearLayoutManager so that one item's leading edge lines up with the
 * list's padded leading edge. That is the start edge normally and the end edge when the app's
 * layout direction is right-to-left. RecyclerView's SnapHelper calls findSnapView after a scroll
 * settles and findTargetSnapPosition on a fling. Both measure with distanceToCenter, and
 * calculateDistanceToFinalSnap turns the chosen view into x and y offsets. createScroller builds a
 * short smooth scroll that needs the context stored by attachToRecyclerView, while the orientation
 * helpers are created on first use and then reused.
 */
package com.hihonor.gamecenter.fallback.core.dialog.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CenterSnapHelper extends SnapHelper {

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Created once by getHorizontalHelper or getVerticalHelper and returned unchanged on later
     * calls, whatever layout manager is passed then.
     */
    @Nullable
    private OrientationHelper horizontalHelper;
    @Nullable
    private OrientationHelper verticalHelper;

    /**
     * Set from the attached RecyclerView and cleared on detach; createScroller returns null while
     * it is null.
     */
    @Nullable
    private Context context;

    /**
     * 是否是前滑
     */
    private boolean isForwardFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
    }

    /**
     * 计算targetView需要滚动的距离
     */
    private int distanceToCenter(View targetView, OrientationHelper helper) {
        int containerEnd;
        if (LayoutDirectionUtils.INSTANCE.isRtl()) {
            containerEnd = helper.getDecoratedEnd(targetView)
                    - helper.getEndAfterPadding();
        } else {
            containerEnd = helper.getDecoratedStart(targetView)
                    - helper.getStartAfterPadding();
        }
        return containerEnd;
    }

    /**
     * 找到要对齐的view
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstChild = linearLayoutManager.findFirstVisibleItemPosition();
            int lastChild = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int end = layoutManager.getItemCount() - 1;
            if (firstChild == -1) return null;
            if (lastChild == end) return null;

            View firstView = layoutManager.findViewByPosition(firstChild);
            int midpoint = helper.getDecoratedMeasurement(firstView) / 2;
            boolean isFirstViewVisible;
            if (LayoutDirectionUtils.INSTANCE.isRtl()) {
                // In right-to-left the first item sits at the right, so its start edge is compared
                // with the width minus half its size.
                isFirstViewVisible = helper.getDecoratedStart(firstView) <= ((LinearLayoutManager) layoutManager).getWidth() - midpoint;
            } else {
                isFirstViewVisible = helper.getDecoratedEnd(firstView) >= midpoint;
            }
            if (isFirstViewVisible) {
                return firstView;
            } else {
                if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    return layoutManager.findViewByPosition(firstChild + 1);
                }
            }
        }
        return null;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * Prefers the vertical helper when both axes scroll, while findSnapView checks the horizontal
     * axis first.
     */
    @Nullable
    private OrientationHelper getActiveHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            return getHorizontalHelper(layoutManager);
        } else {
            return null;
        }
    }

    /**
     * True when the scroll vector toward the last adapter position has a negative x or y. The
     * result reverses the step direction in the fallback of findTargetSnapPosition.
     */
    private boolean isLastPositionBackward(RecyclerView.LayoutManager layoutManager) {
        int lastPosition = layoutManager.getItemCount();
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                    .computeScrollVectorForPosition(lastPosition - 1);
            return vectorForEnd != null && (vectorForEnd.x < 0.0f || vectorForEnd.y < 0.0f);
        }
        return false;
    }


    /**
     * Returns -1, so no snap target is used, when there are no items, no scrollable axis or no
     * usable child. Among attached children it tracks the smallest distance at or past the edge
     * and the largest distance at or before it. A forward fling takes the first and a backward
     * fling the second. Example: distances of -120, 30 and 250 give the child at 30 going forward
     * and the child at -120 going backward.
     */
    @Override
    public int findTargetSnapPosition(@NotNull RecyclerView.LayoutManager layoutManager,
            int velocityX,
            int velocityY) {
        // 如果没有item或者没有helper，则不用滚动
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) return -1;
        OrientationHelper helper = getActiveHelper(layoutManager);
        if (helper == null) return -1;
        // 找到离中间点最近的正位置和最近的负位置
        int minPositiveDistance = Integer.MAX_VALUE;
        int minNegativeDistance = Integer.MIN_VALUE;
        int count = layoutManager.getChildCount();
        View closestPositiveView = null;
        View closestNegativeView = null;
        for (int i = 0; i < count; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;
            int distance = distanceToCenter(child, helper);
            // A child exactly on the edge, at distance 0, counts for both sides.
            if (distance <= 0 && distance > minNegativeDistance) {
                minNegativeDistance = distance;
                closestNegativeView = child;
            }
            if (distance >= 0 && distance < minPositiveDistance) {
                minPositiveDistance = distance;
                closestPositiveView = child;
            }
        }

        // 得到下一个滚动位置targetPos
        int finalTargetPos;
        final boolean forward = isForwardFling(layoutManager, velocityX, velocityY);
        if (forward && closestPositiveView != null) {
            finalTargetPos = layoutManager.getPosition(closestPositiveView);
        } else if (!forward && closestNegativeView != null) {
            finalTargetPos = layoutManager.getPosition(closestNegativeView);
        } else {
            // Fallback when the wanted side has no child: step one position from the nearest child
            // on the other side. Forward adds 1 and backward subtracts 1, and both swap when
            // isLastPositionBackward is true.
            View centerView = forward ? closestNegativeView : closestPositiveView;
            if (centerView == null) return -1;
            int centerPos = layoutManager.getPosition(centerView);
            int delta = isLastPositionBackward(layoutManager) == forward ? -1 : 1;
            finalTargetPos = centerPos + delta;
            // A step past either end of the adapter gives -1.
            if (finalTargetPos < 0 || finalTargetPos >= itemCount) {
                return -1;
            }
        }
        return finalTargetPos;
    }

    /**
     * Only a LinearLayoutManager gets a snap view: horizontal managers use the horizontal helper
     * and all others use the vertical one.
     */
    @Nullable
    @Override
    public View findSnapView(@NotNull RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        return null;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Passing null detaches, which also clears the stored context.
        this.context = recyclerView != null ? recyclerView.getContext() : null;
    }

    /**
     * Index 0 holds the x offset and index 1 the y offset. An axis the manager cannot scroll stays
     * 0, so a horizontal list gets {distance, 0}.
     */
    @NotNull
    @Override
    public int[] calculateDistanceToFinalSnap(@NotNull RecyclerView.LayoutManager layoutManager, @NotNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Returns null when the manager gives no scroll vectors or no RecyclerView is attached, and
     * then a fling is not snapped.
     */
    @Nullable
    @Override
    protected LinearSmoothScroller createScroller(@NotNull RecyclerView.LayoutManager layoutManager) {
        if ((layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) && context != null) {
            return new LinearSmoothScroller(context) {
                @Override
                protected void onTargetFound(@NotNull View targetView, @NotNull RecyclerView.State state,
                        @NotNull RecyclerView.SmoothScroller.Action action) {
                    // Recomputes the snap offset once the target is laid out and runs one
                    // decelerating move over the larger axis distance. A time of zero skips the
                    // update.
                    int[] snapDistances = CenterSnapHelper.this.calculateDistanceToFinalSnap(layoutManager, targetView);
                    final int dx = snapDistances[0];
                    final int dy = snapDistances[1];
                    final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator);
                    }

                }

                @Override
                protected float calculateSpeedPerPixel(@NotNull DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: at 480 dpi this is about 0.21, so 300 pixels take
                    // about 63 ms.
                    return 100.0f / displayMetrics.densityDpi;
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // Caps each scroll at 100 ms. Without the cap, 1000 pixels at 480 dpi would
                    // take about 209 ms. calculateTimeForDeceleration builds on this method, so
                    // the snap in onTargetFound is bounded as well.
                    return Math.min(100, super.calculateTimeForScrolling(dx));
                }
            };
        }

        return null;
    }


    /**
     * Has no members. The constructor taking DefaultConstructorMarker only delegates to the
     * private one, and the one instance is the outer Companion field.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
