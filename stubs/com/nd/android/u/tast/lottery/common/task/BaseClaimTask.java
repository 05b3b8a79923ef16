/*
 * Stand-in for the lottery UI's claim task (com.nd.android.u.tast.lottery.common.task): claims a prize of a lottery
 * record on the lottery server off the main thread; onPrizeResult gets the prize, or null with errorMessage set.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.exception.DaoException;

public class BaseClaimTask extends AsyncTask<Void, Void, Object> {

    protected final Context context;
    protected String errorMessage;
    private final Prize mPrize;
    private final long mTurnId;
    private final long mRecordId;
    private final long mCateId;

    public BaseClaimTask(Context context, Prize prize, long turnId, long recordId, long cateId) {
        this.context = context;
        mPrize = prize;
        mTurnId = turnId;
        mRecordId = recordId;
        mCateId = cateId;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return LotteryManager.INSTANCE.getJackpotService().pickPrize(mTurnId, mRecordId, mCateId, mPrize.getPrizeId());
        } catch (DaoException e) {
            errorMessage = TextUtils.isEmpty(e.getMessage()) ? context.getString(R.string.lot_operation_failed) : e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        onPrizeResult((Prize) o);
    }

    protected void onPrizeResult(Prize prize) {
    }
}
