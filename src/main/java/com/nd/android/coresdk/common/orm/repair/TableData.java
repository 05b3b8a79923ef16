/*
 * Holds a query result in memory as a flat row-major array, where cell (r, c) sits at index r *
 * column + c.
 */
package com.nd.android.coresdk.common.orm.repair;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于数据修复时的临时表数据保存
 */
public class TableData {
    public int row; // 行数
    public int column; // 列数
    public Object[] data; // 行主序的二维对象数组

    public TableData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
