/*
 * Picks one of two string resources by index and reads it through the given context.
 */
package app.sdk.api.util;

import android.content.Context;

import org.cocos2dx.javascript.R;

/**
 * Addresses of the service's legal pages: index 0 the user agreement, 1 the privacy statement. The
 * addresses are data the tree does not hold, so the strings {@code game_sdk_user_agreement_url} and
 * {@code game_sdk_privacy_statement_url} are empty.
 */
public final class AgreementUrls {
    public static final AgreementUrls instance = new AgreementUrls();

    private AgreementUrls() {
    }

    public String getUrl(int index, Context context) {
        // Any index other than 0 gives the privacy statement, for example 1 or 7.
        return context.getString(index == 0 ? R.string.game_sdk_user_agreement_url : R.string.game_sdk_privacy_statement_url);
    }
}
