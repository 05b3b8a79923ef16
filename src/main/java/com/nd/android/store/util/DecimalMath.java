/*
 * Adds or multiplies doubles through BigDecimal so that price sums and totals avoid binary
 * rounding error, falling back to plain double arithmetic when a value cannot be converted.
 */
package com.nd.android.store.util;

import com.nd.smartcan.commons.util.logger.Logger;

import java.math.BigDecimal;

public class DecimalMath 
{
    public static double addPrecise(double firstPrice,double secondPrice){
        BigDecimal objFirstBigDecimal;
        BigDecimal objSecondBigDecimal;
        try {
            // Double.toString gives the shortest decimal form, so 0.1 + 0.2 yields 0.3 instead of
            // 0.30000000000000004.
            objFirstBigDecimal = new BigDecimal(Double.toString(firstPrice));
            objSecondBigDecimal = new BigDecimal(Double.toString(secondPrice));
        } catch (NumberFormatException e) {
            Logger.e(DecimalMath.class, e.getMessage());
            return firstPrice + secondPrice;
        }

        return objFirstBigDecimal.add(objSecondBigDecimal).doubleValue();
    }

    public static double multiplyPrecise(double price,int number){
        BigDecimal objPriceBigDecimal;
        BigDecimal objNumberBigDecimal;
        try {
            objPriceBigDecimal = new BigDecimal(Double.toString(price));
            objNumberBigDecimal = new BigDecimal(Double.toString(number));
        } catch (NumberFormatException e) {
            Logger.e(DecimalMath.class, e.getMessage());
            return price * number;
        }
       return objPriceBigDecimal.multiply(objNumberBigDecimal).doubleValue();
    }
}
