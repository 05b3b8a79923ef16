/*
 * Stand-in for the microblog SDK's configuration callback: the host hands in the signed-in user's
 * id and the microblog server's address.
 */
package com.nd.android.weibo;

public interface IMicroblogConfigInterface {
    long getCurrentUid();

    String getMicroblogUrl();
}
