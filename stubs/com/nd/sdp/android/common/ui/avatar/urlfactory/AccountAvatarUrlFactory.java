// Stand-in for the maker's account-avatar URL factory (com.nd.sdp.android.common.ui.avatar.urlfactory), absent from
// the sources: a person account's avatar from the UC server, ${UCBaseUrl}person_accounts/ID/avatar_url.
package com.nd.sdp.android.common.ui.avatar.urlfactory;

import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public class AccountAvatarUrlFactory implements UrlFactory {

    @Override
    public String getUrl(String id, int size) {
        Object base = GlobalHttpConfig.getArgument("UCBaseUrl");
        String prefix = base == null ? "" : base.toString();
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix += "/";
        }
        return prefix + "person_accounts/" + id + "/avatar_url?size=" + Utils.getSizeFromWidth(size) + "&ext="
                + Utils.ext();
    }
}
