/*
 * Maps each message-type string to the minimum API level it needs. The static initializer fills
 * the table once, and the companion's getRequireApiLevel reads it. Message2 calls that lookup in
 * its constructor, so every message carries the level for its type. A type that is not in the
 * table gets Integer.MAX_VALUE, the largest possible requirement.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Keep
public final class APILevel {
    /**
     * Minimum level for one message type; it is final and set only by the constructor.
     */
    private final int requireApiLevel;
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final Map<String, APILevel> apiLevels;

    public static final class Companion {
        private Companion() {
        }

        public final int getRequireApiLevel(@NotNull String messageType) {
            Intrinsics.checkNotNullParameter(messageType, "messageType");
            APILevel aPILevel = (APILevel) APILevel.apiLevels.get(messageType);
            // A missing key yields Integer.MAX_VALUE. For example, "server_jump_community" returns
            // 20011100, while an unlisted string such as "foo" returns 2147483647.
            return aPILevel != null ? aPILevel.requireApiLevel : Integer.MAX_VALUE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The map is assigned to the static field before it is filled. No reader sees a partial
        // table, because class initialization finishes every put before another class can read
        // apiLevels.
        apiLevels = linkedHashMap;
        linkedHashMap.put("server_connect", new APILevel(20008100));
        apiLevels.put("server_init", new APILevel(20008100));
        apiLevels.put("server_download_manager", new APILevel(20008100));
        apiLevels.put("server_report_game_info", new APILevel(20008100));
        apiLevels.put("server_show_game_over_dialog", new APILevel(20008100));
        apiLevels.put("server_show_game_exit_dialog", new APILevel(20008100));
        apiLevels.put("server_run_background_invisible", new APILevel(20008100));
        apiLevels.put("server_report_data", new APILevel(20008100));
        apiLevels.put("server_notice_pay_finish", new APILevel(20008100));
        apiLevels.put("server_notice_pay_pull_up", new APILevel(20008100));
        apiLevels.put("server_sdk_initiate", new APILevel(20008100));
        apiLevels.put("server_heartbeat", new APILevel(20008100));
        apiLevels.put("server_get_version", new APILevel(20008100));
        // This is the only entry whose level differs from the rest of the table.
        apiLevels.put("server_jump_community", new APILevel(20011100));
        apiLevels.put("client_start_dialog_activity", new APILevel(20008100));
        apiLevels.put("client_disconnect", new APILevel(20008100));
        apiLevels.put("client_run_on_visible", new APILevel(20008100));
        apiLevels.put("client_start_download", new APILevel(20008100));
        apiLevels.put("client_install_package_normal", new APILevel(20008100));
        apiLevels.put("client_login_honor_account", new APILevel(20008100));
        apiLevels.put("client_app_market_detail_jump", new APILevel(20008100));
        apiLevels.put("client_get_sp", new APILevel(20008100));
        apiLevels.put("client_put_sp", new APILevel(20008100));
        apiLevels.put("client_open_honor_account", new APILevel(20008100));
        apiLevels.put("client_kill_process", new APILevel(20008100));
        apiLevels.put("client_get_tracking_info", new APILevel(20008100));
        apiLevels.put("client_intent_start_activity", new APILevel(20008100));
        apiLevels.put("client_save_exit_dialog_data", new APILevel(20008100));
        apiLevels.put("client_get_version", new APILevel(20008100));
        apiLevels.put("client_show_toast", new APILevel(20008100));
    }

    public APILevel(int i) {
        this.requireApiLevel = i;
    }
}
