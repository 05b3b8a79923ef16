/*
 * Holds two public string constants, ENV_PARAM and COMPONENT_FLAG, for other classes to share.
 */
package com.nd.hy.ele.android.market.constant;

public class BundleKey {
    public static final String ENV_PARAM = "host";
    public static final String COMPONENT_FLAG="ele_market";


}
