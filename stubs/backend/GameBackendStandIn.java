// Stand-in for the game backend (a server, not part of this project): a plain HTTP server on
// 127.0.0.1 that answers the paths the code calls, each answer built from the request:
// - POST /dca/ecdh/access: ECDH (secp256k1) key agreement, the shared secret kept per x-uuid;
// - any POST whose body is {"decryptData": "iv:cipher"}: decrypted with that secret (AES-GCM),
//   answered by the path's own handler and encrypted back as {"code","msg","data":{"encryptedData"}}
//   ("9005" when no key is agreed for the caller, "599" when the payload does not decrypt);
// - POST /game/union/**: the JSON envelope errorCode/errorMessage (+ payload), error 40001 when a
//   header the SDK always sends is missing, HTTP 400 when the body is not a JSON object;
// - the remote-config path: checks the HMAC-SHA256 request signature with the app's secret and
//   answers the config items for the request (401 on a bad signature).
// The address comes from the app's setting (string resource game_sdk_gc_url).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GameBackendStandIn implements AutoCloseable {
    public static final String REMOTE_CONFIG_PATH = "/remote-config/v1/config";
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    private final HttpServer server;
    private final Map<String, byte[]> keysByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> appSecrets = new ConcurrentHashMap<>();
    private final Map<String, Integer> configVersions = new ConcurrentHashMap<>();
    private final java.util.List<Paths> paths = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A group of /game/union paths with its own state: fills the reply and returns true when the path is its own. */
    public interface Paths {
        boolean answer(String path, JsonObject request, JsonObject reply);
    }

    private GameBackendStandIn(HttpServer server) {
        this.server = server;
    }

    /** Listens on the loopback port of baseUrl (e.g. http://127.0.0.1:18680/). */
    public static GameBackendStandIn start(String baseUrl) throws IOException {
        int port = URI.create(baseUrl).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GameBackendStandIn standIn = new GameBackendStandIn(server);
        server.createContext("/", standIn::handle);
        // the path groups, each in its own file beside this one
        standIn.with(new PrivacyPaths());
        standIn.with(new LoginPaths());
        standIn.with(new PlayPaths());
        standIn.with(new NoticePaths());
        standIn.with(new GamePaths());
        standIn.with(new VipPaths());
        server.start();
        return standIn;
    }

    /** Adds a group of paths, asked before the plain answers below. */
    public GameBackendStandIn with(Paths group) {
        paths.add(group);
        return this;
    }

    /** The secret an app signs its remote-config requests with (Base64, as the app holds it). */
    public GameBackendStandIn registerApp(String appId, String base64Secret) {
        appSecrets.put(appId, base64Secret);
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/dca/ecdh/access")) {
                reply(exchange, 200, keyExchange(exchange, body).toString());
                return;
            }
            JsonObject json = parseObject(body);
            if (json != null && json.has("decryptData")) {
                reply(exchange, 200, encrypted(exchange, path, json.get("decryptData").getAsString()).toString());
                return;
            }
            Answer answer = answer(exchange, path, body);
            reply(exchange, answer.status, answer.body);
        } catch (Exception e) {
            reply(exchange, 500, "{\"errorCode\":500,\"errorMessage\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JsonObject keyExchange(HttpExchange exchange, String body) throws Exception {
        String clientKey = JsonParser.parseString(body).getAsJsonObject().get("message").getAsString();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(ECNamedCurveTable.getParameterSpec("secp256k1"));
        KeyPair pair = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH", BC);
        agreement.init(pair.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC", BC)
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(clientKey))), true);
        keysByDevice.put(device(exchange), agreement.generateSecret("AES").getEncoded());
        JsonObject data = new JsonObject();
        data.addProperty("systemPublicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        return envelope("0", "success", data);
    }

    private JsonObject encrypted(HttpExchange exchange, String path, String payload) throws Exception {
        byte[] key = keysByDevice.get(device(exchange));
        if (key == null) {
            return envelope("9005", "no key agreed for this device", null);
        }
        String plain;
        try {
            String[] parts = payload.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(128, Base64.getDecoder().decode(parts[0])));
            plain = new String(cipher.doFinal(Base64.getDecoder().decode(parts[1])), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return envelope("599", "payload does not decrypt", null);
        }
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(answer(exchange, path, plain).body.getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("encryptedData", Base64.getEncoder().encodeToString(iv) + ":" + Base64.getEncoder().encodeToString(sealed));
        return envelope("0", "success", data);
    }

    private Answer answer(HttpExchange exchange, String path, String body) throws Exception {
        if (path.equals(REMOTE_CONFIG_PATH)) {
            return remoteConfig(exchange, path, body);
        }
        JsonObject request = parseObject(body);
        if (request == null) {
            return new Answer(400, "{\"errorCode\":400,\"errorMessage\":\"body is not a JSON object\"}");
        }
        JsonObject reply = new JsonObject();
        for (String header : new String[] {"apkVer", "sdk-version"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value == null || value.isEmpty()) {
                reply.addProperty("errorCode", 40001);
                reply.addProperty("errorMessage", "missing header " + header);
                return new Answer(200, reply.toString());
            }
        }
        reply.addProperty("errorCode", 0);
        reply.addProperty("errorMessage", "success");
        for (Paths group : paths) {
            if (group.answer(path, request, reply)) {
                return new Answer(200, reply.toString());
            }
        }
        if (path.endsWith("/play/v1/heartbeat") || path.endsWith("/play/v1/invalid")) {
            reply.addProperty("id", UUID.nameUUIDFromBytes(body.getBytes(StandardCharsets.UTF_8)).toString());
        } else if (path.endsWith("/user/playRemainSeconds")) {
            JsonObject data = new JsonObject();
            data.addProperty("remainSeconds", 5400);
            reply.add("data", data);
        } else if (!path.startsWith("/game/union/")) {
            reply.addProperty("echo", body);
        }
        return new Answer(200, reply.toString());
    }

    private Answer remoteConfig(HttpExchange exchange, String path, String body) throws Exception {
        String appId = exchange.getRequestHeaders().getFirst("appId");
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String secret = appId == null ? null : appSecrets.get(appId);
        String expected = null;
        if (secret != null) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"));
            String signed = "POST&" + path + "&" + appId + "&" + timestamp + "&&" + body;
            expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        }
        if (expected == null || !expected.equals(exchange.getRequestHeaders().getFirst("signature"))) {
            return new Answer(401, "{\"code\":401001,\"message\":\"signature mismatch\"}");
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (String key : new String[] {"country", "language", "versionName"}) {
            items.add(item(key, request.get(key).getAsString()));
        }
        for (JsonElement attribute : request.getAsJsonArray("customAttributes")) {
            JsonObject attr = attribute.getAsJsonObject();
            items.add(item(attr.get("key").getAsString(), attr.get("value").getAsString()));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.addProperty("version", configVersions.merge(appId, 1, Integer::sum));
        reply.add("data", items);
        return new Answer(200, reply.toString());
    }

    private static JsonObject item(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject envelope(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String device(HttpExchange exchange) {
        String uuid = exchange.getRequestHeaders().getFirst("x-uuid");
        return uuid == null ? "" : uuid;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
