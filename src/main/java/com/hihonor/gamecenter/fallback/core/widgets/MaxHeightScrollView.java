/*
 * A ScrollView that caps its height at a pixel limit, taken from the game_sdk_max_height layout
 * attribute (falling back to 140 dp) or computed from the real screen size by applyMaxHeight.
 * After every global layout, updateLayoutHeight pins the layout params height to the limit once
 * the view reaches it and returns to wrap-content below it. When measureMaxHeight is set,
 * onMeasure also measures against the limit directly. A ScrollListener receives scroll offsets,
 * bottom-reached events and scrollability changes from onScrollChanged and onLayout.
 */
package com.hihonor.gamecenter.fallback.core.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.context.AppContext;
import app.resource.ResourceIdResolver;
import app.sdk.api.util.DeviceTraits;
import app.sdk.api.util.DeviceUtils;
import app.sdk.util.DeviceInfo2;
import org.cocos2dx.javascript.R;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaxHeightScrollView extends ScrollView {

    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * 140 dp in pixels, set in readAttributes and used whenever no attribute value can be
     * resolved.
     */
    private int defaultMaxHeight;
    /**
     * Current pixel cap; written by readAttributes, applyMaxHeight and setMaxHeight, and read on
     * the next global layout or measure.
     */
    private int maxHeight;

    @Nullable
    private ScrollListener scrollListener;
    /**
     * False by default, so by default only the layout-params path in updateLayoutHeight limits the
     * height.
     */
    private boolean measureMaxHeight;

    public interface ScrollListener {
        void onBottomReached();

        void onScrolled(int y);

        void onScrollableChanged(boolean canScrollDown);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MaxHeightScrollView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Chooses a cap by device class, checking tablet first so it wins over foldable: tablets get
     * 48% and folded foldables 40% of the short edge, and other devices 60% of screen height (80%
     * when heightRatioLarge). For example, a 2400 px phone screen with heightRatioLarge false
     * gives 1440.
     */
    private final float computeMaxHeight(boolean heightRatioLarge, float screenHeight, float screenWidth, float shortEdge) {
        float defaultMaxHeight;
        DeviceUtils deviceUtil = DeviceUtils.INSTANCE;
        if (deviceUtil.isTabletDevice()) {
            defaultMaxHeight = (shortEdge * 48.0f) / 100.0f;
            SDKLog sDKLog = SDKLog.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("TABLET -> screenHeight:");
            sb.append(screenHeight);
            sb.append(",screenWidth:");
            sb.append(screenWidth);
            sb.append(",shortEdge:");
            sb.append(shortEdge);
            sb.append(",dialogMaxHeight:");
            sb.append(defaultMaxHeight);
            sDKLog.d(sb.toString());
        } else if (deviceUtil.isFoldable() && DeviceTraits.INSTANCE.isFolded()) {
            defaultMaxHeight = (shortEdge * 40.0f) / 100.0f;
            SDKLog sDKLog2 = SDKLog.INSTANCE;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("FOLD_DEVICE -> screenHeight:");
            sb2.append(screenHeight);
            sb2.append(",screenWidth:");
            sb2.append(screenWidth);
            sb2.append(",shortEdge:");
            sb2.append(shortEdge);
            sb2.append(",dialogMaxHeight:");
            sb2.append(defaultMaxHeight);
            sDKLog2.d(sb2.toString());
        } else {
            defaultMaxHeight = ((heightRatioLarge ? 80.0f : 60.0f) * screenHeight) / 100.0f;
            SDKLog sDKLog3 = SDKLog.INSTANCE;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("phone -> screenHeight:");
            sb3.append(screenHeight);
            sb3.append(",screenWidth:");
            sb3.append(screenWidth);
            sb3.append(",shortEdge:");
            sb3.append(shortEdge);
            sb3.append(",dialogMaxHeight:");
            sb3.append(defaultMaxHeight);
            sDKLog3.d(sb3.toString());
        }
        return defaultMaxHeight;
    }

    /**
     * Needs a measured height. Once pinned, getHeight equals maxHeight and still satisfies height
     * >= limit, so the view stays pinned until maxHeight is raised above its height.
     */
    private final void updateLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int layoutHeight = layoutParams.height;
        int height = getHeight();
        int limit = this.maxHeight;
        if (height >= limit) {
            // setLayoutParams requests a new layout that fires this listener again, so it is only
            // called when the value actually changes; this avoids an endless layout loop.
            if (layoutHeight != limit) {
                SDKLog.INSTANCE.d("MaxHeightScrollView", "onLayoutChange above maxHeight");
                layoutParams.height = this.maxHeight;
                setLayoutParams(layoutParams);
                return;
            }
            return;
        }
        int paramsHeight = layoutParams.height;
        // Below the limit the view wraps its content again
        if (paramsHeight != -2) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
            layoutParams.height = -2;
            setLayoutParams(layoutParams);
        }
    }

    // Default-argument bridge: bit 2 of the mask means bottomHeightAdj was omitted
    public static void applyMaxHeight$default(MaxHeightScrollView maxHeightScrollView, boolean heightRatioLarge, int bottomHeightAdj, int mask, Object handler) {
        if ((mask & 2) != 0) {
            bottomHeightAdj = -1;
        }
        maxHeightScrollView.applyMaxHeight(heightRatioLarge, bottomHeightAdj);
    }

    /**
     * A negative bottomHeightAdj subtracts a default 96 dp; otherwise that many dp are subtracted.
     * For example, 1440 - dpToPx(96) at density 3 gives 1440 - 288 = 1152. Zero or negative
     * results are ignored, so the previous cap remains.
     */
    public final void applyMaxHeight(boolean heightRatioLarge, int bottomHeightAdj) {
        DeviceInfo2 displayUtil = DeviceInfo2.INSTANCE;
        AppContext contextProvider = AppContext.INSTANCE;
        float realHeight = displayUtil.getRealHeight(contextProvider.getAppContext());
        float realWidth = displayUtil.getRealWidth(contextProvider.getAppContext());
        // The smaller dimension is used, so the result does not depend on orientation.
        float shortEdge = realHeight >= realWidth ? realWidth : realHeight;
        int computeMaxHeight = (int) (computeMaxHeight(heightRatioLarge, realHeight, realWidth, shortEdge) - (bottomHeightAdj >= 0 ? displayUtil.dpToPx(bottomHeightAdj) : displayUtil.dpToPx(96)));
        if (computeMaxHeight > 0) {
            setMaxHeight(computeMaxHeight);
        }
    }

    /**
     * Resolves the cap in order: the styleable when the resolver is bypassed, otherwise a manually
     * looked-up dimension resource, else the 140 dp default. It ends by registering the global
     * layout hook.
     */
    private final void readAttributes(Context context, AttributeSet attrs) {
        int fallbackHeight = this.defaultMaxHeight = DeviceInfo2.INSTANCE.dpToPx(140);
        if (attrs != null) {
            if (ResourceIdResolver.instance.isBypassed()) {
                TypedArray typedArray;
                if (context != null) {
                    typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
                } else {
                    typedArray = null;
                }
                // A missing attribute in the typed array yields defaultMaxHeight.
                this.maxHeight = typedArray != null ? typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_game_sdk_max_height, this.defaultMaxHeight) : this.defaultMaxHeight;
                if (typedArray != null) {
                    typedArray.recycle();
                }
            } else {
                // Styleable not available: resolve the attribute's dimension resource by hand
                int attributeResourceValue = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "game_sdk_max_height", 0);
                int dimensionPixelSize;
                // 0 means the attribute is absent or is not a resource reference, so the default
                // applies.
                if (attributeResourceValue > 0) {
                    try {
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                dimensionPixelSize = resources.getDimensionPixelSize(attributeResourceValue);
                            } else {
                                dimensionPixelSize = this.defaultMaxHeight;
                            }
                        } else {
                            dimensionPixelSize = this.defaultMaxHeight;
                        }
                    } catch (Exception e) {
                        SDKLog.INSTANCE.e("MaxHeightScrollView", "init getDimensionPixelSize msg=" + e.getMessage());
                        dimensionPixelSize = this.defaultMaxHeight;
                    }
                } else {
                    dimensionPixelSize = this.defaultMaxHeight;
                }
                this.maxHeight = dimensionPixelSize;
            }
        } else {
            this.maxHeight = fallbackHeight;
        }
        MaxHeightScrollView view = this;
        // Registered once per instance and never removed here, so it runs after every global
        // layout for the life of the view tree.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> handleGlobalLayout(view));
    }

    private static final void handleGlobalLayout(MaxHeightScrollView view) {
        view.updateLayoutHeight();
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (canScrollVertically(1)) {
            ScrollListener scrollListener = this.scrollListener;
            if (scrollListener != null) {
                scrollListener.onScrollableChanged(true);
                return;
            }
            return;
        }
        ScrollListener scrollListener2 = this.scrollListener;
        if (scrollListener2 != null) {
            scrollListener2.onScrollableChanged(false);
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.measureMaxHeight) {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST. The parent's height spec is replaced
            // entirely, so the content measures up to maxHeight regardless of the parent's limit.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.widget.ScrollView, android.view.View
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached only on exact equality of scroll offset plus viewport height with
        // the first child's measured height. A child at index 0 is required. At the bottom,
        // onScrolled is not sent for that change.
        if (getScrollY() + getHeight() == getChildAt(0).getMeasuredHeight()) {
            ScrollListener scrollListener = this.scrollListener;
            if (scrollListener != null) {
                scrollListener.onBottomReached();
                return;
            }
            return;
        }
        ScrollListener scrollListener2 = this.scrollListener;
        if (scrollListener2 != null) {
            scrollListener2.onScrolled(t);
        }
    }

    /**
     * Only stores the value and requests no layout, so it takes effect on the next global layout
     * or measure pass.
     */
    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final void setMeasureMaxHeight(boolean measure) {
        this.measureMaxHeight = measure;
    }

    /**
     * Passing null stops all callbacks.
     */
    public final void setOnScrollListener(@Nullable ScrollListener listener) {
        this.scrollListener = listener;
    }
}
