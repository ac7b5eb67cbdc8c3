// Stand-in for the ad mediation SDK's ad info model (app.sdk.core.model.AdInfo, not here): what a splash
// ad is built from; its fields are read by no code here.
package app.sdk.core.model;

public class AdInfo {
}
