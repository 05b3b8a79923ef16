/*
 * Callback pair for a resource list fetch: the list on success, the error otherwise.
 */
package com.nd.social.rbac.inner;

import com.nd.social.rbacsdk.bean.ResourceListItem;

import java.util.List;

/**
 * 当前用户资源列表的取得结果
 */
public interface RbacResourceUpdateListener {

    void onUpdate(List<ResourceListItem> list);

    void onError(Throwable e);
}
