/*
 * Turns a list of activity entries into a horizontally scrolling, looping banner with timed
 * auto-advance, center snapping, click dispatch and dot indicators; subclasses supply the item
 * binding and bannerSize. bindRecyclerView must run first: it installs this adapter, a horizontal
 * layout manager, a snap helper, a scroll listener and an accessibility delegate, and setData then
 * loads the list and starts the timer. With two or more entries the item count is Int.MAX_VALUE
 * and each adapter position is folded back into the list by modulo, so currentPosition only ever
 * grows. The timer, the snap helper and the accessibility delegate share currentPosition, paused
 * and one reusable runnable, and all report the folded index through OnPageChangeListener.
 */
package com.hihonor.gamecenter.fallback.core.dialog.coupon

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.context.AppContext
import app.sdk.util.DeviceInfo2
import app.resource.ResourceIdResolver
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsDrawable
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp
import com.hihonor.gamecenter.fallback.core.dialog.scroll.CenterSnapHelper
import com.hihonor.gamecenter.fallback.core.dialog.scroll.RecyclerViewUtils
import com.hihonor.gamecenter.fallback.core.dialog.scroll.SafeLinearLayoutManager
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import androidx.core.view.AccessibilityDelegateCompat as f_2
import androidx.core.view.ViewCompat as i_2
import androidx.recyclerview.widget.RecyclerView

/**
 * 抽取基类：包含 RecyclerView 初始化、无限滚动、点击、指示器等通用功能
 */
abstract class AdapterListener<T> : RecyclerView.Adapter<AdapterListener.BannerViewHolder>() {
    /**
     * Set only by bindRecyclerView; until then every scheduling and scrolling call is a null-safe
     * no-op.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Raw adapter position, not a list index: with 3 entries, position 7 shows entry 7 % 3 = 1.
     */
    private var currentPosition = 0
    private var dataList: List<QuickZalriVelHintResp.ActivityInfo>? = null
    private var clickListener: OnItemClickListener<QuickZalriVelHintResp.ActivityInfo>? = null
    /**
     * Created once and reused, so removeCallbacks with this same instance cancels whichever tick
     * is pending.
     */
    private var autoScrollRunnable: Runnable? = null
    private var pageChangeListener: OnPageChangeListener? = null
    private var isDarkMode = false
    private val TAG = "BaseBannerAdapter"

    // 轮播时间间隔（毫秒）
    private var autoScrollInterval = 5000

    // 是否暂停自动滚动（处理无障碍服务交互）
    private var paused = true

    /**
     * 绑定 RecyclerView
     */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        SDKLog.d(TAG, "bindingRecyclerView")
        this.recyclerView = recyclerView
        recyclerView.setAdapter(this)
        // Horizontal and not reversed, so the scroll direction matches the rising positions used
        // by the timer.
        val layoutManager = SafeLinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)

        // After a fling, the snap target becomes currentPosition, so the next timed step continues
        // from where the user landed instead of jumping back.
        object : CenterSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                // A null list divides by 1 here, and the listener then receives a total of 0.
                val realPosition: Int = currentPosition % (if (dataList != null) dataList!!.size else 1)
                if (pageChangeListener != null) {
                    pageChangeListener!!.onPageChanged((if (dataList != null) dataList!!.size else 0), realPosition)
                }
                return currentPosition
            }
        }.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Dragging or settling cancels the pending tick, and returning to idle posts a fresh
            // one. When a timed smooth scroll starts to move, the self-repost from the runnable is
            // cancelled here and replaced once the scroll settles, so the interval is counted from
            // the end of each scroll.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeCallbacks(autoScrollRunnable);
                } else {
                    scheduleAutoScroll();
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires only when the tracked position is on screen and is a multiple of the list
                // size; with 3 entries that is positions 0, 3, 6 and so on, which all show entry
                // 0.
                val visibleItems = RecyclerViewUtils.INSTANCE.getVisibleItemPositions(recyclerView, false)
                if (visibleItems != null && visibleItems.contains(currentPosition)) {
                    val size = dataList?.size ?: 1
                    val isFirstPage = currentPosition % size == 0
                    if (isFirstPage) {
                        pageChangeListener?.firstViewisVisable()
                    }
                }
            }
        })

        // 监听无障碍服务事件, 暂停自动滚动
        i_2.setAccessibilityDelegate(recyclerView, object : f_2() {
            // Hover enter, hover exit and accessibility focus pause the timer. Scrolled events
            // return false, so they are not passed on. Any other event resumes the timer.
            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
                when (event!!.getEventType()) {
                    AccessibilityEvent.TYPE_VIEW_HOVER_ENTER,
                    AccessibilityEvent.TYPE_VIEW_HOVER_EXIT,
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> pauseAutoScroll()

                    AccessibilityEvent.TYPE_VIEW_SCROLLED -> return false
                    else -> startAutoScroll()
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        })
    }

    /**
     * 设置数据
     */
    fun setData(list: List<QuickZalriVelHintResp.ActivityInfo>?) {
        // paused must be cleared before scheduleAutoScroll below, or no tick would be posted.
        this.paused = false
        this.dataList = list
        currentPosition = 0
        // The count may change between 0, 1 and Int.MAX_VALUE, so the whole data set is refreshed
        // before jumping back to position 0.
        notifyDataSetChanged()
        recyclerView?.scrollToPosition(0)
        SDKLog.d(TAG, "dataSize: " + if (list != null) list!!.size else null)
        // Posts nothing for fewer than two entries.
        scheduleAutoScroll()
        // Reports page 0 of the new list, or a total of 0 when the list is null.
        pageChangeListener?.onPageChanged(list?.size ?: 0, 0)
    }

    fun setDarkMode(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode
    }

    /**
     * 更新指示器
     */
    fun updateIndicators(index: Int, pointView: LinearLayout) {
        // index is the folded list index. Every child must be an ImageView or the cast fails; the
        // dots built by setupIndicators meet this.
        val childCount = pointView.getChildCount()
        for (i in 0..<childCount) {
            if (i == index) {
                if (this.isDarkMode) {
                    val view = pointView.getChildAt(i) as ImageView
                    val resourceId = ResourceIdResolver.getDrawableId(AppContext.INSTANCE.appContext, "game_sdk_banner_indicator_focused_dark", ResourceIdsDrawable.game_sdk_banner_indicator_focused_dark)
                    view.setImageDrawable(AppContext.INSTANCE.appContext.resources.getDrawable(resourceId))
                } else {
                    val view = pointView.getChildAt(i) as ImageView
                    val resourceId = ResourceIdResolver.getDrawableId(AppContext.INSTANCE.appContext, "game_sdk_banner_indicator_focused_light", ResourceIdsDrawable.game_sdk_banner_indicator_focused_light)
                    view.setImageDrawable(AppContext.INSTANCE.appContext.resources.getDrawable(resourceId))
                }
            } else {
                if (this.isDarkMode) {
                    val view = pointView.getChildAt(i) as ImageView
                    val resourceId = ResourceIdResolver.getDrawableId(AppContext.INSTANCE.appContext, "game_sdk_banner_indicator_unfocused_dark", ResourceIdsDrawable.game_sdk_banner_indicator_unfocused_dark)
                    view.setImageDrawable(AppContext.INSTANCE.appContext.resources.getDrawable(resourceId))
                } else {
                    val view = pointView.getChildAt(i) as ImageView
                    val resourceId = ResourceIdResolver.getDrawableId(AppContext.INSTANCE.appContext, "game_sdk_banner_indicator_unfocused_light", ResourceIdsDrawable.game_sdk_banner_indicator_unfocused_light)
                    view.setImageDrawable(AppContext.INSTANCE.appContext.resources.getDrawable(resourceId))
                }
            }
            // Each dot is marked for a new layout after its drawable is replaced.
            pointView.getChildAt(i).requestLayout()
        }
    }

    /**
     * 在暂停状态下恢复自动滚动
     */
    fun startAutoScroll() {
        // Acts only when paused, so a stream of accessibility events does not keep restarting the
        // countdown.
        if (paused) {
            paused = false
            scheduleAutoScroll()
        }
    }

    /**
     * 暂停自动滚动（无障碍交互时）
     */
    fun pauseAutoScroll() {
        paused = true
        // Cancelling the pending tick stops the loop at once, because the runnable only reposts
        // itself when it runs.
        recyclerView?.removeCallbacks(autoScrollRunnable)
    }

    /**
     * 列表项数量：多于一项时返回 Int.MAX_VALUE 以实现无限滚动
     */
    private val realCount: Int
        get() {
            // 0 entries give 0 items, 1 entry gives 1 item with no looping or timer, and 2 or more
            // give Int.MAX_VALUE.
            val size = if (dataList == null) 0 else dataList!!.size
            if (size == 0) {
                return 0
            } else if (size > 1) {
                return Int.MAX_VALUE
            } else {
                return size
            }
        }

    /**
     * 设置自动滚动任务
     */
    private fun scheduleAutoScroll() {
        // Removing first keeps at most one tick pending, however often this is called.
        recyclerView?.removeCallbacks(autoScrollRunnable)
        if (paused) {
            return
        }
        val realCount = this.realCount
        if (realCount <= 1) {
            return
        }
        if (autoScrollRunnable == null) {
            autoScrollRunnable = Runnable {
                // These conditions are checked again when the tick runs, so a tick that fires
                // after a pause or an unbind does nothing and stops the loop.
                if (recyclerView != null && autoScrollRunnable != null && !paused) {
                    notifyPageChanged()
                    recyclerView?.postDelayed(autoScrollRunnable, autoScrollInterval.toLong())
                }
            }
        }
        autoScrollRunnable?.let { recyclerView?.postDelayed(it, autoScrollInterval.toLong()) }
    }

    /**
     * 执行轮播切换
     */
    private fun notifyPageChanged() {
        // Advances one raw position. With 4 entries, moving from 3 to 4 reports page 4 % 4 = 0,
        // which wraps the indicator back to the first dot.
        if (recyclerView != null) {
            // 滚动到下一页
            currentPosition++
            recyclerView!!.smoothScrollToPosition(currentPosition)
        }
        if (pageChangeListener != null) {
            val listSize = if (dataList != null) dataList!!.size else 1
            val realPosition = currentPosition % listSize
            pageChangeListener!!.onPageChanged((if (dataList != null) dataList!!.size else 0), realPosition)
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        if (dataList == null) return

        val realPosition = getRealPosition(position)
        // realPosition is captured when the view is bound, and its bounds are checked again at
        // click time because setData may have replaced the list since then.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (clickListener != null && realPosition >= 0 && realPosition < (dataList?.size ?: 0)) {
                clickListener?.onItemClick(dataList?.getOrNull(realPosition), realPosition);
            }
        })
        // bindItem is called only with an index inside the current list.
        if (realPosition >= 0 && dataList != null && realPosition < dataList!!.size) {
            bindItem(holder, dataList!!.get(realPosition), realPosition)
        }
    }

    override fun getItemCount(): Int {
        return this.realCount
    }

    /**
     * 获取实际位置
     */
    open fun getRealPosition(position: Int): Int {
        // Subclasses may override this; the base version takes the position modulo the list size,
        // or modulo 1 when there is no list.
        return position % (if (dataList != null) dataList!!.size else 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflate: View
        // The layout is chosen when the holder is created, so calling setDarkMode later changes
        // only holders created after that.
        if (this.isDarkMode) {
            inflate = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdResolver.getLayoutId(parent.context, "gcjoint_sdk_coupon_item_dark", LayoutRes.gcjoint_sdk_coupon_item_dark), null)
        } else {
            inflate = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdResolver.getLayoutId(parent.context, "gcjoint_sdk_coupon_item_light", LayoutRes.gcjoint_sdk_coupon_item_light), null)
        }
        // -1 is MATCH_PARENT, so each page fills the banner. The view was inflated without a
        // parent, so it has no layout params until they are set here.
        inflate.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        return BannerViewHolder(inflate)
    }

    /**
     * 重建指示器圆点，仅当 bannerSize 为 1 时显示
     */
    fun setupIndicators(pointCount: Int, pointView: LinearLayout) {
        val bannerSize = this.bannerSize
        if (bannerSize != 1) {
            pointView.setVisibility(View.GONE)
        } else {
            pointView.setVisibility(View.VISIBLE)
        }

        pointView.removeAllViews()

        if (pointCount > 1) {
            // A 3dp margin on each side gives 6dp between neighbouring dots, and all dots share
            // this single params object.
            val margin = DeviceInfo2.dpToPxByApp(3.0f)
            val params = LinearLayout.LayoutParams(-2, -2)
            params.gravity = Gravity.CENTER_VERTICAL
            params.setMargins(margin, 0, margin, 0)

            for (i in 0..<pointCount) {
                val point = ImageView(pointView.getContext())
                point.setLayoutParams(params)

                if (this.isDarkMode) {
                    val resourceId = ResourceIdResolver.getDrawableId(pointView.getContext(), "game_sdk_banner_indicator_unfocused_dark", ResourceIdsDrawable.game_sdk_banner_indicator_unfocused_dark)
                    point.setImageResource(resourceId)
                } else {
                    val resourceId = ResourceIdResolver.getDrawableId(pointView.getContext(), "game_sdk_banner_indicator_unfocused_light", ResourceIdsDrawable.game_sdk_banner_indicator_unfocused_light)
                    point.setImageResource(resourceId)
                }
                // The dots are hidden from accessibility services.
                point.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)

                pointView.addView(point)
            }
        }
    }

    /**
     * Decides whether setupIndicators shows the dot row.
     */
    abstract val bannerSize: Int

    /**
     * 绑定具体数据到子视图
     */
    protected abstract fun bindItem(holder: BannerViewHolder, data: QuickZalriVelHintResp.ActivityInfo, position: Int)

    fun setPageChangeListener(listener: OnPageChangeListener?) {
        this.pageChangeListener = listener
    }

    /**
     * RecyclerView item 点击监听器
     */
    interface OnItemClickListener<T> {
        fun onItemClick(item: T?, position: Int)
    }

    /**
     * 轮播页码变化监听器
     */
    interface OnPageChangeListener {
        /**
         * totalCount is the list size, and currentPosition is the folded index, not the raw
         * adapter position.
         */
        fun onPageChanged(totalCount: Int, currentPosition: Int)
        /**
         * The scroll listener calls this without an argument, so position is always 0 there.
         */
        fun firstViewisVisable(position: Int = 0)
    }

    /**
     * 抽取出的 ViewHolder，方便子类操作子视图
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The type parameter is not checked against the view that is found, and the result is null
         * when no view has this id.
         */
        fun <V : View> findView(id: Int): V? {
            return itemView.findViewById<V>(id)
        }
    }
}
