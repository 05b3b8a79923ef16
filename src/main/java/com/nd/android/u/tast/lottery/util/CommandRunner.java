package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.view.View;

/**
 * 抽奖页面的公共操作
 */
public class CommandRunner {
    /** 从右到左的语言下，列表倒序显示 */
    public static boolean isReverseOrder(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
