/*
 * Read-only institution identity: its id, its name and its tag dimension group.
 */
package com.nd.social3.org;

/**
 * 机构信息（由应用ID查得）
 */
public interface InstitutionInfo {

    long getInstId();

    String getInstName();

    /** 机构的标签维度组id，0 表示没有 */
    long getTagDimensionGroupId();
}
