/*
 * Holds per-instance styling tables for the barrage view: pixel text sizes resolved from dimension
 * resources, ARGB colors, spacing ratios relative to the previous item and movement speed factors.
 * The constructor fills every field from the given Context.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Color;

import com.nd.app.factory.zjyx.R;

/**
 * @desc 弹幕常量
 */
public class BarrageViewConstans {

    /**
     * 文本大小-Max
     */
    public int mMaxTextSize;

    /**
     * 文本大小-min
     */
    public int mMinTextSize;

    /**
     * 可用的字体大小
     */
    public int[] mTextSizes;

    /**
     * 字体颜色
     */
    public int[] mColors;

    /**
     * 矩形背景颜色
     */
    public int mBarrageBackgroundColor;

    /**
     * 字体颜色
     */
    public int[] mColorsWithoutBg;

    /**
     * 相对前一条弹幕的间距比例
     */
    public double[] mMarginsRateForPre;

    /**
     * 移动速度系数
     */
    public double[] mItemSpeedFactory;

    /**
     * Sizes are read through the Context's resources, so each instance holds pixel values for that
     * Context's display density.
     */
    public BarrageViewConstans(Context context) {

        // Same ARGB value as the last entry of mColors; mColorsWithoutBg is mColors without that
        // entry.
        mBarrageBackgroundColor = 0xFF62C5FF;

        mMaxTextSize = context.getResources().getDimensionPixelSize(R.dimen.fontsize10);
        mMinTextSize = context.getResources().getDimensionPixelSize(R.dimen.fontsize8);

        // Six entries, matching the six entries of mMarginsRateForPre; mItemSpeedFactory holds
        // seven.
        mTextSizes = new int[]{
                context.getResources().getDimensionPixelSize(R.dimen.fontsize8),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize6),

                context.getResources().getDimensionPixelSize(R.dimen.fontsize10),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize5),

                context.getResources().getDimensionPixelSize(R.dimen.fontsize9),
                context.getResources().getDimensionPixelSize(R.dimen.fontsize4)};
        mColors = new int[]{0xFF8A45FF, 0xFFFFD400, 0xFFFF5387, 0xFF62C5FF};
        mColorsWithoutBg = new int[]{0xFF8A45FF, 0xFFFFD400, 0xFFFF5387};
        mMarginsRateForPre = new double[]{0.4, 0.14, 0.12, 0.7, 0.15, 0.75};
        /**运行速度系数*/
        mItemSpeedFactory = new double[]{0.3, 0.35, 0.4, 0.45, 0.5, 0.55, 0.6};
    }

}
