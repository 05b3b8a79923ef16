/*
 * Shared string constants, including the component id that payment events are filtered by.
 */
package com.nd.android.im.remind.sdk;

public class RemindConst {
    public static final String COMPONENT_ID = "com.nd.social.remindcomponent";

    public static final String DENTRY_PREFIX = "dentry://";
    public static final String PAY_SUCCESS = "PAYMENT/PAY_SUCCESS";
}
