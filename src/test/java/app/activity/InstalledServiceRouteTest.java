package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import api.fallback.FallbackApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import sdk.helper.SdkConfig;

/**
 * The installed-service route: ApiManager → GameConnection → the account app's game service (a
 * stand-in registered with Robolectric) over binder messages server_*. ApiManager's connection is
 * process-wide, so the bind failure runs first, before the service is bindable.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InstalledServiceRouteTest {
    static final ComponentName SERVICE =
            new ComponentName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    /** Plays the in-process fallback core (not in the build yet), which takes ReportManager's events. */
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
                answers.add(name + ":" + result);
            }

            @Override
            public void onFailure(int code, String message) {
                answers.add(name + " failed:" + code);
            }
        };
    }

    private void initAndWait() {
        ApiManager.INSTANCE.startInit(app, initParams(),
                e -> { answers.add("init failed:" + e.getErrorCode()); return Unit.INSTANCE; },
                message -> { answers.add("init:" + message); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_initFailsWithTheBindErrorWhenTheServiceCannotBeBound() {
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.declareComponentUnbindable(SERVICE);
        initAndWait();
        assertEquals(Collections.singletonList("init failed:" + ApiException.SERVICE_ERROR_BIND_SERVICE), answers);
    }

    @Test
    public void b_callsReachTheServiceAndAnswerTheirCallbacks() {
        GameServiceStandIn service = new GameServiceStandIn();
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, service);

        initAndWait();
        assertEquals("init:init ok", answers.get(0));
        // Init stored the service's state and started the play-session heartbeat.
        assertTrue(SdkConfig.INSTANCE.getEnabled());
        assertEquals("union-1", SdkConfig.INSTANCE.getServerUrl());
        assertTrue(service.received.contains("server_heartbeat"));

        ApiManager.INSTANCE.reportGameInfo(new UserGameInfoBean("r1", "Hero", 3, "s1", "Realm", "c1",
                Collections.emptyMap()), callback("report"));
        ApiManager.INSTANCE.jumpToCommunity(app, callback("community"));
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
        ApiManager.INSTANCE.showExitDialog("{}", org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(),
                code -> { answers.add("exit:" + code); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("init:init ok", "report:reported Hero", "community:jump to community success",
                "download:server_query_task_download done", "version:90000001", "exit:2"), answers);
    }
}
