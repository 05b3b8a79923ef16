/*
 * Turns a prize rank number into display text by formatting it into the localized lot_rank_name
 * string resource.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

/**
 * 奖品等级的名称
 */
public class LotteryRankHelper {
    public static String getRankName(Context context, int rank) {
        return context.getString(R.string.lot_rank_name, rank);
    }
}
