/*
 * Synchronous counterpart to the display object. It loads the text for a uid on the calling thread
 * with the remark-name or uc loader, and falls back to the uid as text when loading throws.
 */
package com.nd.sdp.android.common.ui.uctextview.loader.impl;

import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewGet;
import com.nd.sdp.android.common.ui.uctextview.textloader.TextLoader;
import com.nd.sdp.android.common.ui.uctextview.textloader.TextLoaderInstance;

/**
 * uc 姓名实现类
 */
public class UcTextViewGetImpl implements UcTextViewGet {
    private long mUid;
    private TextLoader mTextLoader = TextLoaderInstance.getInstance().getRemarkNameTextLoader();

    @Override
    public UcTextViewGet uid(long uid) {
        this.mUid = uid;
        return this;
    }

    @Override
    public UcTextViewGet showRemarkName(boolean showRemarkName) {
        this.mTextLoader = showRemarkName ? TextLoaderInstance.getInstance().getRemarkNameTextLoader() :
                TextLoaderInstance.getInstance().getUcTextLoader();
        return this;
    }

    @Override
    public CharSequence get() {

        CharSequence text;
        try {
            // Blocks the calling thread. For example, uid 7 with a loader that throws returns "7".
            text = mTextLoader.loadText(mUid);
        } catch (Exception exception) {
            text = String.valueOf(mUid);
        }
        return text;
    }

}
