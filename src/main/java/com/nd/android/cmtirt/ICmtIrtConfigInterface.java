package com.nd.android.cmtirt;

/**
 * Configuration callback of the comment and interaction SDK: the host hands in the signed-in
 * user's id and the interaction server's address.
 */
public interface ICmtIrtConfigInterface {
    long getCurrentUid();

    String getCmtIrtUrl();
}
