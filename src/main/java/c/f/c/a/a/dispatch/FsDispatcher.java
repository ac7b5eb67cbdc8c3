/*
 * Base dispatcher that logs under "FSDispatcher" and builds its interceptor list from a subclass
 * hook. A ConnectInterceptor is then placed at index 0, ahead of every interceptor the subclass
 * supplies.
 */
package c.f.c.a.a.dispatch;

import dispatch.ConnectInterceptor;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;

import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class FsDispatcher extends Dispatcher {
    @NotNull
    private final String name = "FSDispatcher";

    @Override // com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher
    @NotNull
    protected String getLogTag() {
        return this.name;
    }

    @Override // com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher
    @NotNull
    public List<Interceptor> createInterceptors() {
        List<Interceptor> createInterceptors2 = createInterceptors2();
        // The returned list is modified in place, so createInterceptors2 must return a mutable
        // list; a new one per call keeps the ConnectInterceptors from stacking up.
        createInterceptors2.add(0, new ConnectInterceptor());
        return createInterceptors2;
    }

    @NotNull
    protected abstract List<Interceptor> createInterceptors2();
}
