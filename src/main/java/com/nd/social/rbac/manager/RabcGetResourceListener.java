/*
 * Receives either the usable resource codes of a page or the error that stopped the lookup.
 */
package com.nd.social.rbac.manager;

import java.util.Set;

/**
 * 页面可用资源的查询结果
 */
public interface RabcGetResourceListener {

    void onGetResourceSuccess(Set<String> resources);

    void onGetResourceFailed(Throwable e);
}
