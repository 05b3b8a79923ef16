/*
 * An immutable pair: the nickname and the time it was obtained are set once in the constructor and
 * can only be read afterward.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

/**
 * 缓存的昵称及其取得时间
 */
final class NameEntity {

    private final long mUpdateTime;
    private final String mNickName;

    NameEntity(long updateTime, String nickName) {
        mUpdateTime = updateTime;
        mNickName = nickName;
    }

    long getUpdateTime() {
        return mUpdateTime;
    }

    String getNickName() {
        return mNickName;
    }
}
