/*
 * Layout helpers for microblog display: the usable content width, the column width and row count
 * of a grid, and a divider view.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 微博展示布局工具
 *
 */
public class WeiboLayoutUtils {

    private static final AtomicInteger idCounter = new AtomicInteger (1);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getContentWidth(@NonNull Context context) {
        Resources res = context.getResources();
        // Screen width minus the large margin taken on both sides.
        return res.getDisplayMetrics().widthPixels - res.getDimensionPixelOffset(R.dimen.weibo_margin_large) * 2;
    }

    /**
     * 计算矩阵布局下每个单元(列)的宽度
     */
    public static int calcColumnWidth(int containerWidth, int columSpacing, int columnCount) {
        // Spacing sits only between columns, so count-1 gaps are removed before dividing: 300 px,
        // 10 px spacing and 3 columns give 280/3 = 93. A negative result, when the gaps exceed the
        // container, becomes 0.
        int width = (containerWidth - (columnCount - 1) * columSpacing) / columnCount;
        if (width < 0) {
            width = 0;
        }
        return width;
    }
    
    /**
     * 计算矩阵布局的行数
     */
    public static int calcRowCount(int da, int column ) {
        // Ceiling division: 7 items in 3 columns give 2 full rows plus 1 partial row, so 3.
        int dataCount = da / column;
        dataCount += (da % column) > 0 ? 1 : 0;
        return dataCount;
    }

    public static View createDividerView(@NonNull Context context) {
        View divider = new View(context);
        // LinearLayout params, so the divider suits a LinearLayout parent; it fills the width and
        // takes its height from a dimension resource.
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_large));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(context.getResources().getColor(R.color.weibo_hot_ad_blog_margin));
        return divider;
    }
}
