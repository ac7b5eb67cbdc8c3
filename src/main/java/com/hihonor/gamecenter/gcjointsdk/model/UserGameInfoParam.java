/*
 * Immutable value with no getters, so its fields are read only by name, which the Keep annotation
 * allows.
 */
package com.hihonor.gamecenter.gcjointsdk.model;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's role and realm, reported as JSON with the field names of UserGameInfoBean.
 */
@Keep
public final class UserGameInfoParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String realmId;
    private final String realmName;
    private final String chapter;
    private final Map<String, String> ext;

    public UserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
            String realmName, String chapter, Map<String, String> ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        // ext is never null afterwards: a null argument becomes an empty HashMap, and a given map
        // is kept as is, not copied.
        this.ext = ext != null ? ext : new HashMap<>();
    }
}
