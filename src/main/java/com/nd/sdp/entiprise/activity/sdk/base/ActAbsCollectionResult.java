/*
 * Base for list results that holds the message shown when no data came back, and leaves hasData to
 * each subclass.
 */
package com.nd.sdp.entiprise.activity.sdk.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 类功能：集合类返回结果
 */
public abstract class ActAbsCollectionResult implements ICollectionResult {
    /**
     * Starts as an empty string rather than null, so getNoDataTips returns a non-null value until
     * a caller sets one.
     */
    private String noDataTips = "";

    public ActAbsCollectionResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getNoDataTips() {
        return noDataTips;
    }

    @Override
    public void setNoDataTips(String tips) {
        this.noDataTips = tips;
    }
}
