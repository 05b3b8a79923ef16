package com.nd.ent.filter;

import java.util.List;

/**
 * 筛选回调接口。
 */
public interface IFilterCallback {
    /**
     * 筛选的回调。
     * @param filterModuleList 筛选的结果
     */
    void filterCallback(List<IFilterModule> filterModuleList);
}
