// Stand-in for the ad SDK's tracking event types (not here).
package app.ads.sdk.track;

public class EventTypes {
    public enum ClickType {
        CLICK
    }
}
