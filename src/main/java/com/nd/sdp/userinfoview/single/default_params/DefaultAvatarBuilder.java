/*
 * A fluent builder whose setters return this for chaining; unset fields fall back to a 40 dp size
 * and the circular mask.
 */
package com.nd.sdp.userinfoview.single.default_params;

/**
 * 默认头像的构造
 */
public final class DefaultAvatarBuilder {

    /** 默认头像尺寸（dp） */
    public static final int DEFAULT_SIZE = 40;

    private int mSize = DEFAULT_SIZE;
    private String mMask = "circular";

    public DefaultAvatarBuilder setSize(int size) {
        mSize = size;
        return this;
    }

    public DefaultAvatarBuilder setMask(String mask) {
        mMask = mask;
        return this;
    }

    /**
     * Each call makes a new object from the current values.
     */
    public DefaultAvatar build() {
        return new DefaultAvatar(mSize, mMask);
    }
}
