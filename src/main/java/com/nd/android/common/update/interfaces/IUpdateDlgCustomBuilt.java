/*
 * Supplies each visual property of the upgrade dialog: its background; the cancel, exit, retry and
 * update buttons; and the content, download-failure, paid-network tip and title texts. Each button
 * has a background, a text color and a text size. Each text has its words, a color and a size.
 */
package com.nd.android.common.update.interfaces;

/**
 * 自定义升级弹窗的外观。资源 id 小于等于 0、颜色为 Integer.MAX_VALUE、字号小于等于 0、文字为 null 时沿用布局的默认值
 */
public interface IUpdateDlgCustomBuilt {
    int getDlgBgDrawableResId();

    int getBtnCancleBg();

    int getBtnCancleTextColor();

    float getBtnCancleTextSize();

    int getBtnExitBg();

    int getBtnExitTextColor();

    float getBtnExitTextSize();

    int getBtnRetryBgDrawableResId();

    int getBtnRetryTextColor();

    float getBtnRetryTextSize();

    int getBtnUpdateBgDrawableResId();

    int getBtnUpdateTextColor();

    float getBtnUpdateTextSize();

    CharSequence getContentText();

    int getContentTextColor();

    float getContentTextSize();

    CharSequence getDownFailTipText();

    int getDownFailTextColor();

    float getDownFailTextSize();

    CharSequence getPaidNetworkTipText();

    int getPaidNetworkTipTextColor();

    float getPaidNetworkTipTextSize();

    CharSequence getTitleText();

    int getTitleTextColor();

    float getTitleTextSize();
}
