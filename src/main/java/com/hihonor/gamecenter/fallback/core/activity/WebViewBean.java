/*
 * A plain holder: the session is fixed at construction, while startCount begins at 0 and changes
 * only through setStartCount, so counting up is left to the caller.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import com.hihonor.gamecenter.fallback.core.session.Session;

/**
 * What WebViewRegistry keeps per package: the session that opened the page and how many web
 * pages it has started.
 */
public final class WebViewBean {
    private final Session session;
    private int startCount;

    public WebViewBean(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }
}
