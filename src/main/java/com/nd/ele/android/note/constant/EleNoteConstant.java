/*
 * Sort-order codes for querying question lists: newest or hottest.
 */
package com.nd.ele.android.note.constant;

public class EleNoteConstant {
    //问题列表查询类别
    public static final int QUESTION_NEW = 0;//最新
    public static final int QUESTION_HOT = 1;//最热
}
