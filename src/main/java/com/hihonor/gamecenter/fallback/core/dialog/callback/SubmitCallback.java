/*
 * Callbacks of the real-name form: one for each submission, which carries the entered fields, and
 * one final result when the form goes away.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback;

/**
 * Listener of the real-name dialog. onSubmit hands over the name, the ID number and a callback
 * that re-enables the submit button; notifyResult gets 1 when the user closes the dialog and 2 when
 * it is dismissed otherwise.
 */
public interface SubmitCallback {
    void onSubmit(String name, String idNumber, BooleanCallback enableCallback);

    void notifyResult(int mode);
}
