package com.nd.sdp.entiprise.activity.sdk.base;

/**
 * 类功能：集合类返回结果接口
 */
public interface ICollectionResult {
    /**
     * 无数据提示
     */
    String getNoDataTips();

    /**
     * 设置无数据提示
     */
    void setNoDataTips(String tips);

    /**
     * 是否存在数据
     */
    boolean hasData();
}
