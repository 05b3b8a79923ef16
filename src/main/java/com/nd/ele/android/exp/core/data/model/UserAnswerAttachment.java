/*
 * Immutable, serializable description of one answer attachment by id, URL and type; no field is
 * checked, so any of them may be null.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 答案的一个附件（如图片）
 */
public class UserAnswerAttachment implements Serializable {

    private final String mId;
    private final String mUrl;
    private final String mType;

    public UserAnswerAttachment(String id, String url, String type) {
        mId = id;
        mUrl = url;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getType() {
        return mType;
    }
}
