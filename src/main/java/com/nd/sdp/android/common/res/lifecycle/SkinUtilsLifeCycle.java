/*
 * Calls CommonSkinUtils.init with the incoming base context before every activity attaches it,
 * then passes that context on unchanged.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * CommonSkinUtils 未初始化时，在第一个界面创建前初始化
 */
public class SkinUtilsLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public Context onAttachBaseContext(@NonNull CommonBaseCompatActivity activity, Context baseContext) {
        CommonSkinUtils.init(baseContext);
        return baseContext;
    }
}
