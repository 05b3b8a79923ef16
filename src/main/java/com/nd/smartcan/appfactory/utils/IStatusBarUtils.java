package com.nd.smartcan.appfactory.utils;

/**
 * 状态栏工具（由 AppFactoryConfig.Builder.StatusBarUtils 传入）
 */
public interface IStatusBarUtils {
}
