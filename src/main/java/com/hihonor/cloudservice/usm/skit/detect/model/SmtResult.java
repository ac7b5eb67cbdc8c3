/*
 * Holds the int code returned by NativeLib.isSMT; it stays 0 until set.
 */
package com.hihonor.cloudservice.usm.skit.detect.model;

public class SmtResult {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
