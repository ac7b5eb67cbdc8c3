// Part of the game backend stand-in (a server, not part of this project): the H5 offline package.
// With -Dgame.h5Version=N the system config (built by the login group) offers the package of version N
// as its "sdk_h5_activity_config" item; the package is a zip on a loopback file server, made from the
// version asked for: its entries are N/<host>/<path> (the pages of the activity host 127.0.0.1).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class OfflinePaths {
    private static HttpServer files;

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
        value.addProperty("downUrl", url(version));
        value.addProperty("upgradeMode", 1);
        JsonObject item = new JsonObject();
        item.addProperty("name", "sdk_h5_activity_config");
        item.addProperty("value", value.toString());
        items.add(item);
    }

    static byte[] zip(int version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(version + "/127.0.0.1/h5/index.html"));
            zip.write(("<p>offline page, version " + version + "</p>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The package's address on the loopback file server (started once): /h5/h5-N.zip. */
    private static synchronized String url(int version) {
        if (files == null) {
            try {
                files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.createContext("/h5/", exchange -> {
                String name = exchange.getRequestURI().getPath().substring("/h5/".length());
                byte[] body = name.matches("h5-\\d+\\.zip") ? zip(Integer.parseInt(name.substring(3, name.length() - 4))) : null;
                boolean head = exchange.getRequestMethod().equals("HEAD");
                if (body != null && head) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || head ? -1 : body.length);
                if (body != null && !head) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            files.start();
        }
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/h5/h5-" + version + ".zip";
    }
}
