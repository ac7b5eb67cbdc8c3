/*
 * Checks only the shape of an 18-character ID number: seventeen digits, then a digit or X in
 * either case. Null or empty input gives false.
 */
package app.sdk.api.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdCardValidator {

    @NotNull
    public static final IdCardValidator INSTANCE = new IdCardValidator();

    private IdCardValidator() {
    }

    public final boolean isValidIdCard(@Nullable String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return false;
        }
        // The pattern is compiled on every call. "11111111111111111x" matches, but seventeen
        // digits alone do not.
        return Pattern.compile("^\\d{17}(\\d|X|x)$").matcher(cardNo).matches();
    }
}
