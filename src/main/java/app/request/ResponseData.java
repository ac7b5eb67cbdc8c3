package app.request;

/**
 * A response passed to callbacks; code defaults to 0.
 */
public class ResponseData {

    public int code = 0;

    public String value ;

    public String getValue() {
        return value;
    }

    public void setValue( String value) {
        this.value = value;
    }
}
