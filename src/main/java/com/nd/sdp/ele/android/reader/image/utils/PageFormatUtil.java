/*
 * Keeps a process-wide map from page index to whether that page is shown as an image; an index
 * never written reads as true.
 */
package com.nd.sdp.ele.android.reader.image.utils;

import android.util.SparseBooleanArray;

import com.nd.sdp.imapp.fix.Hack;

/**
 * . 保存页的图文格式状态的工具类
 **/
public class PageFormatUtil {

    private static final SparseBooleanArray booleanArray = new SparseBooleanArray();

    public PageFormatUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean get(int key) {
        // The default true makes image the starting format for every page until toggled.
        return booleanArray.get(key, true);
    }

    public static void put(int key, boolean value) {
        booleanArray.put(key, value);
    }

    public static void clear() {
        booleanArray.clear();
    }
}
