/*
 * Two upload modes: once at startup, or repeatedly at an interval.
 */
package com.nd.cloudatlas;

/**
 * 数据上传策略：启动时上传一次，或启动后按间隔定时上传。
 */
public enum UploadStrategy {
    UPLOAD_ON_START,
    UPLOAD_BY_INTERVAL
}
