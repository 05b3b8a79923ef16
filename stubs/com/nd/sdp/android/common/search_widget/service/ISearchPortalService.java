// Stand-in for the search widget SDK's service package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.service;

import java.util.List;

/**
 * 由各模块声明的本地搜索入口
 */
public interface ISearchPortalService {

    String getPortalCode();

    List<String> getProvidersCodeList();
}
