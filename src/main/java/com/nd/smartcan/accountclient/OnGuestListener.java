/*
 * Single-method callback that UCManager registers and unregisters by tag.
 */
package com.nd.smartcan.accountclient;

/**
 * 游客访问了需要登录的功能时的回调
 */
public interface OnGuestListener {

    void onGuestAccessDenied();
}
