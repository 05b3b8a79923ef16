package com.nd.smartcan.commons.util.dataRelay;

/**
 * 业务上下文常量
 */
public final class BizConstant {

    private BizConstant() {
    }

    /**
     * 数据项的用途标记
     */
    public enum BizFlag {
        /** 普通数据 */
        DEFAULT,
        /** 发送 HTTP 请求时作为请求头带上 */
        ADD_HTTP_HEADER
    }
}
