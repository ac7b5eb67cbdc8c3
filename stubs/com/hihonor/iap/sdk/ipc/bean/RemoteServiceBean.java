/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.ipc.bean;

/** The purchase service to bind: its package and class. */
public final class RemoteServiceBean {
    public final String packageName;
    public final String serviceName;

    public RemoteServiceBean(String packageName, String serviceName) {
        this.packageName = packageName;
        this.serviceName = serviceName;
    }
}
