// Stand-in for the platform ad SDK's collection helper (com.hihonor.adsdk).
package com.hihonor.adsdk.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
