// Stand-in for the ad mediation SDK's ad handle given to the host (app.sdk.core.ad.AdCallback, not here):
// its bidding price.
package app.sdk.core.ad;

public interface AdCallback {
    int getPrice();

    String getPriceLevel();
}
