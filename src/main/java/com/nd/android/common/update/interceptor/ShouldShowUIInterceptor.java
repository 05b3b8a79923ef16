/*
 * Decides whether the upgrade dialog is shown. A request without version info ends the chain. An
 * automatic, non-forced check ends it while the current time is before the stored
 * next_update_timeMillis. Otherwise the request moves on.
 */
package com.nd.android.common.update.interceptor;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * 是否弹出升级框：用户在弹窗上选了取消后，在“不再提醒”的天数内自动检查不再弹出（强制升级除外）
 */
public class ShouldShowUIInterceptor implements UpdateInterceptor {
    private static final String TAG = "ShouldShowUIInterceptor";

    @Override
    public void intercept(Chain chain) {
        UpdateRequest request = chain.request();
        IVersionInfo versionInfo = request.versionInfo();
        if (versionInfo == null) {
            return;
        }
        if (!request.isUserTriggerd() && !versionInfo.isForceUpdate()) {
            // A missing preference reads as 0, so the time check passes and the dialog shows; with
            // next set 1000 ms ahead of now, the chain stops instead.
            long next = new SharedPreferencesUtil(AppUpdate.instance().getContext())
                    .getLong("next_update_timeMillis", 0L);
            if (System.currentTimeMillis() < next) {
                Logger.d(TAG, "用户选择暂不提醒，本次不弹窗");
                return;
            }
        }
        chain.execute(request);
    }
}
