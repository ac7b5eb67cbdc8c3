/*
 * Singleton whose initialize passes AppContext's application context to AppContextHolder; the
 * class holds no state of its own.
 */
package com.hihonor.gamecenter.gcjointsdk;

import app.activity.AppContextHolder;
import app.context.AppContext;

/**
 * The joint SDK's start inside the core, run by the init chain (GcJointIntercept): the joint SDK
 * gets the core's application context. Throws when the core has no context yet.
 */
public final class GcJointSdk {
    public static final GcJointSdk INSTANCE = new GcJointSdk();

    private GcJointSdk() {
    }

    public final void initialize() {
        AppContextHolder.instance.init(AppContext.INSTANCE.getAppContext());
    }
}
