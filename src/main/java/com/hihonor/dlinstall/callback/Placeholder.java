/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.dlinstall.callback;

public class Placeholder {
}
