// The game backend's sign-in paths (part of the backend stand-in, see GameBackendStandIn):
// - /game/union/sdk/v1/aggregate/login: redeems the account's authorization code (issued by the account
//   sign-in stand-in for this appId, once) and answers loginData (a new union token, the player's openId and
//   unionId) with the player's agreement check (userAmsCheck); an unknown code gets 7001;
// - /game/union/sdk/v1/aggregate/configLogin: the same for the union token in tInfo.accessToken (7001 if unknown);
// - /game/union/sdk/v1/aggregate/config: the system config (debug_error_code when set; the items of the
//   offline, play and exit groups);
// - /game/union/ams/v1/user/agree: records that the player (uid) agreed to the latest agreement.
// Start settings: -Dgame.login.refuse=CODE: every login's loginData is refused with that code (7005 game not
// approved, 7008/7009 account abnormal / banned, ...); -Dgame.agreement=none|old: the
// players have not agreed / agreed to an older agreement (default: agreed to the latest);
// -Dgame.debugErrorCode=CODE: the sandbox error code the system config hands the SDK;
// -Dgame.tokenSeconds=N (default 604800): the lifetime of the union tokens issued (expireTimeout), counted
// from each token's issue (PlayPaths refuses a heartbeat with an expired token: 7002).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.cloudservice.support.account.HonorIdSignInManager;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class LoginPaths implements GameBackendStandIn.Paths {
    private static final String AGREEMENT_DATE = "2024-01-01";
    private static volatile LoginPaths current;
    private final Map<String, String> openIdByToken = new ConcurrentHashMap<>();
    private final Map<String, Long> issuedAtByToken = new ConcurrentHashMap<>();
    private final long tokenSeconds = Long.getLong("game.tokenSeconds", 7 * 24 * 3600L);

    LoginPaths() {
        current = this;
    }

    /** Whether the union token was issued here and has outlived its lifetime (expireTimeout). */
    static boolean expired(String token) {
        Long issuedAt = current == null ? null : current.issuedAtByToken.get(token);
        return issuedAt != null && System.currentTimeMillis() - issuedAt >= current.tokenSeconds * 1000;
    }

    /** The player a union token was issued to here (null for a token not issued here). */
    static String openId(String token) {
        return current == null || token == null ? null : current.openIdByToken.get(token);
    }
    private final Set<String> players = ConcurrentHashMap.newKeySet();
    private final Set<String> agreedLatest = ConcurrentHashMap.newKeySet();

    @Override
    public boolean answer(String path, JsonObject request, JsonObject reply) {
        switch (path) {
            case "/game/union/sdk/v1/aggregate/login":
                String code = text(request, "oauthCode");
                String openId = code.startsWith(text(request, "appId") + ".") ? HonorIdSignInManager.redeem(code) : null;
                login(openId, request, reply);
                return true;
            case "/game/union/sdk/v1/aggregate/configLogin":
                login(openIdByToken.get(text(request.getAsJsonObject("tInfo"), "accessToken")), request, reply);
                return true;
            case "/game/union/sdk/v1/aggregate/config":
                reply.add("sysConfig", sysConfig());
                NoticePaths.configSections(request, reply);
                return true;
            case "/game/union/ams/v1/user/agree":
                agreedLatest.add(text(request, "uid"));
                return true;
            default:
                return false;
        }
    }

    private void login(String openId, JsonObject request, JsonObject reply) {
        if (openId == null) {
            reply.addProperty("errorCode", 7001);
            reply.addProperty("errorMessage", "authorization not valid");
            return;
        }
        JsonObject loginData = new JsonObject();
        String refuse = System.getProperty("game.login.refuse", "");
        if (!refuse.isEmpty()) {
            loginData.addProperty("errorCode", Integer.parseInt(refuse));
            loginData.addProperty("errorMessage", "login refused");
            reply.add("loginData", loginData);
            return;
        }
        String token = UUID.randomUUID().toString();
        openIdByToken.put(token, openId);
        issuedAtByToken.put(token, System.currentTimeMillis());
        JsonObject unionToken = new JsonObject();
        unionToken.addProperty("openId", openId);
        unionToken.addProperty("token", token);
        unionToken.addProperty("unionId", UUID.nameUUIDFromBytes(("union:" + openId).getBytes()).toString());
        unionToken.addProperty("expireTimeout", tokenSeconds);
        JsonObject realInfo = PlayPaths.realInfo(openId);
        JsonObject data = new JsonObject();
        data.addProperty("appId", text(request, "appId"));
        data.addProperty("country", "CN");
        data.addProperty("userAccount", openId);
        data.addProperty("displayName", "Player " + openId);
        data.addProperty("headPictureURL", "");
        data.add("unionToken", unionToken);
        data.add("realInfo", realInfo);
        data.addProperty("firstLogin", players.add(openId));
        data.addProperty("realNameAuthMode", 0);
        loginData.addProperty("errorCode", 0);
        loginData.add("data", data);
        reply.add("loginData", loginData);
        reply.add("userAmsCheck", agreement(openId));
        reply.add("antiAddictionData", PlayPaths.antiAddictionData(openId));
        reply.add("sysConfig", sysConfig());
        NoticePaths.configSections(request, reply);
    }

    private JsonObject agreement(String openId) {
        String setting = System.getProperty("game.agreement", "");
        JsonObject check = new JsonObject();
        check.addProperty("hasUIDAgreed", !setting.equals("none") || agreedLatest.contains(openId));
        check.addProperty("hasUIDAgreedLatest", setting.isEmpty() || agreedLatest.contains(openId));
        check.addProperty("agreementUpdateContent", "The user agreement of " + AGREEMENT_DATE + ".");
        check.addProperty("privacyUpdateContent", "The privacy statement of " + AGREEMENT_DATE + ".");
        check.addProperty("latestAgreementDate", AGREEMENT_DATE);
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.add("data", check);
        return reply;
    }

    private static JsonObject sysConfig() {
        JsonArray items = new JsonArray();
        settingItem(items, "debug_error_code", "game.debugErrorCode");
        OfflinePaths.sysConfigItem(items);
        PlayPaths.sysConfigItem(items);
        ExitPaths.sysConfigItem(items);
        JsonObject config = new JsonObject();
        config.addProperty("errorCode", 0);
        config.add("data", items);
        return config;
    }

    /** Adds the sysConfig item of the given name, valued from the setting, when the setting is set. */
    static void settingItem(JsonArray items, String name, String setting) {
        String value = System.getProperty(setting, "");
        if (!value.isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            item.addProperty("value", value);
            items.add(item);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
