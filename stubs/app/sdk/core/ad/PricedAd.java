// Stand-in for the ad mediation SDK's bidding view of an ad (app.sdk.core.ad.PricedAd, not here).
package app.sdk.core.ad;

public interface PricedAd {
    int getPrice();

    String getPriceLevel();
}
