/*
 * Base bean for paged list responses. It maps the total "count" and the "is_end" flag, which marks
 * the last page. When the JSON omits either key, the field keeps its default of 0 or false.
 */
package com.nd.sdp.android.rnnews.newssdk.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 返回类反序列化Bean基类
 *
 */
public class BaseListBean implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("count")
    private long mCount;

    @JsonProperty("is_end")
    private boolean mIsEnd;

    public BaseListBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return mCount;
    }

    public void setCount(long mCount) {
        this.mCount = mCount;
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    public void setIsEnd(boolean mIsEnd) {
        this.mIsEnd = mIsEnd;
    }
}
