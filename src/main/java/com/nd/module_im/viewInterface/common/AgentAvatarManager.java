/*
 * Builds avatar addresses for agents and opens an agent's info page when an agent avatar is
 * clicked, on top of the shared avatar manager base. The two-argument getDisplayUri does the real
 * work: it turns an agent id into a path with AgentUserCom.getAgentAvatarPath and builds an
 * address on the agent avatar service. That address is original size when no size is given and
 * sized otherwise. The one-argument getDisplayUri and the factory from getUrlFactory both route
 * through that method, so address changes belong there.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.coresdk.agent.AgentUserCom;
import com.nd.module_im.agent.activity.AgentInfoActivity;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 智能体头像管理者
 * 
 */
public class AgentAvatarManager extends AbstractAvatarManager {

	/**
	 * 智能体头像构造函数
	 * 
	 * @param defaultResId 默认头像
	 */
	public AgentAvatarManager(int defaultResId) {
		super(defaultResId);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /*
	 * (non-Javadoc)
     * 
	 * @see com.nd.module_im.viewInterface.common.AbstractAvatarManager#clickAvatar(android.content.Context, java.lang.String,
	 * android.os.Bundle)
	 */
	@Override
	public void clickAvatar(Context context, String url, Bundle extra) {
		// this agent id opens no info page
		if (!"281474976720003".equals(url))
		{
			// The url argument is passed on as the agent id that the info page opens for.
			AgentInfoActivity.start(context, url);
		}
	}

    /*
	 * (non-Javadoc)
     *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#getDisplayUri(java.lang.String)
	 */
	@Override
	public String getDisplayUri(String url) {
		// Passing null picks the original-size branch, so getDisplayUri(id) yields a
		// staticOriginUrl address with no size step.
		return getDisplayUri(url, null);
	}

    /*
	 * (non-Javadoc)
     *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#getDisplayUri(java.lang.String, CS_FILE_SIZE)
	 */
	@Override
	public String getDisplayUri(String url, CsManager.CS_FILE_SIZE file_size) {
		// TextUtils.isEmpty is true for both null and "", so neither reaches getAgentAvatarPath;
		// both get the base class's default address.
		if (TextUtils.isEmpty(url)){
			return getDefaultDisplayUri();
		}

		String result;
		// A null size builds the address without a size; otherwise the size value from
		// file_size.getSize() is added before url() is called.
		if (file_size == null) {
            result = ClientImageUrl.staticOriginUrl(EnvironmentConfig.getAgentAvatarService()).path(AgentUserCom.getAgentAvatarPath(url))
                    .url();
		} else {
            result = ClientImageUrl.staticUrl(EnvironmentConfig.getAgentAvatarService()).path(AgentUserCom.getAgentAvatarPath(url))
                    .size(file_size.getSize()).url();
		}
		return result;
	}

    @Override
    protected UrlFactory getUrlFactory()
    {
        return new UrlFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getId() {

                // This id tells the factories apart; the group and unknown managers return the
                // same prefix with a different last segment.
                return "com.nd.android.sdp.im.module_im.avatar.agent";
            }

            @Override
            public String getUrl(String id, int size) {

                // The requested pixel size goes through the base class's getCSFileSize, and the
                // result goes through the same two-argument getDisplayUri used for display.
                return getDisplayUri(id, getCSFileSize(size));
            }
        };
    }
}
