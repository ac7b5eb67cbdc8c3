/*
 * Callback for an action, reported with or without an int value.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

public interface ActionListener {
    void onAction();

    void onAction(int value);
}
