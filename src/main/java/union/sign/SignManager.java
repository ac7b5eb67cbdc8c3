/*
 * Queries and signs the agreement status for the current session, either per account (openId) or
 * per device identifier. The query methods send a request through the session's dispatcher and
 * pass the reply to SignByUidCallback or SignByUdidCallback, which notify the caller's
 * AgreementListener. The sign methods build a request carrying the issue country and send it
 * through the session's broadcast helper. Only log lines observe their replies, and neither reply
 * reaches the caller.
 */
package union.sign;

import app.context.AppContext;

import app.sdk.api.util.DeviceIdentifiers;

import app.sdk.util.DeviceInfo2;
import app.sdk.util.ResponseListener;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

/**
 * 查询及签署用户协议、隐私政策
 */
public final class SignManager {
    
    public SignManager(@NotNull Session session) {
        this.session=session;
    }
    
    private final String tag = SignManager.class.getSimpleName();
    @NotNull
    private final Session session;

    public static final String getTag(SignManager manager) {
        // Static accessor so the callback classes can log under this manager's tag.
        return manager.tag;
    }
    
    /**
     * 使用UID签署用户协议、隐私政策
     */
    public void signUid() {
        UidReq request = new UidReq();
        // Both sign requests send this fixed package name, not the game's own package from the
        // session.
        request.setPackageName("com.hihonor.gameassistant.gameservice");
        request.setUid(session.getOpenId());
        request.setCountry(DeviceInfo2.INSTANCE.getIssueCountry());
        // SignUdidCallback has empty handlers, so the reply to the UID sign is ignored.
        session.getBroadcastHelper().queryUid(request,new SignUdidCallback());
    }
    
    public void  queryUidSign(@NotNull AgreementListener listener){
        session.getDispatcher().getUserAmsCheck(new SignByUidCallback(listener,this));
    }

    public void signUdid(){
        UdidReq request=new UdidReq();
        request.setPackageName("com.hihonor.gameassistant.gameservice");
        String udid = DeviceIdentifiers.INSTANCE.getUdid();
        // getUdid must not return null, since its length is read. An empty UDID falls back to the
        // UUID taken from the application context.
        if(udid.length()==0){
            udid=DeviceIdentifiers.INSTANCE.getUuid(AppContext.INSTANCE.getAppContext());
        }
        request.setUuid(udid);
        request.setCountry(DeviceInfo2.INSTANCE.getIssueCountry());
        session.getBroadcastHelper().queryUdid(request,new ResponseListener<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean t) {
                // Success and failure are only logged. SignByUdidCallback has already reported
                // agreed by the time this reply arrives.
                SDKLog.INSTANCE.d(getTag(SignManager.this), "sign udid success");
            }

            @Override
            public void onError(int code, @NotNull String message) {
                SDKLog.INSTANCE.e(getTag(SignManager.this), "sign udid onFail "+message);
            }
        });
    }
    
    public void  queryUdidSign(@NotNull AgreementListener listener){
        session.getDispatcher().getTouristAmsCheck(new SignByUdidCallback(listener,this));
    }
}
