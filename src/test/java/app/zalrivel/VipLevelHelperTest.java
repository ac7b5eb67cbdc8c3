/*
 * Checks how VipLevelHelper maps a grade number to a tier name and an icon, read through the
 * context set on AppContext.
 */
package app.zalrivel;

import static org.junit.Assert.assertEquals;

import app.context.AppContext;

import org.cocos2dx.javascript.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipLevelHelperTest {
    @Before
    public void setUp() {
        AppContext.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void gradesMapToTierNamesAndIconsAndOutOfRangeFallsBackToCopper() {
        VipLevelHelper helper = VipLevelHelper.INSTANCE;
        // Grade 5 gives Silver 2 and grade 15 gives Diamond 3. Grade 0 lies outside the mapped
        // range and falls back to Copper 1, just as grade 16 falls back to the copper icon while
        // grade 9 gets gold.
        assertEquals("Silver 2", helper.getVipLevelName(5));
        assertEquals("Diamond 3", helper.getVipLevelName(15));
        assertEquals("Copper 1", helper.getVipLevelName(0));
        assertEquals(R.drawable.game_sdk_ic_mine_gold, helper.getVipLevelIcon(9));
        assertEquals(R.drawable.game_sdk_ic_mine_copper, helper.getVipLevelIcon(16));
    }
}
