/*
 * POSTs the gray update parameters from ToolsUtil to the gray update URL, applying the safe-mode
 * option first. An empty URL returns null, which the interceptor reports as OTHER_ERROR.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 灰度升级的请求：以用户画像参数 POST 到灰度升级地址
 */
public class CheckGrayUpdateVersion {

    public String request(Context context) throws Exception {
        String url = ToolsUtil.getGrayUpdateUrl(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ClientResource cr = new ClientResource(url);
        CheckUpdateInterceptor.safeMode(cr);
        cr.addField(ToolsUtil.getGrayUpdateParams());
        return cr.post();
    }
}
