// Part of the game backend stand-in (a server, not part of this project): the notice and update answers.
// - /game/union/sysconfig/v1/account/upgrade (apk info of the account app): the request's "type" is the
//   installed version code; a newer one (-Dgame.honorId.newVersion=CODE) is offered with a download
//   address on a loopback file server and the SHA-256 of that file as "sign" (-Dgame.honorId.sign=bad
//   gives a wrong one, -Dgame.honorId.download=fail a missing file), forced with -Dgame.honorId.force=true.
// - the configLogin / config aggregates' "announcement", "activity" and "appUpdate" parts
//   (configSections, called by the login group): -Dgame.announcements=N announcements,
//   -Dgame.activities=N activities (-Dgame.activities.kind=plain|custom|web, or a list such as custom,web, one
//   kind per activity, the last one for the rest: contentType 1 with customButton 0, contentType 1 with
//   customButton 1 and its button, contentType 2 a web page; their pages and pictures on the file server),
//   -Dgame.newVersion=CODE an update of the game above the request's
//   appVersionCode (forced with -Dgame.newVersion.force=true), its apk on the same file server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class NoticePaths implements GameBackendStandIn.Paths {
    private static HttpServer files;

    @Override
    public boolean answer(String path, JsonObject request, JsonObject reply) {
        if (!path.endsWith("/sysconfig/v1/account/upgrade")) {
            return false;
        }
        long installed = request.has("type") ? request.get("type").getAsLong() : 0;
        long offered = Long.getLong("game.honorId.newVersion", 0);
        if (offered > installed) {
            String name = "com.hihonor.id-" + offered + ".apk";
            JsonObject data = new JsonObject();
            data.addProperty("downloadUrl", fileUrl(name, "fail".equals(System.getProperty("game.honorId.download"))));
            data.addProperty("sign", "bad".equals(System.getProperty("game.honorId.sign")) ? sha256("other") : sha256(name));
            data.addProperty("versionName", offered / 1000000 + "." + offered % 1000000);
            data.addProperty("versionCode", offered);
            data.addProperty("forceUpdate", Boolean.getBoolean("game.honorId.force"));
            reply.add("data", data);
        }
        return true;
    }

    /** Adds the announcement, activity and app-update parts of a configLogin / config answer to data. */
    public static void configSections(JsonObject request, JsonObject data) {
        long now = System.currentTimeMillis();
        JsonArray announcements = new JsonArray();
        for (int i = 1; i <= Integer.getInteger("game.announcements", 0); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", i);
            a.addProperty("contentName", "Announcement " + i);
            a.addProperty("subTitle", "News number " + i + " for " + text(request, "amsPackageName"));
            a.addProperty("contentType", 1);
            a.addProperty("shieldLogic", 1);
            a.addProperty("beginTime", now - 3_600_000);
            a.addProperty("endTime", now + 86_400_000);
            a.addProperty("linkURL", fileUrl("notice-" + i + ".html", false));
            announcements.add(a);
        }
        data.add("announcement", section("unionAnnouncements", announcements));
        JsonArray activities = new JsonArray();
        String[] kinds = System.getProperty("game.activities.kind", "plain").split(",");
        for (int i = 1; i <= Integer.getInteger("game.activities", 0); i++) {
            String kind = kinds[Math.min(i, kinds.length) - 1].trim();
            JsonObject a = new JsonObject();
            a.addProperty("id", 100 + i);
            a.addProperty("contentName", "Activity " + i);
            a.addProperty("subTitle", "Event number " + i);
            a.addProperty("contentType", "web".equals(kind) ? 2 : 1);
            a.addProperty("customButton", "custom".equals(kind) ? 1 : 0);
            if ("custom".equals(kind)) {
                a.addProperty("customButtonName", "Join " + i);
                a.addProperty("customButtonLinkUrl", fileUrl("activity-" + i + "-join.html", false));
            }
            a.addProperty("imageURL", fileUrl("activity-" + i + ".png", false));
            a.addProperty("horizonImageURL", fileUrl("activity-" + i + "-wide.png", false));
            a.addProperty("shieldLogic", 1);
            a.addProperty("dailyLimit", 1);
            a.addProperty("totalLimit", 3);
            a.addProperty("linkURL", fileUrl("activity-" + i + ".html", false));
            a.addProperty("beginTime", now - 3_600_000);
            a.addProperty("endTime", now + 86_400_000);
            activities.add(a);
        }
        data.add("activity", section("unionActivities", activities));
        long newVersion = Long.getLong("game.newVersion", 0);
        JsonObject update = new JsonObject();
        if (newVersion > (request.has("appVersionCode") ? request.get("appVersionCode").getAsLong() : 0)) {
            String pkg = text(request, "amsPackageName");
            String name = pkg + "-" + newVersion + ".apk";
            JsonObject app = new JsonObject();
            app.addProperty("packageName", pkg);
            app.addProperty("apkName", name);
            app.addProperty("apkUrl", fileUrl(name, "fail".equals(System.getProperty("game.newVersion.download"))));
            app.addProperty("akpSign", sha256(name));
            app.addProperty("versionCode", newVersion);
            app.addProperty("versionName", "v" + newVersion);
            app.addProperty("forceUpdate", Boolean.getBoolean("game.newVersion.force"));
            app.addProperty("updateDescription", "Version " + newVersion + " of the game");
            app.addProperty("apkSize", content(name).length);
            app.addProperty("appStoreUpdateDeepLink", "hnappmarket://details?id=" + pkg);
            update.add("data", app);
        }
        update.addProperty("errorCode", 0);
        data.add("appUpdate", update);
    }

    private static JsonObject section(String name, JsonArray items) {
        JsonObject inner = new JsonObject();
        inner.add(name, items);
        JsonObject section = new JsonObject();
        section.addProperty("errorCode", 0);
        section.add("data", inner);
        return section;
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    /** The bytes served for a file name: a page, a picture (a small solid image) or a stand-in apk, made from its name. */
    static byte[] content(String name) {
        if (name.matches("h5-\\d+\\.zip")) {
            return OfflinePaths.zip(Integer.parseInt(name.substring(3, name.length() - 4)));
        }
        if (name.endsWith(".html")) {
            return ("<html><body><h1>" + name + "</h1></body></html>\n").getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith(".png")) {
            return ExitPaths.picture();
        }
        return ("stand-in apk " + name + "\n").repeat(2000).getBytes(StandardCharsets.UTF_8);
    }

    static String sha256(String name) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content(name))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Address of the file on the loopback file server (started once); a missing one answers 404. */
    static synchronized String fileUrl(String name, boolean missing) {
        if (files == null) {
            try {
                files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.createContext("/files/", exchange -> {
                String path = exchange.getRequestURI().getPath().substring("/files/".length());
                byte[] body = path.startsWith("missing/") ? null : content(path);
                boolean head = exchange.getRequestMethod().equals("HEAD");
                if (path.endsWith(".apk")) {
                    // an apk (or its absence) is answered after a second, as over a network: the
                    // download's progress dialog has time to show before the result
                    java.util.concurrent.locks.LockSupport.parkNanos(1_000_000_000L);
                }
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
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/files/" + (missing ? "missing/" : "") + name;
    }
}
