/*
 * Paged result of an area query: a total count plus the AreaInfoVo items.
 * EnrollConvertUtil.areaInfo2AreaItem can turn each item into a picker node.
 */
package com.nd.hy.android.enroll.model;

import java.util.List;

public class ResultAreaInfo {
    private int total;
    private List<AreaInfoVo> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AreaInfoVo> getItems() {
        return items;
    }

    public void setItems(List<AreaInfoVo> items) {
        this.items = items;
    }
}
