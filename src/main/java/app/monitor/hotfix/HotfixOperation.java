/*
 * Builds the hotfix report, with one JSON entry per recorded dex load carrying its stack, its
 * timestamp and the class names listed from the dex file at the recorded path. Returns null when
 * there are no records, or when any record throws, since one exception aborts the whole array.
 */
package app.monitor.hotfix;

import app.hook.HookMonitor;
import app.util.CollectionUtil;
import app.util.Logger2;

import dalvik.system.DexFile;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotfixOperation extends HookMonitor {

    public HotfixOperation() {
        super("hotfix");
    }

    @Override
    public String buildReport() {
        try {
            if (!CollectionUtil.isEmpty(records)) {
                Iterator<Map<String, Object>> iterator = records.iterator();
                JSONArray reportArray = new JSONArray();
                while (iterator.hasNext()) {
                    Map<String, Object> map = iterator.next();
                    // A missing filepath makes new File throw, which ends the whole report with
                    // null.
                    String filePath = (String) map.get("filepath");
                    JSONObject reportItem = new JSONObject();
                    reportItem.put("monitor_type", "hotfix");
                    reportItem.put("action_key", "");
                    reportItem.put("event_timestamp", map.get("event_timestamp"));
                    JSONObject monitorData = new JSONObject();
                    monitorData.put("stack", map.get("stack"));
                    // listDexClasses returns null on failure, and an org.json put with a null
                    // value removes the key, so hotfix_class is then absent from that entry.
                    monitorData.put("hotfix_class", listDexClasses(new File(filePath)));
                    reportItem.put("monitor_data", monitorData);
                    reportArray.put(reportItem);
                }
                return reportArray.toString();
            }
        } catch (Exception e) {
           Logger2.infoRaw("DexOperation", "process dex error：" + e.toString());
        }
        return null;
    }

    public final JSONArray listDexClasses(File file) {
        try {
            // The file is opened at report time, so it must still exist at its recorded path for
            // its classes to be listed.
            Enumeration<String> entries = new DexFile(file).entries();
            JSONArray jsonArray = new JSONArray();
            while (entries.hasMoreElements())
                jsonArray.put(entries.nextElement());
            return jsonArray;
        } catch (Throwable e) {
            Logger2.error("DexOperation", "getAllClasses error： " + e);
            return null;
        }
    }
}
