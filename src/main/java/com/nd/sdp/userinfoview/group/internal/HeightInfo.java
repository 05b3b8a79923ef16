/*
 * Mutable measure result read by LayoutPresenter.layoutByPoint. That method places the avatar at
 * getAvatarY and adds getUserInfoY to every info row's y.
 */
package com.nd.sdp.userinfoview.group.internal;

/**
 * 组合视图的测量结果：总高度、行数，以及头像和资料块各自的起始 y
 */
class HeightInfo {

    private int mHeight;
    private int mLineCount;
    private int mAvatarY;
    private int mUserInfoY;

    int getHeight() {
        return mHeight;
    }

    void setHeight(int height) {
        mHeight = height;
    }

    int getLineCount() {
        return mLineCount;
    }

    void setLineCount(int lineCount) {
        mLineCount = lineCount;
    }

    /**
     * Sets the height and line count in one call.
     */
    void setHeightLineCount(int height, int lineCount) {
        mHeight = height;
        mLineCount = lineCount;
    }

    int getAvatarY() {
        return mAvatarY;
    }

    void setAvatarY(int avatarY) {
        mAvatarY = avatarY;
    }

    int getUserInfoY() {
        return mUserInfoY;
    }

    void setUserInfoY(int userInfoY) {
        mUserInfoY = userInfoY;
    }
}
