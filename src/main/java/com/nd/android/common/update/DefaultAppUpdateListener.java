/*
 * The default update callback. It logs every outcome and, when built with isShowMessage true,
 * shows a short toast with the message that ToolsUtil maps from the error type. Success is only
 * logged.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 默认的升级回调：需要提示时（用户手动检查）以 Toast 告知失败原因
 */
public class DefaultAppUpdateListener implements IAppUpdateListener {
    private static final String TAG = "DefaultAppUpdateListener";

    private final Context mContext;
    private final boolean mIsShowMessage;

    public DefaultAppUpdateListener(Context context, boolean isShowMessage) {
        // Keeps the application context, so the listener holds no activity and can still show
        // toasts after a screen closes.
        mContext = context.getApplicationContext();
        mIsShowMessage = isShowMessage;
    }

    @Override
    public void onAppUpdateFailed(String error, String errorType) {
        Logger.d(TAG, "onAppUpdateFailed " + errorType + " " + error);
        if (mIsShowMessage) {
            Toast.makeText(mContext, ToolsUtil.getErrorMsg(mContext, errorType), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAppUpdateSuccess(String result) {
        Logger.d(TAG, "onAppUpdateSuccess " + result);
    }
}
