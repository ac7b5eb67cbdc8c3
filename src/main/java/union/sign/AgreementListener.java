/*
 * Receives the result of an agreement status query. Each query leads to exactly one of these three
 * calls, made by SignByUidCallback or SignByUdidCallback.
 */
package union.sign;

import org.jetbrains.annotations.Nullable;

public interface AgreementListener {

    /**
     * 已签署用户协议、隐私政策，且为最新版本
     */
    void onAgreed();
    /**
     * 用户协议、隐私政策有版本更新
     *
     * @param userAgreeContent 用户协议更新内容
     * @param userPrivacyContent 隐私政策更新内容
     */
    void onUpdateRequired(@Nullable String userAgreeContent, @Nullable String userPrivacyContent);
    /**
     * 未签署用户协议、隐私政策
     */
    void onNotAgreed();
}
