/*
 * Callback invoked, with no arguments, once every pre-purchase check has passed.
 */
package com.nd.android.store.callback;

/**
 * 购买前的检查（已登录、会员商品要求会员、抵扣券足够）都通过时的回调
 */
public interface LoginCallback2 {
    void onLoggedIn();
}
