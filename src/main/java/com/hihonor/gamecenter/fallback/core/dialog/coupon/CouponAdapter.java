/*
 * Binds one coupon ActivityInfo into a list row, resolving every view id and string through the
 * application context. Price, amount, coupon type and usage condition are copied straight from the
 * data. The start and end timestamps are shown as one formatted range. The raw target amount is
 * scaled and decides which of two description templates is used. The private helpers parseMoney,
 * formatDate and hasTargetMoney serve only bindItem, and getBannerSize takes its value from the
 * shared ScrollModeHolder mode.
 */
package com.hihonor.gamecenter.fallback.core.dialog.coupon;

import android.widget.TextView;

import app.context.AppContext;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.ViewIds;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp;
import com.hihonor.gamecenter.fallback.core.dialog.scroll.ScrollModeHolder;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class CouponAdapter extends AdapterListener<QuickZalriVelHintResp.ActivityInfo> {

    @Override
    protected void bindItem(@NotNull AdapterListener.BannerViewHolder holder, @NotNull QuickZalriVelHintResp.ActivityInfo data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        TextView tvPrice = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_price", ViewIds.PRICE));
        TextView tvMoney = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_money", ViewIds.MONEY));
        TextView tvDec = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_dec", ViewIds.DEC));
        TextView tvDiscountName = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_discount_name", ViewIds.DISCOUNT_NAME));
        TextView tvDate = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_date", ViewIds.DATE));
        TextView tvDescribe = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_describe", ViewIds.DESCRIBE));
        TextView tvConditionUse = (TextView) holder.findView(ResourceIdResolver.INSTANCE.getIdId(AppContext.INSTANCE.getAppContext(), "tv_usage_condition", ViewIds.USAGE_CONDITION));
        tvPrice.setText(data.getFaceAmountPattern());
        tvMoney.setText(data.getCouponAmount());
        CharSequence validCondition = data.getValidCondition();
        // An empty or null condition clears the view's existing text, which may still hold a
        // recycled row's value.
        if (!(validCondition == null || validCondition.length() == 0)) {
            tvConditionUse.setText(data.getValidCondition());
        } else {
            tvConditionUse.setText("");
        }
        tvDiscountName.setText(data.getCouponType());
        // Joins the two formatted timestamps with a plain hyphen and no spaces.
        tvDate.setText(formatDate(data.getStartTime()) + "-" + formatDate(data.getEndTime()));
        // A missing or malformed target amount parses to 0.0 and so takes the zero-target branch
        // below.
        double money = parseMoney(data.getTargetMoney());
        if (hasTargetMoney(money)) {
            StringCompanionObject noticeHolder = StringCompanionObject.INSTANCE;
            String string = AppContext.INSTANCE.getAppContext().getResources().getString(ResourceIdResolver.INSTANCE.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_union_coupon_get_coupon", ResourceIdsString.UNION_COUPON_GET));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The template receives two arguments, the scaled target amount as a Double and the
            // coupon amount, formatted in the default locale.
            String format = String.format(string, Arrays.copyOf(new Object[]{Double.valueOf(money), data.getCouponAmount()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            tvDescribe.setText(format);
        } else {
            StringCompanionObject noticeHolder2 = StringCompanionObject.INSTANCE;
            String string2 = AppContext.INSTANCE.getAppContext().getResources().getString(ResourceIdResolver.INSTANCE.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_get_coupon_zero_target", ResourceIdsString.COUPON_ZERO_TARGET));
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            // The zero-target template receives only the coupon amount.
            String format2 = String.format(string2, Arrays.copyOf(new Object[]{data.getCouponAmount()}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            tvDescribe.setText(format2);
        }
    }

    /**
     * Divides the raw string by 100000 and keeps two decimals with half-up rounding (mode 4); for
     * example, "12345678" becomes 123.46. Null, empty or non-numeric input throws inside the try,
     * is logged, and yields 0.0.
     */
    private final double parseMoney(String str) {
        double v = 0.0d;
        try {
            v = new BigDecimal(str).divide(new BigDecimal("100000"), 2, 4).doubleValue();
        } catch (Exception e) {
            SDKLog.INSTANCE.e("BannerItemAdapter", e.toString());
        }
        return v;
    }

    /**
     * Treats the value as epoch milliseconds and formats it in the device's default time zone and
     * locale. A new formatter is created on each call, so no formatter instance is shared between
     * calls.
     */
    private final String formatDate(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String format = simpleDateFormat.format(new Date(timeStamp));
        Intrinsics.checkNotNull(format);
        return format;
    }

    /**
     * Zero and negative amounts both count as having no target.
     */
    private final boolean hasTargetMoney(double money) {
        return money > 0.0d;
    }

    @Override
    public int getBannerSize() {
        return ScrollModeHolder.INSTANCE.getMode();
    }
}
