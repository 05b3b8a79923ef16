/*
 * Read-only tag dimension of an institution, with its name and sort order.
 */
package com.nd.social3.org;

/**
 * 机构标签维度
 */
public interface InstTagDimension {

    long getInstId();

    long getTagDimensionId();

    String getTagDimensionName();

    int getSeq();
}
