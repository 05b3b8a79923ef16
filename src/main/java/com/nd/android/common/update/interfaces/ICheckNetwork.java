/*
 * Single-method hook that reports whether the update service is reachable before downloading.
 */
package com.nd.android.common.update.interfaces;

/**
 * 下载前检查升级服务是否可达，在工作线程中调用
 */
public interface ICheckNetwork {
    boolean checkNetwork();
}
