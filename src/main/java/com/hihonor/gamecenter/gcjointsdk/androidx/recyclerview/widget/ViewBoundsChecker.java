/*
 * Scans a range of child views along one axis and returns one whose start and end edges relate to
 * the parent's start and end in the way a bit mask asks for. The callback supplies the children
 * and all edge positions, so the same logic serves any orientation. One BoundsFlags instance holds
 * the four edges and the mask, and it is reused for every child and every call.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.view.View;

class ViewBoundsChecker {
    BoundsFlags boundsFlags;
    final ViewBoundsCallback callback;
    interface ViewBoundsCallback {
        View getChildAt(int index);
        int getChildEnd(View view);
        int getChildStart(View view);
        int getParentEnd();
        int getParentStart();
    }

    static class BoundsFlags {
        int childEnd;
        int childStart;
        /**
         * A mask of 0 places no constraint on any edge pair.
         */
        int flags = 0;
        int parentEnd;
        int parentStart;

        /**
         * ORs bits into the mask, so callers reset first when only the new mask should apply.
         */
        void addFlags(int flags) {
            this.flags = flags | this.flags;
        }

        void reset() {
            this.flags = 0;
        }

        void setBounds(int parentStart, int parentEnd, int childStart, int childEnd) {
            this.parentStart = parentStart;
            this.parentEnd = parentEnd;
            this.childStart = childStart;
            this.childEnd = childEnd;
        }

        // 1 = greater, 2 = equal, 4 = less
        int compareBounds(int value, int other) {
            if (value > other) {
                return 1;
            }
            return value == other ? 2 : 4;
        }

        // Each 4-bit group of the flags holds the accepted comparison results for one child/parent edge pair.
        boolean matchesBounds() {
            int startVsStart = this.flags;
            // An all-zero group places no constraint; otherwise the shifted comparison result must
            // hit an accepted bit. Example: flags 24579 = 3 (childStart greater than or equal to
            // parentStart) | 6<<12 (childEnd equal to or less than parentEnd). With parent 0..100
            // and child 10..50 the results 1 and 4<<12 both hit, so the child matches.
            if ((startVsStart & 7) != 0 && (startVsStart & (compareBounds(this.childStart, this.parentStart) << 0)) == 0) {
                return false;
            }
            int startVsEnd = this.flags;
            if ((startVsEnd & 112) != 0 && (startVsEnd & (compareBounds(this.childStart, this.parentEnd) << 4)) == 0) {
                return false;
            }
            int endVsStart = this.flags;
            if ((endVsStart & 1792) != 0 && (endVsStart & (compareBounds(this.childEnd, this.parentStart) << 8)) == 0) {
                return false;
            }
            int endVsEnd = this.flags;
            return (endVsEnd & 28672) == 0 || (endVsEnd & (compareBounds(this.childEnd, this.parentEnd) << 12)) != 0;
        }
    }

    ViewBoundsChecker(ViewBoundsCallback viewBoundsCallback) {
        this.callback = viewBoundsCallback;
        this.boundsFlags = new BoundsFlags();
    }

    /**
     * Walks from fromIndex (inclusive) toward toIndex (exclusive) in either direction. It returns
     * the first child that meets preferredBoundFlags at once; otherwise it returns the last child
     * that met acceptableBoundFlags. It returns null if no child matches, if the range is empty,
     * or if both masks are 0.
     */
    View findOneViewWithinBounds(int fromIndex, int toIndex, int preferredBoundFlags, int acceptableBoundFlags) {
        // Parent edges are read once, before the loop, and shared by every child.
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View childAt = this.callback.getChildAt(fromIndex);
            int childStart = this.callback.getChildStart(childAt);
            int childEnd = this.callback.getChildEnd(childAt);
            this.boundsFlags.setBounds(parentStart, parentEnd, childStart, childEnd);
            if (preferredBoundFlags != 0) {
                // Resetting drops the mask from the previous check before the preferred mask is
                // applied.
                this.boundsFlags.reset();
                this.boundsFlags.addFlags(preferredBoundFlags);
                if (this.boundsFlags.matchesBounds()) {
                    return childAt;
                }
            }
            if (acceptableBoundFlags != 0) {
                this.boundsFlags.reset();
                this.boundsFlags.addFlags(acceptableBoundFlags);
                if (this.boundsFlags.matchesBounds()) {
                    view = childAt;
                }
            }
            fromIndex += step;
        }
        return view;
    }
}
