/*
 * Fluent builder for Config, in which each setter stores one value and returns this. createConfig
 * passes the stored values to the seven-argument Config constructor. Colours left unset stay 0,
 * which BoxView reads as no background default. A default image left unset keeps Config's own
 * default_pic.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.ColorInt;

import com.nd.sdp.imapp.fix.Hack;

public class ConfigBuilder {
    /**
     * Stays 0 until setDefaultImg is called, and createConfig treats 0 as unset.
     */
    private int mDefaultImg;
    private OnImageClick mOnImageClick;
    private OnSpanClick mOnSpanClick;
    private ImageUrlGetter mImageUrlGetter;
    private int mDefaultHrColor = 0;
    private int mDefaultButtonColor = 0;
    private int mDefaultBgColor = 0;
    private boolean mIsFromReactNative = false;

    public ConfigBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConfigBuilder setDefaultImg(int defaultImg) {
        mDefaultImg = defaultImg;
        return this;
    }

    public ConfigBuilder setImageUrlGetter(ImageUrlGetter imageUrlGetter) {
        mImageUrlGetter = imageUrlGetter;
        return this;
    }

    public ConfigBuilder setOnImageClick(OnImageClick onImageClick) {
        mOnImageClick = onImageClick;
        return this;
    }

    public ConfigBuilder setOnSpanClick(OnSpanClick onSpanClick) {
        mOnSpanClick = onSpanClick;
        return this;
    }

    public ConfigBuilder setDefaultHrColor(@ColorInt int defaultHrColor) {
        this.mDefaultHrColor = defaultHrColor;
        return this;
    }

    public ConfigBuilder setDefaultButtonColor(@ColorInt int defaultButtonColor) {
        this.mDefaultButtonColor = defaultButtonColor;
        return this;
    }

    public ConfigBuilder setDefaultBgColor(@ColorInt int defaultBgColor) {
        this.mDefaultBgColor = defaultBgColor;
        return this;
    }

    public ConfigBuilder setFromReactNative(boolean isFromReactNative) {
        mIsFromReactNative = isFromReactNative;
        return this;
    }

    /**
     * Each call builds a new Config from the current values, so one builder can produce several
     * configs.
     */
    public Config createConfig() {
        Config config = new Config(mImageUrlGetter, mOnImageClick, mOnSpanClick, mDefaultBgColor, mDefaultHrColor, mDefaultButtonColor, mIsFromReactNative);
        // Skipping 0 keeps Config's built-in image: a builder with no setDefaultImg call gives a
        // Config whose getDefaultImg returns R.drawable.default_pic.
        if (mDefaultImg != 0)
            config.setDefaultImg(mDefaultImg);
        return config;
    }
}
