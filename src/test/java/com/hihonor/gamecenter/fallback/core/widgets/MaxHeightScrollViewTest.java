/*
 * Checks that MaxHeightScrollView, with max-height measuring on and applyMaxHeight(false, -1),
 * caps its measured height at 60% of the device's real height minus a 96 dp bottom margin, even
 * when its child asks for far more.
 */
package com.hihonor.gamecenter.fallback.core.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import app.activity.AppContextHolder;
import app.context.AppContext;
import app.sdk.util.DeviceInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxHeightScrollViewTest {
    @Test
    public void aPhoneCapsTheDialogBodyAtSixtyPercentLessTheBottomMargin() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setAppContext(app);
        AppContextHolder.instance.init(app);
        MaxHeightScrollView view = new MaxHeightScrollView(app, null);
        View tall = new View(app);
        // A child 100,000 px tall makes sure the cap, not the content, sets the measured height.
        tall.setMinimumHeight(100_000);
        view.addView(tall, new ViewGroup.LayoutParams(-1, -2));
        view.setMeasureMaxHeight(true);
        view.applyMaxHeight(false, -1);
        // The height spec is UNSPECIFIED, so only the view's own cap can limit it.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The value is truncated after the subtraction. For example, a real height of 2000 px and
        // 96 dp = 288 px at density 3 give 1200 - 288 = 912.
        int expected = (int) (DeviceInfo2.INSTANCE.getRealHeight(app) * 60f / 100f - DeviceInfo2.INSTANCE.dpToPx(96));
        assertEquals(expected, view.getMeasuredHeight());
    }
}
