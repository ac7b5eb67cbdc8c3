/*
 * Declares a gateway of final methods whose parameter and return types come from the imported
 * game-center joint SDK and IAP SDK, covering setup, login, payment and purchase queries. Every
 * body is throw null, so any call raises a NullPointerException at once. No argument is read, no
 * callback is invoked and no Task is returned. Code calling through this class therefore receives
 * an exception in place of a result on every path.
 */
package app.game.sdk.channel.core.iap;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.Task;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IapGateway {
    /**
     * Accepts nullable params and an APICallback, but the throw comes before the callback could be
     * reached.
     */
    public final void initSdk(@Nullable AppParams appParams, @Nullable Integer num, @Nullable Boolean bool, @Nullable APICallback callback) {
        throw null;
    }

    public final void reportUserGameInfo(@Nullable UserGameInfoParam userGameInfoParam, @Nullable APICallback callback) {
        throw null;
    }

    public final void requestLogin(@Nullable APICallback callback) {
        throw null;
    }

    /**
     * Both quick-pay forms take a QuickPayCallback that never fires, because the body throws
     * before using it.
     */
    public final void quickPayWithPrice(@NotNull Activity activity, @NotNull ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq, @NotNull IapClient.QuickPayCallback quickPayCallback) {
        throw null;
    }

    public final void quickPay(@NotNull Activity activity, @NotNull ProductOrderIntentReq productOrderIntentReq, @NotNull IapClient.QuickPayCallback quickPayCallback) {
        throw null;
    }

    /**
     * The Task-returning methods all end in the throw, so no Task reaches the caller for this or
     * any later query.
     */
    @NotNull
    public final Task<Object> cancelSubscription(@NotNull CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        throw null;
    }

    @NotNull
    public final Task<ProductInfoResult> queryProductInfo(@NotNull ProductInfoReq productInfoReq) {
        throw null;
    }

    @NotNull
    public final Task<OwnedPurchasesResult> queryOwnedPurchases(@NotNull OwnedPurchasesReq ownedPurchasesReq) {
        throw null;
    }

    @NotNull
    public final Task<OwnedPurchasesResult> queryOwnedPurchasesAsync(@NotNull OwnedPurchasesReq ownedPurchasesReq) {
        throw null;
    }

    @NotNull
    public final Task<ConsumeResult> consume(@NotNull ConsumeReq consumeReq) {
        throw null;
    }

    @NotNull
    public final Task<IsEnvReadyResult> isEnvReady() {
        throw null;
    }
}
