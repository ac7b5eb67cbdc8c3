package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;

import com.hihonor.cloudservice.support.account.HonorIdSignInManager;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetSdkVersionBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import api.fallback.FallbackApiManager;
import app.keep.KeepAliveHelper;

import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GameSdkDispatcher;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.d_2;
import com.hihonor.iap.sdk.f_2;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import sdk.helper.SdkConfig;

/**
 * The installed-service route as GCJointSdk calls it: GameSdkDispatcher → ApiManager → GameConnection → the account app's game service (a
 * stand-in registered with Robolectric) over binder messages server_*. ApiManager's connection is
 * process-wide, so the bind failure runs first, before the service is bindable.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InstalledServiceRouteTest {
    /**
     * The service component that GameConnection binds; registerService maps its package to the
     * service's uid.
     */
    static final ComponentName SERVICE =
            new ComponentName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because answers can come from the main thread and from binder threads.
     */
    final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    /**
     * Takes ReportManager's events in the in-process core's place: the core (MessageStub) is in the build, but
     * JointDispatcher registers it only when the game falls back to it, which this route does not.
     */
    static final GameServiceStandIn FALLBACK_CORE = new GameServiceStandIn();

    @Before
    public void setUp() {
        AppContextHolder.instance.init(app);
        FallbackApiManager.INSTANCE.registerBinder("fallback_gcjoint_binder_key", FALLBACK_CORE);
    }

    static InitParamsBean initParams() {
        return new InitParamsBean(false, "app-1", "", false, 1, "", "", false, false, false, false, 0, false, false, 0);
    }

    private APICallback callback(String name) {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                // Each answer is kept as "name:result" or "name failed:code", so whole sequences
                // compare as plain strings.
                answers.add(name + ":" + result);
            }

            @Override
            public void onFailure(int code, String message) {
                answers.add(name + " failed:" + code);
            }
        };
    }

    private void initAndWait() {
        // The init answer is posted to the main looper; idling makes sure it is in answers before
        // the method returns.
        GameSdkDispatcher.INSTANCE.initSdk(new AppParams.Builder().setAppId("app-1").build(), 0, false, callback("init"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_initFailsWithTheBindErrorWhenTheServiceCannotBeBound() {
        ShadowApplication shadowApp = shadowOf(app);
        // With binding refused, init fails with SERVICE_ERROR_BIND_SERVICE. Only the name order
        // keeps this ahead of registerService in the later tests.
        shadowApp.declareComponentUnbindable(SERVICE);
        initAndWait();
        assertEquals(Collections.singletonList("init failed:" + ApiException.SERVICE_ERROR_BIND_SERVICE), answers);
    }

    /**
     * Static and shared by b_ through e_, so the lists carry state from test to test.
     */
    static final GameServiceStandIn SERVICE_STAND_IN = new GameServiceStandIn();

    private void registerService() {
        // The service has to exist in the package manager before it can bind.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        // Ties the service's package to UID, so calls made with that uid come from the account
        // app's package.
        shadowOf(app.getPackageManager()).setPackagesForUid(GameServiceStandIn.UID, SERVICE.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, SERVICE_STAND_IN);
    }

    @Test
    public void b_callsReachTheServiceAndAnswerTheirCallbacks() {
        GameServiceStandIn service = SERVICE_STAND_IN;
        registerService();

        initAndWait();
        // Read by index because the later calls append after it.
        assertEquals("init:init ok", answers.get(0));
        // Init stored the service's state and started the play-session heartbeat.
        assertTrue(SdkConfig.INSTANCE.getEnabled());
        assertEquals("union-1", SdkConfig.INSTANCE.getServerUrl());
        // The heartbeat is sent during init, before the test makes any other call.
        assertTrue(service.received.contains("server_heartbeat"));

        GameSdkDispatcher.INSTANCE.reportUserGameInfo(new UserGameInfoParam("r1", "Hero", 3, "s1", "Realm", "c1",
                Collections.emptyMap()), callback("report"));
        // Goes out as server_jump_community; the service's JumpCommunityResultBean(0) comes back
        // as "jump to community success".
        GameSdkDispatcher.INSTANCE.queryUserInfo(callback("community"));
        ApiManager.INSTANCE.queryTaskDownload(app, callback("download"));
        ApiManager.INSTANCE.getCoreVersion(new GetCoreVersionCallback() {
            @Override
            public void onSuccess(GetCoreVersionBean result) {
                answers.add("version:" + result.getVersionCode());
            }

            @Override
            public void onFailure() {
                answers.add("version failed");
            }
        });
        GameSdkDispatcher.INSTANCE.exitGame(Robolectric.buildActivity(Activity.class).get(),
                code -> answers.add("exit:" + code));
        // One idle delivers all six queued answers; the expected list follows the order of the
        // calls.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("init:init ok", "report:reported Hero", "community:jump to community success",
                "download:server_query_task_download done", "version:90000001", "exit:2"), answers);
    }

    @Test
    public void c_clientMessagesFromTheServiceReachTheirHandlersAndAnswer() throws Exception {
        registerService();
        // The keep-alive check asks the core version and, the core being new enough, the download task.
        SERVICE_STAND_IN.received.clear();
        KeepAliveHelper.INSTANCE.checkKeepSupport();
        shadowOf(Looper.getMainLooper()).idle();
        // The service reports version 90000001, which counts as new enough, so the check goes on
        // to ask about the download task.
        assertTrue(SERVICE_STAND_IN.received.containsAll(List.of("server_get_version", "server_query_task_download")));
        GameServiceStandIn service = SERVICE_STAND_IN;
        AtomicReference<ApiException> error = new AtomicReference<>();

        // The put carries "7" for "level"; the get below carries "0" in the next slot instead and
        // reads "7" back.
        service.call("client_put_sp", new PreferenceBean("level", null, null, "7", null, null, null, null, null, null, null), error);
        assertEquals(0, error.get().getErrorCode());
        Bundle got = service.call("client_get_sp", new PreferenceBean("level", null, null, null, "0", null, null, null, null, null, null), error);
        assertEquals("7", ((PreferenceBean) body(got)).getValueString());

        service.call("client_save_exit_dialog_data", new MessageStringBean("{\"exit\":true}"), error);
        // The exit dialog data is stored unchanged as SdkConfig's token.
        assertEquals("{\"exit\":true}", SdkConfig.INSTANCE.getToken());

        Bundle version = service.call("client_get_version", new MessageStringBean(""), error);
        // The game side answers with its own SDK version code, not the service's 90000001.
        assertEquals(20016302, ((GetSdkVersionBean) body(version)).getVersionCode());

        // Sign-in answers with the device's account (the account stand-in's setting).
        Settings.Secure.putString(app.getContentResolver(), HonorIdSignInManager.ACCOUNT_SETTING, "open-42");
        Bundle login = service.call("client_login_honor_account", new GetLoginResultBean("app-1"), error);
        assertEquals(0, error.get().getErrorCode());
        assertEquals("open-42", ((HonorLoginResultBean) body(login)).getOpenId());
        // An account change with no account signed in fails with the change-account error.
        Settings.Secure.putString(app.getContentResolver(), HonorIdSignInManager.ACCOUNT_SETTING, null);
        // Routed to AuthCodeLoginHandler, whose logout finds no account.
        service.call("client_open_honor_account", new GetLoginResultBean("app-1"), error);
        assertEquals(ApiException.SERVICE_ERROR_CHANGE_ACCOUNT_FAIL, error.get().getErrorCode());

        service.call("client_no_such_message", new MessageStringBean(""), error);
        // A type with no handler answers SERVICE_ERROR_SERVICE_DISABLED.
        assertEquals(ApiException.SERVICE_ERROR_SERVICE_DISABLED, error.get().getErrorCode());
    }

    @Test
    public void d_payNeedsALoginAndEndsUnpaidInTheBillingStandIn() {
        registerService();
        List<Integer> payResults = new ArrayList<>();
        IapClient.QuickPayCallback pay = new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
                // 0 stands for success; failures record the IAP exception's errorCode.
                payResults.add(0);
            }

            @Override
            public void onFail(com.hihonor.iap.framework.data.ApiException e) {
                payResults.add(e.errorCode);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Clearing the union token makes sure the first quickPay runs with none, since earlier
        // tests may have set one.
        SdkConfig.INSTANCE.setUnionToken("");
        // Runs before init and fails with the first code asserted below.
        GameSdkDispatcher.INSTANCE.quickPay(activity, new ProductOrderIntentReq(), pay);
        initAndWait();
        GameSdkDispatcher.INSTANCE.quickPay(activity, new ProductOrderIntentReq(), pay);
        shadowOf(Looper.getMainLooper()).idle();
        // The second pay, after init, reaches billing and ends NOT_PAID; the service is told when
        // the pay starts and when it finishes.
        assertEquals(List.of(80015, d_2.NOT_PAID), payResults);
        assertTrue(SERVICE_STAND_IN.received.containsAll(List.of("server_notice_pay_pull_up", "server_notice_pay_finish")));

        // The billing queries answer through their Task; no purchase service is here.
        List<Integer> queries = new ArrayList<>();
        GameSdkDispatcher.INSTANCE.checkEnvReady()
                .addOnFailureListener(e -> queries.add(((com.hihonor.iap.framework.data.ApiException) e).errorCode));
        GameSdkDispatcher.INSTANCE.getProductInfo(new ProductInfoReq())
                .addOnFailureListener(e -> queries.add(((com.hihonor.iap.framework.data.ApiException) e).errorCode));
        // Asserted without idling the looper, so both failures are delivered before the calls
        // return.
        assertEquals(List.of(f_2.NO_PURCHASE_SERVICE, f_2.NO_PURCHASE_SERVICE), queries);
    }

    @Test
    public void e_stoppingTheGameEndsThePlaySessionAndTheServicesWorkRunsOnTheGamesActivity() throws Exception {
        registerService();
        // Registered before the activity is built, so its pause, stop, start and resume send
        // heartbeats.
        GameSdkDispatcher.INSTANCE.registerLifecycle(app);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        initAndWait();
        // Cleared after init so that only the lifecycle's heartbeats count.
        SERVICE_STAND_IN.heartbeats.clear();
        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        game.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: stopping sent type 2 and resuming sent type 1, in that order.
        assertEquals(List.of(2, 1), SERVICE_STAND_IN.heartbeats);

        // client_* messages that need the game in front run on its activity and answer.
        AtomicReference<ApiException> error = new AtomicReference<>();
        List<Integer> codes = new ArrayList<>();
        ShadowActivity front = shadowOf(game.get());
        // Answers true because the game's activity is resumed at this point.
        Bundle visible = SERVICE_STAND_IN.call("client_run_on_visible", new MessageStringBean(""), error);
        assertTrue(((MessageBooleanBean) body(visible)).getMessage());
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/page"));
        codes.add(send("client_intent_start_activity", page, error));
        // The intent is started from the game's activity, so it shows up among that activity's
        // started intents.
        assertEquals(page.getData(), front.getNextStartedActivity().getData());
        codes.add(send("client_show_toast", new ToastBean(0, null, "hello"), error));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        codes.add(send("client_app_market_detail_jump",
                new JumpMarketDetailBean("jump_resource_game_center", "", false, ""), error));
        // The market jump is delayed on the main looper; 50 ms of idling lets it run, and it opens
        // a "gamecenter" URI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("gamecenter", front.getNextStartedActivity().getData().getScheme());
        codes.add(send("client_start_dialog_activity", new DialogActivityBean("com.hihonor.id", "id.Dialog", 3), error));
        Intent dialog = front.getNextStartedActivity();
        // The dialog bean's 3 ends up as the started intent's task_queue_key extra.
        assertEquals(List.of("id.Dialog", 3), List.of(dialog.getComponent().getClassName(), dialog.getIntExtra("task_queue_key", 0)));
        File apk = new File(app.getFilesDir(), "download/game.apk");
        // The file must exist before the install intent is built for it.
        assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
        codes.add(send("client_install_package_normal", new InstallPackageBean(apk.getPath(), false), error));
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", front.getNextStartedActivity().getType());
        // Nothing listens on the download's port: the failure goes back to the service.
        SERVICE_STAND_IN.downloads.clear();
        // Port 1 refuses the connection, so the download fails off the main thread and reports
        // "error" through server_download_manager.
        codes.add(send("client_start_download",
                new StartDownloadBean("download_start", "com.example.game", "http://127.0.0.1:1/game.apk"), error));
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so the posted report
        // can go out.
        for (int i = 0; !SERVICE_STAND_IN.downloads.contains("error") && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks only the last state, since earlier states may come before the error.
        assertEquals("error", SERVICE_STAND_IN.downloads.get(SERVICE_STAND_IN.downloads.size() - 1));

        // With no account signed in, sign-in goes through the authorization page; the account chosen there answers.
        Settings.Secure.putString(app.getContentResolver(), HonorIdSignInManager.ACCOUNT_SETTING, null);
        // The login runs on another thread because call blocks on its latch, while this thread
        // still has to create the authorization page.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Bundle> login = service.submit(() ->
                SERVICE_STAND_IN.call("client_login_honor_account", new GetLoginResultBean("app-1"), error));
        Intent authorize;
        // Waits up to 5 s for the page to be started from the game's activity.
        for (int i = 0; (authorize = shadowOf(game.get()).getNextStartedActivity()) == null && i < 500; i++) {
            Thread.sleep(10);
        }
        assertEquals(AuthorizeLoginActivity.class.getName(), authorize.getComponent().getClassName());
        // Set before the page is created, so the page answers with "open-7".
        Settings.Secure.putString(app.getContentResolver(), HonorIdSignInManager.ACCOUNT_SETTING, "open-7");
        Robolectric.buildActivity(AuthorizeLoginActivity.class, authorize).create();
        HonorLoginResultBean account = (HonorLoginResultBean) body(login.get(5, TimeUnit.SECONDS));
        // This path answers with login type "2", not the silent path's "0".
        assertEquals(List.of("open-7", "2"), List.of(account.getOpenId(), account.getLoginType()));
        service.shutdown();

        // Game over ends the play session and finishes the game; 300 ms later it kills the process
        // (Robolectric only records the kill).
        SERVICE_STAND_IN.heartbeats.clear();
        // Sent with "1" as its body, ending the play session and finishing the game.
        codes.add(send("client_kill_process", new MessageStringBean("1"), error));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Seven zeros, one for each send in this test, from the intent start through the kill.
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0), codes);
        // Only the session-ending type 2 since the clear; no resume follows it.
        assertEquals(List.of(2), SERVICE_STAND_IN.heartbeats);
        assertTrue(game.get().isFinishing());
        // Only after 300 ms of idling is the kill recorded.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Sends a client_* message from the service, lets the game's main thread run, gives the answer's code. */
    private static int send(String type, Parcelable body, AtomicReference<ApiException> error) throws Exception {
        SERVICE_STAND_IN.call(type, body, error);
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling, so any follow-up work the handler posted has already run.
        return error.get().getErrorCode();
    }

    private static Parcelable body(Bundle bundle) {
        // Without this class loader, the bean classes in the answer could not be rebuilt.
        bundle.setClassLoader(InstalledServiceRouteTest.class.getClassLoader());
        return bundle.getParcelable("msg_body_data");
    }
}
