/*
 * Singleton dispatcher whose interceptor chain ends up as the ConnectInterceptor that FsDispatcher
 * puts first, followed by a ServerRequestInterceptor.
 */
package c.f.c.a.a.dispatch;

import dispatch.ServerRequestInterceptor;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FsDefaultDispatcher extends FsDispatcher {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final FsDefaultDispatcher instance = new FsDefaultDispatcher();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        @NotNull
        public final FsDefaultDispatcher getInstance() {
            // This only delegates to the static accessor, so both routes return the same object.
            return FsDefaultDispatcher.getInstance();
        }
    }

    @Override
    @NotNull
    protected List<Interceptor> createInterceptors2() {
        // The list must be mutable because FsDispatcher.createInterceptors inserts at index 0, and
        // an immutable list would throw UnsupportedOperationException there.
        List<Interceptor> list = new ArrayList<>();
        list.add(new ServerRequestInterceptor());
        return list;
    }

    private FsDefaultDispatcher() {
    }


    @NotNull
    public static final FsDefaultDispatcher getInstance() {
        return instance;
    }
}
