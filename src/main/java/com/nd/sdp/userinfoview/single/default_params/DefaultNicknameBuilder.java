/*
 * A fluent builder for DefaultNickname. Nickname, background color and font size start as null,
 * and the font color starts as an opaque ARGB value.
 */
package com.nd.sdp.userinfoview.single.default_params;

/**
 * 默认昵称的构造；字号为空时由视图用默认字号，文字颜色默认深灰（视图把空颜色当作透明）
 */
public final class DefaultNicknameBuilder {

    private String mNickname;
    private String mBgColor;
    private String mFontColor = "#FF333333";
    private String mFontSize;

    public DefaultNicknameBuilder setNickname(String nickname) {
        mNickname = nickname;
        return this;
    }

    public DefaultNicknameBuilder setBgColor(String bgColor) {
        mBgColor = bgColor;
        return this;
    }

    public DefaultNicknameBuilder setFontColor(String fontColor) {
        mFontColor = fontColor;
        return this;
    }

    public DefaultNicknameBuilder setFontSize(String fontSize) {
        mFontSize = fontSize;
        return this;
    }

    /**
     * Every build uses the current values, so one builder can produce several variants by changing
     * a setter between calls.
     */
    public DefaultNickname build() {
        return new DefaultNickname(mNickname, mBgColor, mFontColor, mFontSize);
    }
}
