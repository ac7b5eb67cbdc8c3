// Stand-in for the ad SDK's card model (app.ads.core.model.CardItem, not here): template type, content,
// label and texts of one ad card.
package app.ads.core.model;

public class CardItem {
    private int templateType;
    private ItemContent content;
    private ItemLabel label;
    private String title;
    private String description;
    private String iconUrl;

    public int getTemplateType() {
        return templateType;
    }

    public ItemContent getContent() {
        return content;
    }

    public ItemLabel getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
