/*
 * Declares the digest algorithms a caller can choose, of which there is one.
 */
package app.sdk.api.util;

public enum DigestAlgorithm {
    /**
     * SHA-256
     */
    SHA256
}
