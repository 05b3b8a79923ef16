/*
 * Stand-in for the e-learning frame's page constants (com.nd.hy.android.frame.data.model, absent from the
 * sources): the biz type parameter of a page URL and the page of the el-router component that switches the
 * tenant before it opens a page (parameters of EleRouterComponent's "router" page).
 */
package com.nd.hy.android.frame.data.model;

public final class CmpConstant {

    public static final String CMP_BIZ_TYPE = "bizType";
    public static final String CMP_ROUTE = "cmp://com.nd.edu.component.el-router/router?targetCmp=%s&projectId=%s&secretKey=%s";

    private CmpConstant() {
    }
}
