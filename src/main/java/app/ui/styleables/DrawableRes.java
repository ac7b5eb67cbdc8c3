/*
 * Holds colour ids despite the class name: every field points into R.color, so callers must
 * resolve them as colours.
 */
package app.ui.styleables;

import org.cocos2dx.javascript.R;

/**
 * Colour and drawable ids the SDK's dialogs fall back on when resource lookup is bypassed (the code gives no numbers).
 */
public final class DrawableRes {
    /**
     * TRANSPARENT, gameSdkTransparent, transparent, transparentId, game_sdk_transparent and
     * Transparent all hold the same id, so they are interchangeable.
     */
    public static final int TRANSPARENT = R.color.game_sdk_transparent;
    public static final int gameSdkTransparent = R.color.game_sdk_transparent;
    public static final int transparent = R.color.game_sdk_transparent;
    public static final int transparentId = R.color.game_sdk_transparent;
    /**
     * The same colour as ColorRes.dialogBtnEmphasizeEnable.
     */
    public static final int defaultColorId = R.color.game_sdk_color_dialog_btn_emphasize_enable;
    public static final int game_sdk_transparent = R.color.game_sdk_transparent;
    public static final int Transparent = R.color.game_sdk_transparent;
    /**
     * The red text, error, primary text and underline colours follow, with the underline colours
     * as a checked and unchecked pair.
     */
    public static final int game_sdk_color_red_text = R.color.game_sdk_color_red_text;
    public static final int game_sdk_red_error_info_color = R.color.game_sdk_red_error_info_color;
    public static final int game_sdk_magic_color_text_primary = R.color.game_sdk_magic_color_text_primary;
    public static final int game_sdk_color_underline_checked = R.color.game_sdk_color_underline_checked;
    public static final int game_sdk_color_underline_unchecked = R.color.game_sdk_color_underline_unchecked;
    /**
     * Button text and background colours, each in a normal and an emphasised pair.
     */
    public static final int BtnNormalTxt = R.color.game_sdk_color_dialog_btn_normal_txt;
    public static final int BtnEmphasizeTxt = R.color.game_sdk_color_btn_txt_emphasize;
    public static final int BtnNormalBg = R.color.game_sdk_color_dialog_btn_normal_bg;
    public static final int BtnEmphasizeBg = R.color.game_sdk_color_dialog_btn_emphasize_bg;

    private DrawableRes() {
    }
}
