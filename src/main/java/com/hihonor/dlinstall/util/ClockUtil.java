/*
 * Holds one shared mutable timestamp, a static long starting at zero.
 */
package com.hihonor.dlinstall.util;

public class ClockUtil {
    public static long lastTimestamp;
}
