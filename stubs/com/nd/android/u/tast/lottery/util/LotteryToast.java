/*
 * Stand-in for the lottery UI's toast (com.nd.android.u.tast.lottery.util.LotteryToast).
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

public final class LotteryToast {

    private LotteryToast() {
    }

    public static void show(Context context, String message) {
        ToastUtil2.show(context, message);
    }
}
