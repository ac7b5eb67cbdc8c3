/*
 * Defines the string keys that identify messages, grouped by a TO_SERVER_ or TO_CLIENT_ prefix, as
 * constants on a runtime-retained annotation type. TO_SERVER_ names carry values starting with
 * "server_" and TO_CLIENT_ names carry values starting with "client_". A value is not always the
 * lowercased name, so matching must use the string itself. The nested Companion class repeats
 * every constant under the same name with the same string, and the Companion field exposes its
 * single instance, so a new message type needs an entry in both places with an identical value.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * RUNTIME retention keeps the annotation visible to reflection. It declares no elements, so
 * applying it carries no value, and its fields are implicitly public static final constants.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageType {
    // 连接服务端
    @NotNull String TO_SERVER_CONNECT = "server_connect";

    // 连接断开
    String TO_CLIENT_DISCONNECT = "client_disconnect";

    // 心跳
    String TO_SERVER_HEART_BEAT = "server_heartbeat";

    // 初始化参数
    String TO_SERVER_INIT = "server_init";

    // 游戏杀进程
    String TO_CLIENT_KILL_PROCESS = "client_kill_process";

    // 让客户端启动弹框 activity
    String TO_CLIENT_START_DIALOG_ACTIVITY = "client_start_dialog_activity";

    // 客户端获取sp
    String TO_CLIENT_GET_SP = "client_get_sp";

    // 客户端设置sp
    String TO_CLIENT_PUT_SP = "client_put_sp";

    // 客户端打开荣耀账号
    String TO_CLIENT_OPEN_HONOR_ACCOUNT = "client_open_honor_account";

    // 客户端登录荣耀账号
    String TO_CLIENT_LOGIN_HONOR_ACCOUNT = "client_login_honor_account";

    // 客户端获取版本号
    String TO_CLIENT_GET_VERSION = "client_get_version";

    // 让客户端通过 intent 启动 activity
    String TO_CLIENT_INTENT_START_ACTIVITY = "client_intent_start_activity";

    // 让客户端开始下载
    @NotNull String TO_CLIENT_START_DOWNLOAD = "client_start_download";

    // 让客户端执行 runOnVisible
    String TO_CLIENT_RUN_ON_VISIBLE = "client_run_on_visible";

    // 客户端获取打点信息
    String TO_CLIENT_GET_TRACKING_INFO = "client_get_tracking_info";

    // 通知客户端跳转应用市场详情页
    String TO_CLIENT_APP_MARKET_DETAIL_JUMP = "client_app_market_detail_jump";

    /**
     * 让客户端正常安装应用包
     */
    String TO_CLIENT_INSTALL_PACKAGE_NORMAL = "client_install_package_normal";

    // 客户端显示toast
    String TO_CLIENT_SHOW_TOAST = "client_show_toast";

    // 获取服务端版本号
    String TO_SERVER_GET_VERSION = "server_get_version";

    // SDK 初始化
    String TO_SERVER_SDK_INITIATE = "server_sdk_initiate";

    // 通知服务端下载完成
    String TO_SERVER_DOWNLOAD_FINISH = "server_download_finish";

    // 通知服务端管理下载
    String TO_SERVER_DOWNLOAD_MANAGER = "server_download_manager";

    // 上报游戏信息
    String TO_SERVER_REPORT_GAME_INFO = "server_report_game_info";

    // 跳转到游戏社区
    String TO_SERVER_JUMP_TO_COMMUNITY = "server_jump_community";

    // 上报数据
    String TO_SERVER_REPORT_DATA = "server_report_data";

    /**
     * 显示游戏退出框
     */
    String TO_SERVER_SHOW_GAME_EXIT_DIALOG = "server_show_game_exit_dialog";

    /**
     * 让客户端保存退出框数据
     */
    String TO_CLIENT_SAVE_EXIT_DIALOG_DATA = "client_save_exit_dialog_data";

    /**
     * 查询下载任务
     */
    String TO_SERVER_QUERY_TASK_DOWNLOAD = "server_query_task_download";

    /**
     * 通知服务端支付页面已拉起
     */
    String TO_SERVER_NOTICE_PAY_PULL_UP = "server_notice_pay_pull_up";

    /**
     * 通知服务端支付结束
     */
    String TO_SERVER_NOTICE_PAY_FINISH = "server_notice_pay_finish";

    /**
     * 解绑资源
     */
    String TO_SERVER_UNAPPLY_RES = "server_unapply_res";

    /**
     * 查询服务端保活开关
     */
    String TO_SERVER_KEEP_LIVE_SWITCH = "server_query_keep_live_switch";

    /**
     * 显示游戏结束框
     */
    String TO_SERVER_SHOW_GAME_OVER_DIALOG = "server_show_game_over_dialog";

    /**
     * 后台不可见时通知
     */
    String TO_SERVER_RUN_BACKGROUND_INVISIBLE = "server_run_background_invisible";

    /**
     * Implicitly public static final like every interface field; it holds the one Companion
     * object.
     */
    @NotNull
    Companion Companion = MessageType.Companion.INSTANCE;

    /**
     * Member classes of an interface are implicitly public and static. Here the entries are sorted
     * by name rather than grouped like the interface constants above.
     */
    final class Companion {
        /**
         * Each value here must stay identical to the interface constant of the same name, since
         * both copies are public and either can be used for matching.
         */
        @NotNull
        public static final String TO_CLIENT_APP_MARKET_DETAIL_JUMP = "client_app_market_detail_jump";
        @NotNull
        public static final String TO_CLIENT_DISCONNECT = "client_disconnect";
        @NotNull
        public static final String TO_CLIENT_GET_SP = "client_get_sp";
        @NotNull
        public static final String TO_CLIENT_GET_TRACKING_INFO = "client_get_tracking_info";
        @NotNull
        public static final String TO_CLIENT_GET_VERSION = "client_get_version";
        @NotNull
        public static final String TO_CLIENT_INSTALL_PACKAGE_NORMAL = "client_install_package_normal";
        @NotNull
        public static final String TO_CLIENT_INTENT_START_ACTIVITY = "client_intent_start_activity";
        @NotNull
        public static final String TO_CLIENT_KILL_PROCESS = "client_kill_process";
        @NotNull
        public static final String TO_CLIENT_LOGIN_HONOR_ACCOUNT = "client_login_honor_account";
        @NotNull
        public static final String TO_CLIENT_OPEN_HONOR_ACCOUNT = "client_open_honor_account";
        @NotNull
        public static final String TO_CLIENT_PUT_SP = "client_put_sp";
        @NotNull
        public static final String TO_CLIENT_RUN_ON_VISIBLE = "client_run_on_visible";
        @NotNull
        public static final String TO_CLIENT_SAVE_EXIT_DIALOG_DATA = "client_save_exit_dialog_data";
        @NotNull
        public static final String TO_CLIENT_SHOW_TOAST = "client_show_toast";
        @NotNull
        public static final String TO_CLIENT_START_DIALOG_ACTIVITY = "client_start_dialog_activity";
        @NotNull
        public static final String TO_CLIENT_START_DOWNLOAD = "client_start_download";
        @NotNull
        public static final String TO_SERVER_CONNECT = "server_connect";
        @NotNull
        public static final String TO_SERVER_DOWNLOAD_FINISH = "server_download_finish";
        @NotNull
        public static final String TO_SERVER_DOWNLOAD_MANAGER = "server_download_manager";
        @NotNull
        public static final String TO_SERVER_GET_VERSION = "server_get_version";
        /**
         * The value is "server_heartbeat", with no underscore between the two words the name
         * splits.
         */
        @NotNull
        public static final String TO_SERVER_HEART_BEAT = "server_heartbeat";
        @NotNull
        public static final String TO_SERVER_INIT = "server_init";
        /**
         * The value drops the "to" found in the name: "server_jump_community".
         */
        @NotNull
        public static final String TO_SERVER_JUMP_TO_COMMUNITY = "server_jump_community";
        /**
         * The value adds a "query" that the name lacks: "server_query_keep_live_switch".
         */
        @NotNull
        public static final String TO_SERVER_KEEP_LIVE_SWITCH = "server_query_keep_live_switch";
        @NotNull
        public static final String TO_SERVER_NOTICE_PAY_FINISH = "server_notice_pay_finish";
        @NotNull
        public static final String TO_SERVER_NOTICE_PAY_PULL_UP = "server_notice_pay_pull_up";
        @NotNull
        public static final String TO_SERVER_QUERY_TASK_DOWNLOAD = "server_query_task_download";
        @NotNull
        public static final String TO_SERVER_REPORT_DATA = "server_report_data";
        @NotNull
        public static final String TO_SERVER_REPORT_GAME_INFO = "server_report_game_info";
        @NotNull
        public static final String TO_SERVER_RUN_BACKGROUND_INVISIBLE = "server_run_background_invisible";
        @NotNull
        public static final String TO_SERVER_SDK_INITIATE = "server_sdk_initiate";
        @NotNull
        public static final String TO_SERVER_SHOW_GAME_EXIT_DIALOG = "server_show_game_exit_dialog";
        @NotNull
        public static final String TO_SERVER_SHOW_GAME_OVER_DIALOG = "server_show_game_over_dialog";
        @NotNull
        public static final String TO_SERVER_UNAPPLY_RES = "server_unapply_res";
        /**
         * Package-private; code in other packages reaches it through the interface's Companion
         * field.
         */
        static final Companion INSTANCE = new Companion();

        /**
         * Private, so INSTANCE stays the only object of this class.
         */
        private Companion() {}
    }
}
