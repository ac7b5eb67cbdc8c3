/*
 * Holds in-app purchase message type names as string constants on an annotation type kept at
 * runtime. Each value starts with a shared msg prefix followed by the operation name. Companion
 * exposes a single instance of a nested class with no members.
 */
package com.hihonor.gamecenter.cloudgame.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * IAPMessage type
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IAPMsgType {
    @NotNull
    String CHECK_ENV_READY = "msg_check_env_ready";
    @NotNull
    String GET_PRODUCT_INFO = "msg_get_product_info";
    @NotNull
    String GET_OWNED_PURCHASED = "msg_get_owned_purchased";
    @NotNull
    String GET_OWNED_PURCHASE_RECORD = "msg_get_owned_purchase_record";
    @NotNull
    String CONSUME_PRODUCT = "msg_consume_product";
    @NotNull
    String CREATE_PRODUCT_ORDER_INTENT = "msg_create_product_order_intent";
    /**
     * Differs from the plain order intent by carrying a price.
     */
    @NotNull
    String CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT =
            "msg_create_product_order_with_price_intent";
    @NotNull
    String CANCEL_SUBSCRIPTION_PRODUCT = "msg_cancel_subscription_product";
    @NotNull
    CompanionObject Companion = CompanionObject.INSTANCE;

    final class CompanionObject {
        static final CompanionObject INSTANCE = new CompanionObject();

        private CompanionObject() {}
    }
}
