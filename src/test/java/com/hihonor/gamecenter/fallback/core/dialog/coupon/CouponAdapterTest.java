/*
 * Checks that CouponAdapter writes each coupon's description from its spending threshold. A coupon
 * with a threshold gets a "Spend X, save Y" line, and one with a zero threshold gets a no-minimum
 * line. The adapter reports Integer.MAX_VALUE items, so positions wrap over the two-item data
 * list: position 3 gives 3 mod 2 = 1, which is the zero-threshold coupon.
 */
package com.hihonor.gamecenter.fallback.core.dialog.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.context.AppContext;

import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp;

import java.util.Arrays;

import org.cocos2dx.javascript.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponAdapterTest {
    /**
     * Only targetMoney differs between coupons. With "1250000" the expected text reads 12.50, and
     * with "0" it uses the no-minimum wording, so this field decides which wording is used.
     */
    private static QuickZalriVelHintResp.ActivityInfo coupon(String targetMoney) {
        return new QuickZalriVelHintResp.ActivityInfo(targetMoney, "c", "Discount", 0L, 0L, "5", null, "5", "over 12.5", null, null);
    }

    /**
     * Each call creates a new holder, binds it at the given position and reads back the
     * tv_describe text, so the results of earlier binds can't leak into later checks.
     */
    private static String describe(CouponAdapter adapter, FrameLayout parent, int position) {
        AdapterListener.BannerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_describe)).getText().toString();
    }

    @Test
    public void bindsEachCouponWithItsSpendingThreshold() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setAppContext(app);
        CouponAdapter adapter = new CouponAdapter();
        adapter.setData(Arrays.asList(coupon("1250000"), coupon("0")));
        adapter.pauseAutoScroll();
        FrameLayout parent = new FrameLayout(app);
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        assertEquals("Spend 12.50, save 5", describe(adapter, parent, 0));
        assertEquals("Save 5, no minimum spend", describe(adapter, parent, 3));
    }
}
