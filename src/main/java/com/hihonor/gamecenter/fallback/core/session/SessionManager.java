/*
 * Process-wide registry that maps session keys to sessions through one shared instance. Every read
 * and write is synchronized on that instance, so concurrent callers see a consistent map. A put
 * with a key equal to an existing one replaces the stored session, and get returns null for
 * unknown keys.
 */
package com.hihonor.gamecenter.fallback.core.session;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionManager {

    @NotNull
    public static final Companion companion = new Companion(null);

    @NotNull
    private static final SessionManager instance = new SessionManager();

    @NotNull
    private final HashMap<SessionKey, Session> sessions = new HashMap<>();

    private SessionManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final SessionManager getInstance() {
            return SessionManager.getInstance();
        }
    }

    public static final SessionManager getInstance() {
        return instance;
    }

    public final synchronized void put(@NotNull SessionKey sessionKey, @NotNull Session session) {
        SDKLog.INSTANCE.i("SM", "add," + sessionKey);
        this.sessions.put(sessionKey, session);
    }

    public final synchronized boolean contains(@NotNull SessionKey sessionKey) {
        return this.sessions.containsKey(sessionKey);
    }

    @Nullable
    public final synchronized Session get(@NotNull SessionKey sessionKey) {
        SDKLog.INSTANCE.i("SM", "get," + sessionKey);
        return this.sessions.get(sessionKey);
    }

    @Nullable
    public final synchronized Session remove(@NotNull Session session) {
        // The key is rebuilt from the session's package name, calling uid and calling pid, so the
        // entry is found only if it was stored under those same three values.
        SessionKey sessionKey = new SessionKey(session.getPackageName(), session.getCallingUid(), session.getCallingPid());
        SDKLog.INSTANCE.i("SM", "remove," + sessionKey);
        return this.sessions.remove(sessionKey);
    }
}
