/*
 * Does double arithmetic through BigDecimal, converting each operand with Double.toString so that
 * 0.1 becomes exactly 0.1; add2(0.1, 0.2) then gives 0.3.
 */
package com.hihonor.adsdk.base.utils;

import java.math.BigDecimal;

/**
 * BigDecimal操作
 */
public class BigDecimalUtils {
    //加法
    public static BigDecimal add2(double a,double b) {
        BigDecimal bigDecimalA = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimalB = new BigDecimal(Double.toString(b));
        return bigDecimalA.add(bigDecimalB);
    }
    //减法
    public static BigDecimal subtract2(double a,double b) {
        BigDecimal bigDecimalA = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimalB = new BigDecimal(Double.toString(b));
        return bigDecimalA.subtract(bigDecimalB);
    }
    //乘法
    public static BigDecimal multiply2(double a,double b) {
        BigDecimal bigDecimalA = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimalB = new BigDecimal(Double.toString(b));
        return bigDecimalA.multiply(bigDecimalB);
    }
    //除法
    public static BigDecimal divide2(double a,double b) {
        // NaN or infinite operands make the BigDecimal constructor throw NumberFormatException.
        BigDecimal bigDecimalA = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimalB = new BigDecimal(Double.toString(b));
        // Rounds half-up to two places: divide2(2, 3) gives 0.67 and divide2(1, 3) gives 0.33. A
        // zero divisor throws ArithmeticException.
        return bigDecimalA.divide(bigDecimalB, 2 ,BigDecimal.ROUND_HALF_UP);
    }
}
