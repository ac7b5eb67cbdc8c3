// Stand-in for the ad SDK's card label model (not here): its title.
package app.ads.core.model;

public class ItemLabel {
    private String title;

    public String getTitle() {
        return title;
    }
}
