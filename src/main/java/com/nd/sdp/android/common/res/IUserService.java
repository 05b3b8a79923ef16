/*
 * Supplies the current user's id, which keys per-user settings.
 */
package com.nd.sdp.android.common.res;

/**
 * 提供当前用户 id，字号设置按用户存放
 */
public interface IUserService {
    String getUserId();
}
