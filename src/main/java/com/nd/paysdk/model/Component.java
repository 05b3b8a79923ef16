/*
 * Defines eight lowercase string constants naming payment components. As compile-time constants
 * they are inlined into any class that uses them, so changing a value requires recompiling those
 * classes.
 */
package com.nd.paysdk.model;

import com.nd.sdp.imapp.fix.Hack;

public class Component {
    public static final String WX_PAY = "wxpay";
    public static final String ALI_PAY = "alipay";
    public static final String PAY_PAL = "paypal";
    public static final String ADYEN_PAY = "adyenpay";
    public static final String UNI_PAY = "unionpay";
    public static final String JD_PAY = "jdpay";
    public static final String WEB_PAY = "webpay";
    public static final String GOOGLE_PAY = "googlepay";

    public Component() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
