/*
 * Stand-in for the Sina Weibo SDK's share callback (the SDK is not served by a registry).
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
