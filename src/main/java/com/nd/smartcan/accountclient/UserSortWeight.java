/*
 * Ranks user search hits from the user, the search key and the filter name; a higher int comes
 * earlier.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

/**
 * 用户搜索结果的排序权重：权重大的排在前面
 */
public interface UserSortWeight {

    int sortWeight(User user, String key, String filter);
}
