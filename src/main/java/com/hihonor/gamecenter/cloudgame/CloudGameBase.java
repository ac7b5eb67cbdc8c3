/*
 * Declares an empty abstract base type for cloud game classes.
 */
package com.hihonor.gamecenter.cloudgame;

public abstract class CloudGameBase {
}
