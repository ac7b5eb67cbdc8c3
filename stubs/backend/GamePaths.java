// Part of the game backend stand-in (a server, not part of this project): the game's own reports.
// - /game/union/sdk/v1/gamerole/update (the player's role info, GCJointSdk.reportUserGameInfoData): a role
//   needs roleId and realmId (else error 40002); the roles are kept per realm and role id, a report updates
//   its role, and the answer tells whether the role is new and how many roles the realm holds.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GamePaths implements GameBackendStandIn.Paths {
    private final Map<String, Map<String, JsonObject>> rolesByRealm = new ConcurrentHashMap<>();

    @Override
    public boolean answer(String path, JsonObject request, JsonObject reply) {
        if (!path.endsWith("/sdk/v1/gamerole/update")) {
            return false;
        }
        String roleId = text(request, "roleId");
        String realmId = text(request, "realmId");
        if (roleId.isEmpty() || realmId.isEmpty()) {
            reply.addProperty("errorCode", 40002);
            reply.addProperty("errorMessage", "roleId and realmId are required");
            return true;
        }
        Map<String, JsonObject> realm = rolesByRealm.computeIfAbsent(realmId, k -> new ConcurrentHashMap<>());
        JsonObject data = new JsonObject();
        data.addProperty("newRole", realm.put(roleId, request) == null);
        data.addProperty("realmRoles", realm.size());
        reply.add("data", data);
        return true;
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }
}
