/*
 * Holds one institution tag read from JSON and exposes it read-only through InstTag. Each field
 * maps from a snake_case key, and every getter returns its field unchanged. Like
 * InstTagDimensionInternal, it declares no ignoreUnknown rule, so unknown keys follow the mapper's
 * configuration.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.InstTag;

/**
 * Tag内部数据结构
 */
public class InstTagInternal implements InstTag {

    @JsonProperty(value = "inst_id")
    private long mInstId;

    @JsonProperty(value = "tag_id")
    private long mTagId;

    @JsonProperty(value = "tag_dimension_id")
    private long mTagDimensionId;

    @JsonProperty(value = "tag_name")
    private String mTagName;

    @JsonProperty(value = "type")
    private int mType;

    /**
     * Kept as the raw int from the server. Per the getter's doc, 1 means searchable and 0 not; no
     * other value is rejected.
     */
    @JsonProperty(value = "query_status")
    private int mQueryStatus;

    /**
     * Read from visible_status, not visible. Per the getter's doc, 1 means visible and 0 hidden.
     */
    @JsonProperty(value = "visible_status")
    private int mVisible;

    @JsonProperty(value = "description")
    private String mDescription;

    @JsonProperty(value = "seq")
    private int mSeq;

    /**
     * 企业ID
     *
     * @return
     */
    @Override
    public long getInstId() {
        return mInstId;
    }

    /**
     * Tag ID
     *
     * @return
     */
    @Override
    public long getTagId() {
        return mTagId;
    }

    /**
     * Tag维度ID
     *
     * @return
     */
    @Override
    public long getTagDimensionId() {
        return mTagDimensionId;
    }

    /**
     * Tag类型
     *
     * @return
     */
    @Override
    public int getType() {
        return mType;
    }

    /**
     * 是否可检索 0 不可检索 1 可检索
     *
     * @return
     */
    @Override
    public int getQueryStatus() {
        return mQueryStatus;
    }

    /**
     * 是否可见， 0 不可见 1 可见
     *
     * @return
     */
    @Override
    public int getVisibleStatus() {
        return mVisible;
    }

    /**
     * 标签名字
     *
     * @return
     */
    @Override
    public String getTagName() {
        return mTagName;
    }

    /**
     * Tag所在组中顺序
     *
     * @return
     */
    @Override
    public int getSeq() {
        return mSeq;
    }
}
