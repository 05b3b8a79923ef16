/*
 * Takes no arguments, so a listener learns only that sign-in is needed again.
 */
package com.nd.uc.authentication;

/**
 * 登录令牌失效监听：令牌失效、需要重新登录时回调
 */
public interface OnInvalidTokenListener {
    void onInvalidToken();
}
