/*
 * Declares one check that reports whether cloud game support is available.
 */
package com.hihonor.gamecenter.cloudgame;

public interface CloudGameSupport {
    boolean isSupported();
}
