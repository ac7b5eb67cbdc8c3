/*
 * A plain bean for the reply envelope; both fields are null until set, and code is held as a
 * String rather than a number.
 */
package app.net.response;

/**
 * The code/msg envelope of the key server's replies.
 */
public class BaseResponse {
    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
