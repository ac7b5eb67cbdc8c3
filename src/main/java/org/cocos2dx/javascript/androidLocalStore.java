/*
 * Plain static fields with no locking and Java's defaults (null, 0, false) until a writer sets
 * them; for example, RewardAd sets videoIsEnd on reward and clears it on close.
 */
package org.cocos2dx.javascript;

/**
 * Values shared across the game's Java side: the build's channel ("honorApk" or "vivoApk", set by
 * AppActivity at start), the banner cool-down in seconds, whether the platform SDK is ready, and whether
 * the current reward video played to its end.
 */
public class androidLocalStore {
    public static String adPlatform;
    public static int bannerCountDown;
    public static boolean isLySDKok;
    public static boolean videoIsEnd;
}
