/*
 * Shows the identity chooser only on non-migrated setups where the "open_choose_identity" property
 * is on and more than one org node is available. The chain continues in every case, including
 * after the chooser closes.
 */
package com.nd.sdp.uc.adapter.impl;

import android.content.Intent;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

import java.util.List;

/**
 * @Description: 选择身份拦截器
 */
public class ChooseIdentityInterceptor implements Interceptor {
    private static final String TAG = "ChooseIdentity";

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // parseBoolean is true only for "true" in any letter case, so the empty default or any
        // other text turns the chooser off.
        boolean isOpenChooseIdentity = Boolean.parseBoolean(UcComponentUtils.getProperty("open_choose_identity", ""));
        if (UcComponentUtils.isSdpMigrated() || !isOpenChooseIdentity) {
            callback.onContinue(interceptorParam);
            return;
        }

        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The node list is fetched on the network executor; a null list or one with a
                // single node leaves nothing to choose.
                List<OrgNode> orgNodes = UcComponentUtils.getNodeItems();
                if (orgNodes != null && orgNodes.size() > 1) {
                    PageManager.getInstance().startActivity(interceptorParam.getContext(), UcChooseIdentityActivity.class.getName(), null, new ActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // The result code is ignored, so picking an identity and backing out
                            // both let the login go on.
                            callback.onContinue(interceptorParam);
                        }
                    });
                } else {
                    callback.onContinue(interceptorParam);
                }
            }
        });
    }
}
