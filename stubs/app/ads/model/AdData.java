// Stand-in for the ad SDK's ad data model (not here); no code here reads it.
package app.ads.model;

public class AdData {
}
