package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

import android.content.Context;

/**
 * Tells the user, when a paid way of reminding has no free count left, how to get more.
 */
public interface IRemindPayNotice {
    void showNotEnoughDialog(Context pContext, int pBalance);
    void showHelpDialog(Context pContext, int pTotal, int pUsed);
}
