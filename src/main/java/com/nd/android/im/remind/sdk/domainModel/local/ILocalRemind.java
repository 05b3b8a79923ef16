package com.nd.android.im.remind.sdk.domainModel.local;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.base.IRemind;

/**
 * A reminder kept and fired on the phone only (a local business's).
 */
public interface ILocalRemind extends IRemind {
    /** marks a fired one-time reminder finished (kept so) and takes its system alarm off */
    void finishSync(Context pContext);
}
