package com.nd.module_im.im.bean;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * A preset reply of the chat's bottom bar (table uu_quickreply): its text, its place in the list
 * (_index) and, for the app's default replies, the index of the text in
 * R.array.im_chat_default_quick_reply (-1 for a reply the user wrote).
 */
@Table(name = "uu_quickreply")
public class QuickReply {
    @Id(column = "id")
    private int mId;
    @Column(column = "text")
    private String mText;
    @Column(column = "_index")
    private int mOrder;
    @Column(column = "resId")
    private int mResId = -1;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        mResId = resId;
    }
}
