package com.nd.hy.android.elearning.paycomponent.constant;

/**
 * What the pay module keeps of the payment in progress: whether it was started from a confirmed order
 * (the new pay mode), the source the payment service is asked to pay for (the user's pay account), the
 * component that asked for the pay view, and the number of the order being paid.
 */
public class Constant {

    public static boolean IS_NEW_PAY_MODE = false;

    private static String sSourceComponentValue;
    private static String sSourceComponentValueFromLoc;
    private static String sOrderid;

    public static String getSourceComponentValue() {
        return sSourceComponentValue;
    }

    public static void setSourceComponentValue(String sourceComponentValue) {
        sSourceComponentValue = sourceComponentValue;
    }

    public static String getSourceComponentValueFromLoc() {
        return sSourceComponentValueFromLoc;
    }

    public static void setSourceComponentValueFromLoc(String sourceComponentValueFromLoc) {
        sSourceComponentValueFromLoc = sourceComponentValueFromLoc;
    }

    public static String getOrderid() {
        return sOrderid;
    }

    public static void setOrderid(String orderid) {
        sOrderid = orderid;
    }
}
