/*
 * Each monitor adds itself to MonitorRegistry in this constructor and so receives dispatches from
 * then on. records is a copy-on-write list, so a report can iterate it while hooks keep adding.
 */
package app.hook;

import app.hook.listener.MonitorRegistry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A monitor for one hook type ("pay", "hotfix"): it registers itself, keeps the records its hooks dispatch and
 * turns them into a report.
 */
public abstract class HookMonitor {
    public final String type;
    public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();

    public HookMonitor(String type) {
        this.type = type;
        MonitorRegistry.getInstance().register(this);
    }

    /** The report of the records, or null when there is nothing to report. */
    public abstract String buildReport();
}
