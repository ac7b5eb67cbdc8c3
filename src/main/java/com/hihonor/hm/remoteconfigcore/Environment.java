package com.hihonor.hm.remoteconfigcore;

/**
 * Defines the environment that the referring app will connect to.
 */
public enum Environment {
    /**
     * DEFAULT is routed like PRD, to the dr1 host, by RemoteConfigManager.getRequestUrl.
     */
    DEFAULT,
    UAT,
    PRD,
    PRD_DR1,
    PRD_DR2,
    PRD_DR3,
    PRD_DR4,
}
