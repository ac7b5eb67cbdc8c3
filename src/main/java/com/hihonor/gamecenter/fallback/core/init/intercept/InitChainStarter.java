/*
 * Assembles the sixteen interceptors of the init sequence into one chain and starts it for a
 * session. Every interceptor receives the same session. The Builder numbers each one by its
 * position as it is added, so the order of the add calls below is the order in which the steps
 * run. After run returns, the chain's list is stored on the session.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import login.intercept.AccountWelcomeIntercept;
import login.intercept.AuthIntercept;
import login.intercept.CPUIntercept;
import login.intercept.ClientLoginIntercept;
import login.intercept.CloudIntercept;
import login.intercept.ConfigUpdateIntercept;
import login.intercept.GcJointIntercept;
import login.intercept.HonorIdUpdateIntercept;
import login.intercept.LoginIntercept;
import login.intercept.NetworkIntercept;
import login.intercept.NoticeIntercept;
import login.intercept.PrivacyUpdateIntercept;
import login.intercept.RealNameIntercept;
import login.intercept.SbIntercept;
import login.intercept.ToastIntercept;
import login.intercept.UpIntercept;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class InitChainStarter {

    public final void start(@NotNull Session session) {
        SDKLog.INSTANCE.i("sdkInit","startInitChain");
        // Reordering these adds changes both the run order and the index each interceptor passes
        // to the session, because indexes are handed out in add order, from NetworkIntercept at 0
        // to AuthIntercept at 15.
        InterceptChain chain = new InterceptChain.Builder()
                .add(new NetworkIntercept(session))
                .add(new GcJointIntercept(session))
                .add(new HonorIdUpdateIntercept(session))
                .add(new ClientLoginIntercept(session))
                .add(new CloudIntercept(session))
                .add(new LoginIntercept(session))
                .add(new AccountWelcomeIntercept(session))
                .add(new SbIntercept(session))
                .add(new PrivacyUpdateIntercept(session))
                .add(new CPUIntercept(session))
                .add(new ConfigUpdateIntercept(session))
                .add(new NoticeIntercept(session))
                .add(new UpIntercept(session))
                .add(new RealNameIntercept(session))
                .add(new ToastIntercept(session))
                .add(new AuthIntercept(session))
                .build();
        // Only the first interceptor is started here; each later one runs only when an
        // InterceptStep's proceed is called.
        chain.run(session);
        // This is the builder's own list object, so the session sees the same instances that were
        // run.
        session.setInterceptors(chain.getIntercepts());
    }

}
