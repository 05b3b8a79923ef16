/*
 * Holds one tag dimension of an institution as read from JSON and exposes it read-only through
 * InstTagDimension. It carries neither @JsonAutoDetect nor ignoreUnknown, so Jackson's default
 * detection and the mapper's own rule for unknown keys apply.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.InstTagDimension;

/**
 * 企业标签维度内部数据结构
 */
public class InstTagDimensionInternal implements InstTagDimension {

    @JsonProperty(value = "inst_id")
    private long mInstId;

    @JsonProperty(value = "tag_dimension_id")
    private long mTagDimensionId;

    @JsonProperty(value = "tag_dimension_name")
    private String mTagDimensionName;

    @JsonProperty(value = "description")
    private String mDescription;

    /**
     * Dimension order; it stays 0 when the key is absent.
     */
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
     * Tag维度ID
     *
     * @return
     */
    @Override
    public long getTagDimensionId() {
        return mTagDimensionId;
    }

    /**
     * Tag维度名称
     *
     * @return
     */
    @Override
    public String getTagDimensionName() {
        return mTagDimensionName;
    }

    /**
     * Tag序号
     *
     * @return
     */
    @Override
    public int getSeq() {
        return mSeq;
    }
}
