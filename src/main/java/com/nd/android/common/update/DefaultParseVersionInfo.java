/*
 * Turns the update service's response text into a VersionInfo. It returns null and logs a warning
 * when the text is not valid JSON or building fails. Subclasses change the result type by
 * overriding create.
 */
package com.nd.android.common.update;

import android.content.Context;

import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

/**
 * 解析升级服务 /v0.5 接口返回的 json
 */
public class DefaultParseVersionInfo implements IParseVersionInfo {
    private static final String TAG = "DefaultParseVersionInfo";

    protected final Context mContext;
    protected final String mUid;

    public DefaultParseVersionInfo(Context context, String uid) {
        mContext = context;
        mUid = uid;
    }

    @Override
    public IVersionInfo parse(String response) {
        // Any exception, not only a JSONException, maps to null, so callers need to check only for
        // null.
        try {
            return create(new JSONObject(response));
        } catch (Exception e) {
            Logger.w(TAG, "解析版本信息失败 " + e.getMessage());
            return null;
        }
    }

    protected IVersionInfo create(JSONObject jo) {
        return new VersionInfo(jo);
    }
}
