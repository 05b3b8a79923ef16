package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

/**
 * An emotion group with its place among the panel's tabs (lower first).
 */
public class OrderedGroup extends Group {
    private int mOrder;

    public OrderedGroup(IFileStragedy pFileStragedy) {
        super(pFileStragedy);
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }
}
