// Stand-in for the ad SDK's click event model (not here); no code here reads it.
package app.ads.model;

public class AdClickEvent {
}
