// Stand-in for the ad SDK's card content model (not here): its style type.
package app.ads.core.model;

public class ItemContent {
    private int styleType;

    public int getStyleType() {
        return styleType;
    }
}
