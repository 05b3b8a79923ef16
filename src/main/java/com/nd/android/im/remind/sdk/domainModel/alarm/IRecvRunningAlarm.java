package com.nd.android.im.remind.sdk.domainModel.alarm;

import android.content.Context;

import rx.Observable;

/**
 * A received alarm that has not been finished yet.
 */
public interface IRecvRunningAlarm extends IReceiveAlarm {
    Observable<Boolean> finish();

    Observable<Boolean> remindMeLater(Context pContext, int pDelaySecond);

    Observable<Boolean> finishOriginRemind();
}
