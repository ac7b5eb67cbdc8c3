// Stand-in for the ad SDK's card text helper (not here): title, description and icon url of a card.
package app.ads.sdk.util;

import app.ads.core.model.CardItem;

public class ItemText {
    public static String getTitle(CardItem item) {
        return item.getTitle();
    }

    public static String getDescription(CardItem item) {
        return item.getDescription();
    }

    public static String getIconUrl(CardItem item) {
        return item.getIconUrl();
    }
}
