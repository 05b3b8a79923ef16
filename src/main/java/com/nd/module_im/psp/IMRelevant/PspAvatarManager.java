/*
 * Supplies avatars for official accounts: it builds image URLs on the agent avatar service and
 * opens the account's info page on click. The URL factory maps pixel sizes through the inherited
 * size mapping and then calls getDisplayUri, so every URL is built in one method.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.coresdk.agent.AgentUserCom;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

import nd.sdp.android.im.sdk.EnvironmentConfig;

public class PspAvatarManager extends AbstractAvatarManager {

    public PspAvatarManager(int viewType) {
        super(viewType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extras) {
        //打开公众号信息页面
        Intent intent = new Intent(context, PspInfoActivity.class);
        // Only the URI is passed on, under the PSP_URI key; the extras bundle is not used.
        intent.putExtra("PSP_URI", uri);
        context.startActivity(intent);
    }


    @Override
    public String getDisplayUri(String uri) {
        //默认大小
        return getDisplayUri(uri, CS_FILE_SIZE.SIZE_240);

    }

    @Override
    public String getDisplayUri(String uri, CS_FILE_SIZE size) {
        // An empty URI gets the default avatar; a null size requests the original image; any other
        // size is added to the URL.
        if (TextUtils.isEmpty(uri)) {
            return getDefaultDisplayUri();
        } else if (size == null) {
            return ClientImageUrl.staticOriginUrl(EnvironmentConfig.getAgentAvatarService()).path(AgentUserCom.getAgentAvatarPath(uri)).url();
        } else {
            return ClientImageUrl.staticUrl(EnvironmentConfig.getAgentAvatarService()).path(AgentUserCom.getAgentAvatarPath(uri)).size(size.getSize()).url();
        }
    }

    @Override
    protected CS_FILE_SIZE getDefaultAvatarSize() {
        return CS_FILE_SIZE.SIZE_240;
    }

    @Override
    protected UrlFactory getUrlFactory() {
        return new UrlFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getUrl(String uri, int size) {
                // Maps the requested pixel size to a CS_FILE_SIZE with the inherited getCSFileSize
                // before building the URL.
                return PspAvatarManager.this.getDisplayUri(uri, PspAvatarManager.this.getCSFileSize(size));
            }

            @Override
            public String getId() {
                // Fixed identifier for this factory.
                return "com.nd.android.sdp.im.module_im.avatar.psp";
            }
        };

    }

}
