/*
 * Keeps every registered monitor for the life of the process, since nothing removes one, and fans
 * each dispatch out by exact type string.
 */
package app.hook.listener;

import app.hook.HookMonitor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what a hook saw to the monitors of its type.
 */
public final class MonitorRegistry {
    private static final MonitorRegistry INSTANCE = new MonitorRegistry();
    private final List<HookMonitor> monitors = new CopyOnWriteArrayList<>();

    public static MonitorRegistry getInstance() {
        return INSTANCE;
    }

    public void register(HookMonitor monitor) {
        monitors.add(monitor);
    }

    public void dispatch(Map<String, Object> data, String type) {
        for (HookMonitor monitor : monitors) {
            if (monitor.type.equals(type)) {
                // The same map object goes to every matching monitor, and a type with no monitor
                // drops the data.
                monitor.records.add(data);
            }
        }
    }
}
