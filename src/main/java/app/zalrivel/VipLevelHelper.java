/*
 * Maps a VIP grade number to a localized display name and to an icon drawable id, looking both up
 * through ResourceIdResolver against the application context held by AppContext. Grades 1 to 15
 * form five tiers of three steps each: copper, silver, gold, platinum and drill. The name changes
 * with every grade, while the icon changes only once per tier. Any grade outside 1..15, including
 * 0 and negatives, gets the copper-1 name and the copper icon. Neither method keeps state, and
 * both read resources on every call, so the text follows the current resource configuration.
 */
package app.zalrivel;

import app.context.AppContext;
import app.resource.ResourceIdResolver;
import app.ui.styleables.ResourceIdsDrawable;
import app.ui.styleables.ResourceIdsString;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Helper class for mapping VIP level IDs to their string names and icon drawable IDs.
 */
public final class VipLevelHelper {

    /**
     * The only instance. The constructor below is private, so callers always go through it, for
     * example VipLevelHelper.INSTANCE.getVipLevelName(grade).
     */
    @NotNull
    public static final VipLevelHelper INSTANCE = new VipLevelHelper();

    private VipLevelHelper() {
    }

    /**
     * Returns the localized tier-and-step name for a grade. Each branch passes the resource name
     * and a matching ResourceIdsString constant to ResourceIdResolver, then hands the returned id
     * to Resources.getString. For example, grade 5 resolves "game_sdk_vip_level_silver_2", and
     * grade 16 takes the default branch and returns the same text as grade 1.
     */
    @NotNull
    public final String getVipLevelName(int vipGrade) {

        // The tier is (grade - 1) / 3 and the step is (grade - 1) % 3 + 1. Tracing 8: (8 - 1) / 3
        // = 2, which is gold, and (8 - 1) % 3 + 1 = 2, which gives "game_sdk_vip_level_gold_2".
        // Keep this pattern if you add grades, so that names and icons stay aligned.
        switch (vipGrade) {
            case 1:
                AppContext appContext = AppContext.INSTANCE;
                // Every case reads getAppContext() twice: once for the id lookup and once for
                // Resources. The Kotlin checkNotNullExpressionValue call throws if getString
                // yields null, which upholds the @NotNull contract on the return value.
                String string = appContext.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext.getAppContext(), "game_sdk_vip_level_copper_1", ResourceIdsString.STRING_VIP_LEVEL_COPPER_1));
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case 2:
                AppContext appContext2 = AppContext.INSTANCE;
                String string2 = appContext2.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext2.getAppContext(), "game_sdk_vip_level_copper_2", ResourceIdsString.STRING_VIP_LEVEL_COPPER_2));
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            case 3:
                AppContext appContext3 = AppContext.INSTANCE;
                String string3 = appContext3.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext3.getAppContext(), "game_sdk_vip_level_copper_3", ResourceIdsString.STRING_VIP_LEVEL_COPPER_3));
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                return string3;
            case 4:
                AppContext appContext4 = AppContext.INSTANCE;
                String string4 = appContext4.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext4.getAppContext(), "game_sdk_vip_level_silver_1", ResourceIdsString.STRING_VIP_LEVEL_SILVER_1));
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                return string4;
            case 5:
                AppContext appContext5 = AppContext.INSTANCE;
                String string5 = appContext5.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext5.getAppContext(), "game_sdk_vip_level_silver_2", ResourceIdsString.STRING_VIP_LEVEL_SILVER_2));
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                return string5;
            case 6:
                AppContext appContext6 = AppContext.INSTANCE;
                String string6 = appContext6.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext6.getAppContext(), "game_sdk_vip_level_silver_3", ResourceIdsString.STRING_VIP_LEVEL_SILVER_3));
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                return string6;
            case 7:
                AppContext appContext7 = AppContext.INSTANCE;
                String string7 = appContext7.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext7.getAppContext(), "game_sdk_vip_level_gold_1", ResourceIdsString.STRING_VIP_LEVEL_GOLD_1));
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                return string7;
            case 8:
                AppContext appContext8 = AppContext.INSTANCE;
                String string8 = appContext8.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext8.getAppContext(), "game_sdk_vip_level_gold_2", ResourceIdsString.STRING_VIP_LEVEL_GOLD_2));
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                return string8;
            case 9:
                AppContext appContext9 = AppContext.INSTANCE;
                String string9 = appContext9.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext9.getAppContext(), "game_sdk_vip_level_gold_3", ResourceIdsString.STRING_VIP_LEVEL_GOLD_3));
                Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                return string9;
            case 10:
                AppContext appContext10 = AppContext.INSTANCE;
                String string10 = appContext10.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext10.getAppContext(), "game_sdk_vip_level_platinum_1", ResourceIdsString.STRING_VIP_LEVEL_PLATINUM_1));
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                return string10;
            case 11:
                AppContext appContext11 = AppContext.INSTANCE;
                String string11 = appContext11.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext11.getAppContext(), "game_sdk_vip_level_platinum_2", ResourceIdsString.STRING_VIP_LEVEL_PLATINUM_2));
                Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                return string11;
            case 12:
                AppContext appContext12 = AppContext.INSTANCE;
                String string12 = appContext12.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext12.getAppContext(), "game_sdk_vip_level_platinum_3", ResourceIdsString.STRING_VIP_LEVEL_PLATINUM_3));
                Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                return string12;
            case 13:
                AppContext appContext13 = AppContext.INSTANCE;
                String string13 = appContext13.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext13.getAppContext(), "game_sdk_vip_level_drill_1", ResourceIdsString.STRING_VIP_LEVEL_DRILL_1));
                Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
                return string13;
            case 14:
                AppContext appContext14 = AppContext.INSTANCE;
                String string14 = appContext14.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext14.getAppContext(), "game_sdk_vip_level_drill_2", ResourceIdsString.STRING_VIP_LEVEL_DRILL_2));
                Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
                return string14;
            case 15:
                AppContext appContext15 = AppContext.INSTANCE;
                String string15 = appContext15.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext15.getAppContext(), "game_sdk_vip_level_drill_3", ResourceIdsString.STRING_VIP_LEVEL_DRILL_3));
                Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
                return string15;
            // Grades that are out of range, such as 0, -3 or 16, return the copper-1 text. A
            // caller cannot tell an unknown grade apart from grade 1 by the name alone.
            default:
                AppContext appContext16 = AppContext.INSTANCE;
                String string16 = appContext16.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext16.getAppContext(), "game_sdk_vip_level_copper_1", ResourceIdsString.STRING_VIP_LEVEL_COPPER_1));
                Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");
                return string16;
        }
    }

    /**
     * Returns the drawable resource id, not a Drawable. Grades share one icon per tier through
     * switch fall-through, so only five icon names are ever requested.
     */
    public final int getVipLevelIcon(int vipGrade) {

        int drawableId;

        // For example, grade 11 falls through cases 10 to 12 and resolves
        // "game_sdk_ic_mine_platinum" with ResourceIdsDrawable.ICON_PLATINUM.
        switch (vipGrade) {
            case 1:
            case 2:
            case 3:
                drawableId = ResourceIdResolver.instance.getDrawableId(AppContext.INSTANCE.getAppContext(), "game_sdk_ic_mine_copper", ResourceIdsDrawable.ICON_COPPER);
                return drawableId;
            case 4:
            case 5:
            case 6:
                drawableId = ResourceIdResolver.instance.getDrawableId(AppContext.INSTANCE.getAppContext(), "game_sdk_ic_mine_silver", ResourceIdsDrawable.ICON_SILVER);
                return drawableId;
            case 7:
            case 8:
            case 9:
                drawableId = ResourceIdResolver.instance.getDrawableId(AppContext.INSTANCE.getAppContext(), "game_sdk_ic_mine_gold", ResourceIdsDrawable.ICON_GOLD);
                return drawableId;
            case 10:
            case 11:
            case 12:
                drawableId = ResourceIdResolver.instance.getDrawableId(AppContext.INSTANCE.getAppContext(), "game_sdk_ic_mine_platinum", ResourceIdsDrawable.ICON_PLATINUM);
                return drawableId;
            case 13:
            case 14:
            case 15:
                drawableId = ResourceIdResolver.instance.getDrawableId(AppContext.INSTANCE.getAppContext(), "game_sdk_ic_mine_drill", ResourceIdsDrawable.ICON_DRILL);
                return drawableId;
            // Out-of-range grades get the copper icon, which matches the copper-1 name that
            // getVipLevelName returns for the same input.
            default:
                drawableId = ResourceIdResolver.instance.getDrawableId(AppContext.INSTANCE.getAppContext(), "game_sdk_ic_mine_copper", ResourceIdsDrawable.ICON_COPPER);
                return drawableId;
        }
    }
}
