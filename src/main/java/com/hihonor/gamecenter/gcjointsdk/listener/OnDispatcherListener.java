package com.hihonor.gamecenter.gcjointsdk.listener;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * 事件分发监听接口
 */
@Keep
public interface OnDispatcherListener {

    /**
     * 防沉迷-拦截消息分发
     */
    @Keep
    void onAntiAddiction();
}
