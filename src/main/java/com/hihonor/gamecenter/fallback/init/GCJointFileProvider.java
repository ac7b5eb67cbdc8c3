package com.hihonor.gamecenter.fallback.init;

import core.fallback.core.base.base.BaseFileProvider;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * FileProvider设置
 */
@Keep
public final class GCJointFileProvider extends BaseFileProvider {
}
