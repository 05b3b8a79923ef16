/*
 * Implementations pair a per-resource value extractor with one fixed value to compare it against.
 */
package com.nd.social.rbac.manager;

import com.nd.social.rbacsdk.bean.ResourceInfo;

/**
 * 资源过滤：取资源的某项属性与比较值相同时保留
 */
public interface IRbacFilter {

    String getFilter(ResourceInfo resourceInfo);

    String getCompareValue();
}
