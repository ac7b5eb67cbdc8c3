/*
 * Translates an input error code into another int code, optionally refined by a sub-code and a
 * message. The three shorter entry points pass -1 as the sub-code and "" as the message, then
 * delegate to mapCodeWithSubCodeAndMessage.
 */
package com.hihonor.adsdk.base.utils;

import android.text.TextUtils;

/**
 * 该类用于对错误码做映射
 */
public class ErrorCodeMapper {

    public static int mapCode(int code) {
        return mapCodeWithSubCodeAndMessage(code, -1, "");
    }

    public static int mapCodeWithMessage(int code, String message) {
        return mapCodeWithSubCodeAndMessage(code, -1, message);
    }

    public static int mapCodeWithSubCode(int code, int subCode) {
        return mapCodeWithSubCodeAndMessage(code, subCode, "");
    }

    public static int mapCodeWithSubCodeAndMessage(int code, int subCode, String message) {
        // Codes not listed map to -1; for example, mapCode(7) gives -1.
        switch (code) {
            case 103:
                return 3;
            case 0:
                // mapCode(0) gives 110, while mapCodeWithMessage(0, "x") gives 111. A null message
                // counts as empty.
                if (TextUtils.isEmpty(message)) {
                    return 110;
                } else {
                    return 111;
                }
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                // Only code 3 looks at the sub-code: mapCodeWithSubCode(3, 2) gives 109, while
                // mapCode(3) passes -1 and falls to 2.
                switch (subCode) {
                    case 3:
                        return 108;
                    case 2:
                        return 109;
                    case 1:
                        return 107;
                    default:
                        return 2;
                }
            case 4:
                return 6;
            case 5:
                return 5;
            default:
                return -1;

        }
    }
}
