/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.dlinstall.compat;

public final class Placeholder {
}
