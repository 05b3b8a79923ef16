/*
 * A fluent builder for InterceptOptions. Each setter stores one value and returns the builder, so
 * calls can be chained. build copies the current values. Unset fields keep Java defaults: type 0,
 * which is UPLOAD, no system alert, and null texts and callback. The dialog replaces those null
 * texts with its default strings.
 */
package com.nd.sdp.im.transmit.interceptor;

public class InterceptOptionsBuilder {

    private int mType;
    private boolean mIsSystemAlert;
    private String mTitle;
    private String mContent;
    private String mPositiveText;
    private String mNegativeText;
    private IInterceptorCallback mCallback;

    public InterceptOptionsBuilder() {

    }

    public InterceptOptionsBuilder type(int type) {
        mType = type;
        return this;
    }

    public InterceptOptionsBuilder isSystemAlert(boolean isSystemAlert) {
        mIsSystemAlert = isSystemAlert;
        return this;
    }

    public InterceptOptionsBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public InterceptOptionsBuilder content(String content) {
        mContent = content;
        return this;
    }

    public InterceptOptionsBuilder postiveText(String postiveText) {
        mPositiveText = postiveText;
        return this;
    }

    public InterceptOptionsBuilder negativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    public InterceptOptionsBuilder callback(IInterceptorCallback callback) {
        mCallback = callback;
        return this;
    }

    public InterceptOptions build() {
        // build can be called more than once. Each call returns a separate InterceptOptions that
        // refers to the same callback.
        return new InterceptOptions(mType, mIsSystemAlert, mTitle, mContent,
                mPositiveText, mNegativeText, mCallback);
    }

}
