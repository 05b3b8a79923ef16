/*
 * Read-only tag of an institution, belonging to one tag dimension and ordered by seq.
 */
package com.nd.social3.org;

/**
 * 机构标签
 */
public interface InstTag {

    long getInstId();

    long getTagId();

    long getTagDimensionId();

    int getType();

    int getQueryStatus();

    int getVisibleStatus();

    String getTagName();

    int getSeq();
}
