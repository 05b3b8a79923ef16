package com.nd.android.store.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import utils.ContentUtils;

public class NumberFormats {

    /**
     * @brief 浮点数字1位小数格式化
     */
    public static String formatOneDecimal(double n) {
        DecimalFormat formatOneDecimal = new DecimalFormat("0.0");
        String nStr = "0.0";
        try {
            BigDecimal bigDecimal = new BigDecimal(n);
            nStr = formatOneDecimal.format(bigDecimal);
        } catch (Exception e) {
        }

        return nStr;
    }

    /**
     * Format double number, keep two decimals.
     * @param n double number.
     * @return Double number in String, keep two decimals.
     * */
    public static String formatTwoDecimals(double n) {
        DecimalFormat formatOneDecimal = new DecimalFormat("0.00");
        String nStr = "0.00";
        try {
            BigDecimal bigDecimal = new BigDecimal(n);
            nStr = formatOneDecimal.format(bigDecimal);
        } catch (Exception e) {
        }

        return nStr;
    }

    public static String formatInteger(double n) {
        DecimalFormat df = new DecimalFormat("0");
        String nStr = "0";
        try {
            BigDecimal bigDecimal = new BigDecimal(n);
            nStr = df.format(bigDecimal);
        } catch (Exception e) {
        }

        return nStr;
    }

    /**
     * Count words for input content.
     *
     * @return words number.
     */
    public static float countWords(String content) {
        return ContentUtils.getWordCount(content, false, 140)[0];
    }

    /**
     * @param phone 电话号码
     * @return true:正确,false:错误
     * @brief 函数描述:检查电话号码的正确性
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.compile("^\\d{11}$").matcher(phone).matches();
    }

    /**
     * @param content 数字构成的字符串
     * @return boolean flag true:正确,false:错误
     * @brief 函数描述:检查字符串的正确性,必须为数字
     */
    public static boolean isDigitsNumber(String content) {
        return Pattern.compile("^\\d{1,16}$").matcher(content).matches();
    }
}
