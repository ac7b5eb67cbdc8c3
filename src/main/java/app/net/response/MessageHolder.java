/*
 * Holds one message string, set at construction and never changed.
 */
package app.net.response;

public class MessageHolder {

    private String message;

    public MessageHolder(String message) {
        this.message = message;
    }
}
