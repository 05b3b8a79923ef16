/*
 * Process-wide holder that gives out two shared TextLoader instances: a plain user-center loader
 * and a remark-name loader, both created once along with the holder.
 */
package com.nd.sdp.android.common.ui.uctextview.textloader;

public class TextLoaderInstance {

    private static volatile TextLoaderInstance sTextLoaderInstance;

    private TextLoader mUcTextLoader = new UcUserTextLoader();
    private TextLoader mRemarkNameTextLoader = new RemarkNameTextLoader();

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static TextLoaderInstance getInstance() {
        if (sTextLoaderInstance == null) {
            synchronized (TextLoaderInstance.class) {
                if (sTextLoaderInstance == null) {
                    sTextLoaderInstance = new TextLoaderInstance();
                }
            }
        }
        return sTextLoaderInstance;
    }

    private TextLoaderInstance() {

    }

    public TextLoader getUcTextLoader() {
        return mUcTextLoader;
    }

    public TextLoader getRemarkNameTextLoader() {
        return mRemarkNameTextLoader;
    }
}
