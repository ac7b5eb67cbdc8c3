// Stand-in for the ad SDK's card type check (not here): a card with a label is label-styled.
package app.ads.sdk.util;

import app.ads.core.model.CardItem;

public class ItemTypeChecker {
    public static boolean isLabelStyle(CardItem item) {
        return item.getLabel() != null;
    }
}
