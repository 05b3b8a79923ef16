/*
 * Holds the callbacks and default colours shared by the views of one rendered box, plus static
 * lookups that find the Config from any child view. A view gets its Config by walking up to the
 * nearest Configable ancestor, such as BoxView or BoxContent, which returns its renderer's Config.
 * Colour fields use 0 to mean no default. ConfigBuilder fills the seven-argument constructor.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewParent;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public final class Config {

    public static final int COL_H_PADDING = 2;
    public static final int ROW_PADDING_H = 5;
    public static final int ROW_PADDING_V = 5;
    public static final int WEIGHT_SUM = 6;

    /**
     * Starts as the bundled default_pic drawable, and ConfigBuilder replaces it only when it is
     * given a non-zero id.
     */
    private int mDefaultImg = R.drawable.default_pic;
    private OnImageClick mOnImageClick;
    private OnSpanClick mOnSpanClick;
    private ImageUrlGetter mImageUrlGetter;
    private ExtraDecoder mExtraDecoder;

    private int mArrowResId = 0;
    /**
     * 0 means no default, and BoxView then falls back to its resource background colour.
     */
    @ColorInt
    private int mDefaultBgColor = 0;
    @ColorInt
    private int mDefaultHrColor = 0;
    @ColorInt
    private int mDefaultButtonColor = 0;
    /**
     * Only the seven-argument constructor sets this; the six-argument one leaves it false.
     */
    private boolean mIsFromReactNative = false;

    public Config(ImageUrlGetter urlGetter, OnImageClick onImageClick, OnSpanClick onSpanClick, @ColorInt int defaultBgColor, @ColorInt int defaultHrColor, @ColorInt int defaultButtonColor) {
        this.mOnImageClick = onImageClick;
        this.mOnSpanClick = onSpanClick;
        this.mImageUrlGetter = urlGetter;
        this.mDefaultBgColor = defaultBgColor;
        this.mDefaultHrColor = defaultHrColor;
        this.mDefaultButtonColor = defaultButtonColor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Config(ImageUrlGetter urlGetter, OnImageClick onImageClick, OnSpanClick onSpanClick, @ColorInt int defaultBgColor,
           @ColorInt int defaultHrColor, @ColorInt int defaultButtonColor, boolean isFromReactNative) {
        this.mOnImageClick = onImageClick;
        this.mOnSpanClick = onSpanClick;
        this.mImageUrlGetter = urlGetter;
        this.mDefaultBgColor = defaultBgColor;
        this.mDefaultHrColor = defaultHrColor;
        this.mDefaultButtonColor = defaultButtonColor;
        this.mIsFromReactNative = isFromReactNative;
    }

    /**
     * The getConfigable precondition applies here too: the view must have a Configable at or above
     * it.
     */
    public static Config getConfig(View view) {
        return getConfigable(view).getConfig();
    }

    public static Configable getConfigable(View view) {
        // Walk up the view hierarchy until a Configable is found
        ViewParent parent = view instanceof Configable ? (ViewParent) view : view.getParent();
        while (!(parent instanceof Configable)) {
            parent = parent.getParent();
        }
        return (Configable) parent;
    }

    public ImageUrlGetter getImageUrlGetter() {
        return mImageUrlGetter;
    }

    public OnSpanClick getOnSpanClick() {
        return mOnSpanClick;
    }

    public OnImageClick getOnImageClick() {
        return mOnImageClick;
    }

    public void setDefaultImg(int defaultImg) {
        mDefaultImg = defaultImg;
    }

    /**
     * Neither constructor nor ConfigBuilder sets this, so it stays null until setExtraDecoder is
     * called on the built Config.
     */
    public ExtraDecoder getExtraDecoder() {
        return mExtraDecoder;
    }

    public void setExtraDecoder(ExtraDecoder extraDecoder) {
        mExtraDecoder = extraDecoder;
    }

    public int getDefaultImg() {
        return mDefaultImg;
    }

    /**
     * This is 0 unless setArrowResId is called, and the builder never sets it.
     */
    public int getArrowResId() {
        return mArrowResId;
    }

    public void setArrowResId(int arrowResId) {
        this.mArrowResId = arrowResId;
    }

    public int getDefaultBgColor() {
        return mDefaultBgColor;
    }

    public int getDefaultHrColor() {
        return mDefaultHrColor;
    }

    public int getDefaultButtonColor() {
        return mDefaultButtonColor;
    }

    public boolean isFromReactNative() {
        return mIsFromReactNative;
    }
}
