/*
 * Deprecated carrier of an app id, an institution id and a user id.
 */
package com.nd.social3.org;

/**
 * 组织同步状态
 */
@Deprecated
public interface ValidInfo {

    String getAppId();

    long getInstId();

    long getUserId();
}
