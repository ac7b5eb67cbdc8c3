// Part of the game backend stand-in (a server, not part of this project): the H5 offline package.
// With -Dgame.h5Version=N the system config (built by the login group) offers the package of version N
// as its "sdk_h5_activity_config" item; the package is a zip on the notice group's loopback file server, made from the
// version asked for: its entries are N/<host>/<path> (the pages of the activity host 127.0.0.1).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class OfflinePaths {
    private OfflinePaths() {
    }

    /** Adds the offered package to the system config's items. */
    static void sysConfigItem(JsonArray items) {
        int version = Integer.getInteger("game.h5Version", 0);
        if (version <= 0) {
            return;
        }
        JsonObject value = new JsonObject();
        value.addProperty("h5zipVersionCode", String.valueOf(version));
        value.addProperty("downUrl", NoticePaths.fileUrl("h5-" + version + ".zip", false));
        value.addProperty("upgradeMode", 1);
        JsonObject item = new JsonObject();
        item.addProperty("name", "sdk_h5_activity_config");
        item.addProperty("value", value.toString());
        items.add(item);
    }

    static byte[] zip(int version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(version + "/127.0.0.1/h5/index.html"));
            zip.write(("<p>offline page, version " + version + "</p>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
