/*
 * Receives checkRealNameRequired's decision on whether real-name entry is needed.
 */
package app.realname;

public interface RealNameRequiredListener {
    void onRealNameNotRequired();

    void onRealNameRequired();
}
