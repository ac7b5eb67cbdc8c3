/*
 * Exposes a country and an app name; a non-empty country overrides the issue country that
 * GrsUrlResolver would otherwise use.
 */
package app.context2;

public interface CryptoContextInfo {
    String getCountry();
    String getAppName();
}
