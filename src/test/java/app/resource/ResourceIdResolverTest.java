/*
 * Checks that ResourceIdResolver turns a resource name into the same number R holds for it, and
 * how setBypassed changes its answers. The resolver is one shared instance, so tearDown resets the
 * mode to 0 to keep one test's mode from leaking into the next.
 */
package app.resource;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ui.styleables.PairIds;
import app.ui.styleables.TextIds;

import org.cocos2dx.javascript.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdResolverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ResourceIdResolver.instance.setBypassed(0);
    }

    @Test
    public void aResourceResolvesByNameToItsFixedNumber() {
        int style = ResourceIdResolver.instance.getStyleId(context, "Theme.Hihonor.GameCoreTransparentDialog", 0);
        assertEquals(R.style.Theme_Hihonor_GameCoreTransparentDialog, style);
        assertEquals(PairIds.secondPairId, style);
        // An unknown name returns 0, not the default 7 that was passed in.
        assertEquals(0, ResourceIdResolver.instance.getStringId(context, "game_sdk_no_such_string", 7));
    }

    @Test
    public void bypassModeAnswersTheFixedNumberWithoutLookingUpTheName() {
        // In mode 1 the name is ignored and the given TextIds.singleTextId comes back; that id is
        // a plurals resource whose form for 3 reads as asserted.
        ResourceIdResolver.instance.setBypassed(1);
        int plurals = ResourceIdResolver.instance.getPluralsId(context, "not_looked_up", TextIds.singleTextId);
        assertEquals("Don't show again for 3 days", context.getResources().getQuantityString(plurals, 3, 3));
        // In mode 2 the answer is 0, even with that fixed number given.
        ResourceIdResolver.instance.setBypassed(2);
        assertEquals(0, ResourceIdResolver.instance.getPluralsId(context, "not_looked_up", TextIds.singleTextId));
    }
}
