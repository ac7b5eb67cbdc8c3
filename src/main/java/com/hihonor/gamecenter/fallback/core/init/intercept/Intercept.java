/*
 * Base class for one step of the init chain, holding the shared session and its chain position. By
 * default, process ignores the given Next and calls session.runInterceptorAt with the stored
 * index; process is not final, so subclasses may override it.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.fallback.core.session.Session;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public abstract class Intercept{

    private int index;

    private final Session session;

    public Intercept(Session session) {
        this.session = session;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public void process(@Nullable Next next) throws IOException {
        session.runInterceptorAt(index);
    }
    public abstract void execute();


    public interface Next {
        void proceed();
    }
}
