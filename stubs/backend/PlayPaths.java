// Stand-in for the game backend's real-name and play-time paths (part of the backend server, not of
// this project). It keeps each player's real-name state and play time; a player starts from the
// run's settings:
//   -Dgame.player=adult | minor | unverified | unverified-minor (default adult): real-named adult, real-named
//     minor, or no real-name info yet (verifying makes an adult, or a minor for unverified-minor);
//   -Dgame.playSeconds=N (default 5400): a minor's play-time budget.
// The requests carry no account, so the player is the one signed in on the device (-Dgame.account),
// or the account a request names (playRemainSeconds' appId field holds the user id).
// - /sdk/v2/user/real/authorize {idNumber, realName}: a real name (no ASCII letters or digits) makes
//   the player real-named; answers hasRealName / isAdult;
// - /sdk/v1/user/playRemainSeconds: a minor's budget less the time played (7004 when none is left);
//   0 (no limit) for an adult;
// - /play/v1/heartbeat: counts the time since the player's last count as played; /play/v1/invalid
//   ends the count. Both answer an id (the SDK's heartbeat answer carries nothing else: the game's
//   play-time countdown comes from the init's remainSeconds).
//   -Dgame.heartbeatSeconds=N (default none: the SDK's own 600): the heartbeat_frequency in the
//   sysConfig answer, the period of the SDK's heartbeats.
//   -Dgame.realAuthHelperUrl=URL (default none): the real_auth_helper_url in the sysConfig answer, the
//   page the real-name dialog's help link opens.
//   A heartbeat whose union token (tInfo.accessToken) has expired (LoginPaths, -Dgame.tokenSeconds) gets 7002.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayPaths implements GameBackendStandIn.Paths {
    private static volatile PlayPaths current;

    private final Map<String, Player> players = new ConcurrentHashMap<>();

    public PlayPaths() {
        current = this;
    }

    private static final class Player {
        boolean realNamed;
        boolean adult;
        final long budgetSeconds = Long.getLong("game.playSeconds", 5400L);
        long playedMillis;
        long countingSince = -1;
        int heartbeats;
        int invalids;

        Player() {
            String profile = System.getProperty("game.player", "adult");
            realNamed = !profile.startsWith("unverified");
            adult = !profile.endsWith("minor");
        }

        /** Adds the time since the last count to the time played, and counts on from now. */
        synchronized long remainSeconds() {
            long now = System.currentTimeMillis();
            if (countingSince >= 0) {
                playedMillis += now - countingSince;
            }
            countingSince = now;
            return budgetSeconds - playedMillis / 1000;
        }
    }

    private Player player(String account) {
        String key = account == null || account.isEmpty() ? System.getProperty("game.account", "") : account;
        return players.computeIfAbsent(key, k -> new Player());
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    /** loginData.data.realInfo for the login answers: {hasRealName, isAdult} of the player. */
    public static JsonObject realInfo(String openId) {
        Player player = current.player(openId);
        JsonObject info = new JsonObject();
        info.addProperty("hasRealName", player.realNamed);
        info.addProperty("isAdult", player.adult);
        return info;
    }

    /** "antiAddictionData" for the login answers: the playRemainSeconds answer of the player. */
    public static JsonObject antiAddictionData(String openId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.addProperty("errorMessage", "success");
        current.remain(current.player(openId), reply);
        return reply;
    }

    private void remain(Player player, JsonObject reply) {
        long remain = player.adult ? 0 : player.remainSeconds();
        if (!player.adult && remain <= 0) {
            reply.addProperty("errorCode", 7004);
            reply.addProperty("errorMessage", "no play time left today");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("remainSeconds", remain);
        reply.add("data", data);
    }

    /** Heartbeats (type 1) and invalid reports (type 2) the player's game has sent. */
    public static int[] heartbeats(String account) {
        Player player = current.player(account);
        return new int[] {player.heartbeats, player.invalids};
    }

    /**
     * The heartbeat_frequency item of the sysConfig answer, when -Dgame.heartbeatSeconds is set, and the
     * real_auth_helper_url item (the real-name dialog's help page), when -Dgame.realAuthHelperUrl is set.
     */
    static void sysConfigItem(com.google.gson.JsonArray items) {
        LoginPaths.settingItem(items, "heartbeat_frequency", "game.heartbeatSeconds");
        LoginPaths.settingItem(items, "real_auth_helper_url", "game.realAuthHelperUrl");
    }

    @Override
    public boolean answer(String path, JsonObject request, JsonObject reply) {
        if (path.endsWith("/user/real/authorize")) {
            Player player = player(null);
            String name = text(request, "realName");
            if (name.isEmpty() || name.matches(".*[a-zA-Z0-9].*")) {
                reply.addProperty("errorCode", 7006);
                reply.addProperty("errorMessage", "real name not accepted");
                return true;
            }
            if (!player.realNamed) {
                player.realNamed = true;
                player.adult = !System.getProperty("game.player", "adult").endsWith("minor");
            }
            JsonObject data = new JsonObject();
            data.addProperty("hasRealName", true);
            data.addProperty("isAdult", player.adult);
            reply.add("data", data);
        } else if (path.endsWith("/user/playRemainSeconds")) {
            remain(player(text(request, "appId")), reply);
        } else if (path.endsWith("/play/v1/heartbeat") && request.has("tInfo")
                && LoginPaths.expired(text(request.getAsJsonObject("tInfo"), "accessToken"))) {
            reply.addProperty("errorCode", 7002);
            reply.addProperty("errorMessage", "token expired");
        } else if (path.endsWith("/play/v1/heartbeat") || path.endsWith("/play/v1/invalid")) {
            Player player = player(null);
            player.remainSeconds();
            if (path.endsWith("/invalid")) {
                player.countingSince = -1;
                player.invalids++;
            } else {
                player.heartbeats++;
            }
            reply.addProperty("id", UUID.nameUUIDFromBytes(request.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString());
        } else {
            return false;
        }
        return true;
    }
}
