/*
 * Two colour ids kept as constants; transparent names the same colour as several DrawableRes
 * fields.
 */
package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * Colour ids the SDK's dialogs fall back on when resource lookup is bypassed (the code gives no numbers).
 */
public final class ColorRes {
    public static final int transparent = R.color.game_sdk_transparent;
    public static final int dialogBtnEmphasizeEnable = R.color.game_sdk_color_dialog_btn_emphasize_enable;

    private ColorRes() {
    }
}
