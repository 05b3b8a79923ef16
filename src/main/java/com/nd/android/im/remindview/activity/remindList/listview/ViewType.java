/*
 * Integer codes for four row kinds. Each label and item code has a plain and an operatable
 * variant.
 */
package com.nd.android.im.remindview.activity.remindList.listview;

/**
 * View的类型枚举，每一项表示是哪种View
 */
public class ViewType {

    public static final int TYPE_LABEL = 0;
    public static final int TYPE_OPERATABLE_LABEL = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_OPERATABLE_ITEM = 3;
}
