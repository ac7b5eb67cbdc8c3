// Stand-in for the platform route service's (GRS) local route table (outside code): holds no routes.
package com.hihonor.framework.network.grs.local.model;

public class LocalModel {
    public void clear() {
    }
}
