package com.hihonor.gamecenter.fallback.init;

import androidx.core.content.FileProvider;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * FileProvider设置
 */
@Keep
public final class GCJointFileProvider extends FileProvider {
}
