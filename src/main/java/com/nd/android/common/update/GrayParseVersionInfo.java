/*
 * Reuses the parent's JSON parsing and its null-on-error handling but builds a GrayVersionInfo,
 * and passes no uid to the parent.
 */
package com.nd.android.common.update;

import android.content.Context;

import com.nd.android.common.update.interfaces.IVersionInfo;

import org.json.JSONObject;

/**
 * 解析灰度升级 /v1.0 接口返回的 json
 */
public class GrayParseVersionInfo extends DefaultParseVersionInfo {

    public GrayParseVersionInfo(Context context) {
        super(context, null);
    }

    @Override
    protected IVersionInfo create(JSONObject jo) {
        return new GrayVersionInfo(jo);
    }
}
