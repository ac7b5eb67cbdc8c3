/*
 * Immutable key made of a name, a uid and a pid that identifies one session. Two keys are equal
 * only when all three fields match, and the name comparison treats two nulls as equal. hashCode
 * combines the same three fields, so equal keys always hash alike and can be used as map keys.
 */
package com.hihonor.gamecenter.fallback.core.session;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionKey {
    @Nullable
    private final String name;
    private final int uid;
    private final int pid;

    public SessionKey(@Nullable String name, int uid, int pid) {
        this.name = name;
        this.uid = uid;
        this.pid = pid;
    }


    @Override
    @NotNull
    public String toString() {
        return "name:" + this.name + ",uid:" + this.uid + ",pid:" + this.pid;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SessionKey)) {
            return false;
        } else {
            SessionKey other = (SessionKey)obj;
            if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else if (this.uid != other.uid) {
                return false;
            } else {
                return this.pid == other.pid;
            }
        }
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // With a null name, uid 10100 and pid 2345, the hash is (0*31 + 10100)*31 + 2345 = 315445;
        // larger values wrap as normal int arithmetic.
        return ((name == null ? 0 : name.hashCode()) * 31 + this.uid) * 31 + this.pid;
    }

}
