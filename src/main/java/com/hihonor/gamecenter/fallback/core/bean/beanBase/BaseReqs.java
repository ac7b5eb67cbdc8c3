/*
 * Request base that holds one nullable TerminalInfos, which Gson writes under the JSON key "tInfo"
 * because of @Expose; the accessors only read and replace that reference.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class BaseReqs {

    @Expose
    @SerializedName("tInfo")
    @Nullable
    private TerminalInfos terminalInfo;

    @Nullable
    public final TerminalInfos getTerminalInfo() {
        return terminalInfo;
    }

    public final void setTerminalInfo(@Nullable TerminalInfos terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public final void BaseReqs() {
    }
}
