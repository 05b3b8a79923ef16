/*
 * Pluggable parser for the check response, carried in UpdateRequest as parseVersionInfo.
 */
package com.nd.android.common.update.interfaces;

/**
 * 把检查更新接口返回的内容解析成版本信息，解析失败返回 null
 */
public interface IParseVersionInfo {
    IVersionInfo parse(String response);
}
