// Stand-in for the ad mediation SDK's ad error (app.sdk.core.ad.error.AdError, not here); no code here reads it.
package app.sdk.core.ad.error;

public class AdError {
}
