// Stand-in for the maker's user-avatar URL factory (com.nd.sdp.android.common.ui.avatar.urlfactory), absent from the
// sources: a user's avatar as the configured UC avatar service gives it.
package com.nd.sdp.android.common.ui.avatar.urlfactory;

import com.nd.smartcan.accountclient.UCManager;

public class UserAvatarUrlFactory implements UrlFactory {

    @Override
    public String getUrl(String id, int size) {
        return UCManager.getInstance().getConfiguration().getUcAvatar().getAvatar(Long.parseLong(id), null, size);
    }
}
