/*
 * Called by HiAnalyticsReporter after a successful initHa creates an analytics instance.
 */
package event.report;

public interface InitListener {
    void onInitComplete();
}
