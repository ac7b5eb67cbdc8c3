/*
 * Supplies a SecureRandom. On API 26 and later it prefers the platform's strong instance, and
 * otherwise, or when no strong algorithm is available, it uses the default constructor. The holder
 * class creates one shared instance the first time SecureRandomHolder is accessed, relying on the
 * JVM's class-initialisation guarantee.
 */
package device.security;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 创建一个securerandom
 */
public final class SecureRandomUtil {
    /**
     * 类加载时创建SecureRandom，并记录初始化时的异常
     */
    public static final class SecureRandomHolder {
        public static final SecureRandom random;
        public static final RandomInitException initError;

        static {
            // If creation throws RandomInitException, random stays null and the exception is kept
            // in initError, so users of random should check initError before relying on it.
            RandomInitException tmpError = null;

            SecureRandom tmpSecRandom = null;
            try {
                tmpSecRandom = SecureRandomUtil.createSecureRandom();
            } catch (RandomInitException e) {
                tmpError = e;
            }
            // Both finals are assigned once, after the try, because the language allows a static
            // final field exactly one assignment.
            random = tmpSecRandom;
            initError = tmpError;
        }
    }

    /**
     * Create the most secure random number generator available.
     *
     * @return A SecureRandom instance
     */
    public static SecureRandom createSecureRandom() {
        try {
            SecureRandom random;
            if (Build.VERSION.SDK_INT >= 26) {
                // SecureRandom.getInstanceStrong is only present from API 26, which is why the SDK
                // check is needed.
                random = SecureRandom.getInstanceStrong();
                return random;
            } else {
                random = new SecureRandom();
                return random;
            }
        } catch (NoSuchAlgorithmException e) {
            // Reached when no strong algorithm is configured, so callers still get a usable
            // default generator.
            SecureRandom random = new SecureRandom();
            return random;
        }
    }
}
