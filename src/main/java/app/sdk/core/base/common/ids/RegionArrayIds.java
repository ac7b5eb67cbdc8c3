/*
 * Holds only resource ids; the country codes are read from resources at run time, so changing a
 * region means editing its array, not this class.
 */
package app.sdk.core.base.common.ids;

import org.cocos2dx.javascript.R;

/** The string arrays of country codes RegionChecker matches against (res/values/regions.xml). */
public final class RegionArrayIds {
    public static final int REGION_ONE = R.array.game_sdk_region_one;
    public static final int REGION_TWO = R.array.game_sdk_region_two;
    public static final int REGION_THREE = R.array.game_sdk_region_three;
    public static final int REGION_FOUR = R.array.game_sdk_region_four;
    public static final int REGION_FIVE = R.array.game_sdk_region_five;

    private RegionArrayIds() {
    }
}
