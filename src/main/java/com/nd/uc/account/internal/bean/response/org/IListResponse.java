/*
 * Common shape of list responses, exposing their elements through getItems.
 */
package com.nd.uc.account.internal.bean.response.org;

import java.util.List;

/**
 * 列表响应：items 为列表内容
 */
public interface IListResponse<T> {

    List<T> getItems();
}
