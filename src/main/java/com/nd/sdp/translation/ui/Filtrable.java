/*
 * Base class for items that can be grouped into blocks. Subclasses set the block name and display
 * name; ContentAdapter writes the selected flag and ContentHolder reads it.
 */
package com.nd.sdp.translation.ui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 可分块的数据（实现过滤接口）
 */
public abstract class Filtrable<T> implements Comparable<T> {
    // 块名
    protected String blockName;
    // 显示名
    protected String displayName;

    protected boolean selected;

    public Filtrable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBlockName() {
        return blockName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }
}
