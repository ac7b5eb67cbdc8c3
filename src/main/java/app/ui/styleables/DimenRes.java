/*
 * Three dialog dimension ids; only the ids live here, and the sizes come from the dimension
 * resources at run time.
 */
package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * Dimension ids the SDK's dialogs fall back on when resource lookup is bypassed (the code gives no numbers).
 */
public final class DimenRes {
    public static final int DIALOG_PADDING_LARGE = R.dimen.game_sdk_dialog_padding_large;
    public static final int game_sdk_dialog_btn_height = R.dimen.game_sdk_dialog_btn_height;
    public static final int btnHeightLongShadow = R.dimen.game_sdk_dialog_btn_height_long_shadow;

    private DimenRes() {
    }
}
