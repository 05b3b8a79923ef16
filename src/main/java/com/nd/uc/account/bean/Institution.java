/*
 * An institution with its id, tag dimension group id and default org id.
 */
package com.nd.uc.account.bean;

/**
 * 机构信息
 */
public interface Institution {

    long getInstId();

    long getTagDimensionGroupId();

    long getDefaultOrgId();
}
