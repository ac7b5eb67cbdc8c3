/*
 * Gives the login-confirmation dialog's view ids as plain static constants, each read from the
 * generated R.id class when this class loads; the private constructor keeps it from being
 * instantiated.
 */
package com.gamesdk.shared.resource.common.res;

import org.cocos2dx.javascript.R;

/**
 * View ids of the login-confirmation dialog, used when resource lookup is bypassed (the code gives no numbers).
 */
public final class IdRes {
    public static final int btnQuitGame = R.id.btn_quit_game;
    public static final int contentScrollLayout = R.id.content_scroll_layout;
    public static final int btnContinueLogin = R.id.btn_continue_login;
    public static final int titleLoginTv = R.id.title_login_tv;
    public static final int titleCoverIv = R.id.title_cover_iv;

    private IdRes() {
    }
}
