/*
 * Holds what the intercept dialog needs: the transfer type, whether to use a system alert window,
 * optional texts, and the callback. Instances come from InterceptOptionsBuilder through the
 * package-private constructor.
 */
package com.nd.sdp.im.transmit.interceptor;

import java.io.Serializable;

public class InterceptOptions implements Serializable {

    private int mType;
    private boolean mIsSystemAlert;
    private String mTitle;
    private String mContent;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * Because this field is transient, it is lost when the options pass through an Intent.
     * InterceptDialogActivity recovers the callback from InterceptCallbackList instead.
     */
    private transient IInterceptorCallback mCallback;

    InterceptOptions(int type, boolean isSystemAlert, String title, String content,
                     String positiveText, String negativeText, IInterceptorCallback callback) {
        mType = type;
        mIsSystemAlert = isSystemAlert;
        mTitle = title;
        mContent = content;
        mPositiveText = positiveText;
        mNegativeText = negativeText;
        mCallback = callback;
    }

    public int getType() {
        return mType;
    }

    public boolean isSystemAlert() {
        return mIsSystemAlert;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public IInterceptorCallback getCallback() {
        return mCallback;
    }
}
