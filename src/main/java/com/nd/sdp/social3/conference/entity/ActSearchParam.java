/*
 * Gathers the inputs of an activity search in a mutable bean with one getter and one setter for
 * each field. Unlike the other entities here, it has no Jackson annotations and is not
 * Serializable. Its accessor names keep the snake_case of the fields, as in getObject_types and
 * isCount_only.
 */
package com.nd.sdp.social3.conference.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动信息搜索
 */

public class ActSearchParam {

    /**
     * 搜索关键字
     */
    private String keyWord;
    /**
     * 对象类型字符串，多个值用,连接
     */
    private String object_types;
    private String scope_type;
    private String scope_id;
    /**
     * Separate from count below. The two flags are set and read on their own, and nothing here
     * keeps them consistent.
     */
    private boolean count_only;    // true 表示只获取个数 默认值为false
    private boolean count;
    /**
     * Both time bounds start at 0 until set, so a caller that sets only maxts leaves mints at 0.
     */
    private long mints;        // 搜索结果最小修改时间限制,检索范围包含此时间
    private long maxts;        // 搜索结果最大修改时间限制,检索范围包含此时间
    /**
     * offset and limit start at 0 and accept any int, including negatives. Paging rules are left
     * to whoever reads them.
     */
    private int offset;
    private int limit;

    public ActSearchParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getObject_types() {
        return object_types;
    }

    public void setObject_types(String object_types) {
        this.object_types = object_types;
    }

    public boolean isCount_only() {
        return count_only;
    }

    public void setCount_only(boolean count_only) {
        this.count_only = count_only;
    }

    public long getMints() {
        return mints;
    }

    public void setMints(long mints) {
        this.mints = mints;
    }

    public long getMaxts() {
        return maxts;
    }

    public void setMaxts(long maxts) {
        this.maxts = maxts;
    }

    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getScope_type() {
        return scope_type;
    }

    public void setScope_type(String scope_type) {
        this.scope_type = scope_type;
    }

    public String getScope_id() {
        return scope_id;
    }

    public void setScope_id(String scope_id) {
        this.scope_id = scope_id;
    }
}
