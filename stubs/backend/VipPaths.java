// Part of the game backend stand-in (a server, not part of this project): the VIP hint after a payment.
// - /game/union/vip/v1/pay/callback {payOrderNo, iapSandbox} of the union token's player (tInfo.accessToken,
//   issued by LoginPaths; 7001 for another token): the order is one the billing stand-in was paid for (40004
//   for another); its amount (minor units) gives one growth point per whole unit, added once per order to the
//   player's total, kept per player. The grade is 1 + total / 100 (15 at most); upgradeInfo tells the new grade,
//   whether it rose (upgraded 1), the growth value and the total.
//   -Dgame.coupons=N (default 0): N coupon activities in the answer, valid from now for a week.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.iap.sdk.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class VipPaths implements GameBackendStandIn.Paths {
    private final Map<String, Long> totalByPlayer = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> upgradeByOrder = new ConcurrentHashMap<>();

    @Override
    public boolean answer(String path, JsonObject request, JsonObject reply) {
        if (!path.equals("/game/union/vip/v1/pay/callback")) {
            return false;
        }
        String player = LoginPaths.openId(text(request.getAsJsonObject("tInfo"), "accessToken"));
        String order = text(request, "payOrderNo");
        Long amount = d_2.amountPaid(order);
        if (player == null || amount == null) {
            reply.addProperty("errorCode", player == null ? 7001 : 40004);
            reply.addProperty("errorMessage", player == null ? "authorization not valid" : "no such paid order");
            return true;
        }
        JsonObject upgrade = upgradeByOrder.computeIfAbsent(order, k -> {
            long growth = amount / 100;
            long before = totalByPlayer.getOrDefault(player, 0L);
            long total = totalByPlayer.merge(player, growth, Long::sum);
            JsonObject info = new JsonObject();
            info.addProperty("upgraded", grade(total) > grade(before) ? 1 : 0);
            info.addProperty("currentGrade", grade(total));
            info.addProperty("growVal", growth);
            info.addProperty("totalGrowVal", total);
            return info;
        });
        JsonObject data = new JsonObject();
        data.add("upgradeInfo", upgrade);
        data.add("activities", coupons());
        reply.add("data", data);
        return true;
    }

    private static int grade(long total) {
        return (int) Math.min(15, 1 + total / 100);
    }

    private static JsonArray coupons() {
        long now = System.currentTimeMillis();
        JsonArray coupons = new JsonArray();
        for (int i = 1; i <= Integer.getInteger("game.coupons", 0); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("couponId", "coupon-" + i);
            c.addProperty("taskCode", "pay-task-" + i);
            c.addProperty("couponName", "Coupon " + i);
            c.addProperty("couponType", i % 2 == 1 ? "Discount" : "No minimum");
            c.addProperty("couponAmount", String.valueOf(i * 5));
            c.addProperty("faceAmountPattern", "\u00a5" + i * 5);
            c.addProperty("targetMoney", String.valueOf(i % 2 == 1 ? i * 50 * 100000L : 0)); // in 1/100000
            c.addProperty("validCondition", i % 2 == 1 ? "Orders of " + i * 50 + " or more" : "Any order");
            c.addProperty("couponDesc", "Coupon " + i + " for your next purchase");
            c.addProperty("startTime", now);
            c.addProperty("endTime", now + 7 * 86_400_000L);
            coupons.add(c);
        }
        return coupons;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
