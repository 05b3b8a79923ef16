package com.nd.smartcan.core.restful;

/**
 * 请求体的格式
 */
public enum ParamsType {
    /** application/json */
    JSON,
    /** application/x-www-form-urlencoded */
    FORM
}
