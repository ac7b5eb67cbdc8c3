/*
 * Turns a RequestConfig into bytes; reset clears the serializer's own state.
 */
package app.net.request;

public interface RequestSerializer {
    byte[] serialize(RequestConfig config);
    void reset();
}
