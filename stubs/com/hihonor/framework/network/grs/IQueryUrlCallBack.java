// Stand-in for the platform route service's (GRS) async answer callback (outside code).
package com.hihonor.framework.network.grs;

public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errCode);
}
