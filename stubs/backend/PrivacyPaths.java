// Part of the game backend stand-in (a server, not part of this project): the device's (tourist's)
// agreement to the user agreement and privacy statement, kept per device (the request's tInfo.randomId).
// - the config / configLogin / login aggregates get their "touristAmsCheck" part here (the path is the
//   login group's, so this group adds its part and leaves the answer to that group);
// - /game/union/ams/v1/tourist/agree: records that the device agreed to the latest version.
// Start setting: -Dgame.privacy=new (the device agreed to an older version: a newer one is offered) or
// none (the device never agreed); default: agreed to the latest.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PrivacyPaths implements GameBackendStandIn.Paths {
    private static final String LATEST = "2025-01-01";
    private final Set<String> agreedLatest = ConcurrentHashMap.newKeySet();

    @Override
    public boolean answer(String path, JsonObject request, JsonObject reply) {
        String device = device(request);
        if (path.equals("/game/union/ams/v1/tourist/agree")) {
            agreedLatest.add(device);
            return true;
        }
        if (path.startsWith("/game/union/sdk/v1/aggregate/")) {
            String setting = System.getProperty("game.privacy", "");
            boolean latest = setting.isEmpty() || agreedLatest.contains(device);
            JsonObject check = new JsonObject();
            check.addProperty("hasUUIDAgreed", latest || setting.equals("new"));
            check.addProperty("hasUUIDAgreedLatest", latest);
            check.addProperty("agreementUpdateContent", "The user agreement of " + LATEST + " names the data kept for each game.");
            check.addProperty("privacyUpdateContent", "The privacy statement of " + LATEST + " adds the play-time records.");
            check.addProperty("latestAgreementDate", LATEST);
            JsonObject section = new JsonObject();
            section.addProperty("errorCode", 0);
            section.add("data", check);
            reply.add("touristAmsCheck", section);
        }
        return false;
    }

    private static String device(JsonObject request) {
        JsonElement info = request.get("tInfo");
        JsonElement id = info != null && info.isJsonObject() ? info.getAsJsonObject().get("randomId") : null;
        return id == null || id.isJsonNull() ? "" : id.getAsString();
    }
}
