package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.UserTag;

import java.io.Serializable;

/**
 * A wrong reason (the user's tag) in the reason list, and whether it is chosen for the question.
 */
public class WrongReasonItem implements Serializable {

    private UserTag mUserTag;

    private boolean mSelected;

    public WrongReasonItem() {
    }

    public WrongReasonItem(UserTag userTag, boolean selected) {
        mUserTag = userTag;
        mSelected = selected;
    }

    public UserTag getUserTag() {
        return mUserTag;
    }

    public void setUserTag(UserTag userTag) {
        mUserTag = userTag;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
