/*
 * Groups items that share one block name in a linked list, and keeps that name as the index shown
 * as the group header and as the index-bar label.
 */
package com.nd.sdp.translation.ui;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;

/**
 * 数据集合类
 */
public class Block<T extends Filtrable> extends LinkedList<T> {
    protected String index;

    protected Block(String index) {
        super();
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getIndex() {
        return index;
    }

}
