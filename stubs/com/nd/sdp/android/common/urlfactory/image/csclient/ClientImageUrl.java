// Stand-in for the maker's image URL builder of the content-service client (absent from the sources): the URL of
// a file of a content service (by dentry id or by path), downloaded ("download") or served statically ("static"),
// at a thumbnail size or in its original size, under the content service's download base (ContentDownBaseUrl,
// else ContentBaseUrl).
package com.nd.sdp.android.common.urlfactory.image.csclient;

import android.net.Uri;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public final class ClientImageUrl {
    private final String mAction;
    private final String mServiceName;
    private final boolean mOrigin;
    private String mDentryId;
    private String mPath;
    private int mSize;

    private ClientImageUrl(String action, String serviceName, boolean origin) {
        mAction = action;
        mServiceName = serviceName;
        mOrigin = origin;
    }

    public static ClientImageUrl downUrl(String serviceName) {
        return new ClientImageUrl("download", serviceName, false);
    }

    public static ClientImageUrl downOriginUrl(String serviceName) {
        return new ClientImageUrl("download", serviceName, true);
    }

    public static ClientImageUrl staticUrl(String serviceName) {
        return new ClientImageUrl("static", serviceName, false);
    }

    public static ClientImageUrl staticOriginUrl(String serviceName) {
        return new ClientImageUrl("static", serviceName, true);
    }

    public ClientImageUrl dentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    public ClientImageUrl path(String path) {
        mPath = path;
        return this;
    }

    public ClientImageUrl size(int size) {
        mSize = size;
        return this;
    }

    public String url() {
        Object base = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        if (base == null) {
            base = GlobalHttpConfig.getArgument("ContentBaseUrl");
        }
        String prefix = base == null ? "" : base.toString();
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix += "/";
        }
        StringBuilder url = new StringBuilder(prefix).append(mAction).append("?serviceName=")
                .append(Uri.encode(mServiceName == null ? "" : mServiceName));
        if (mDentryId != null) {
            url.append("&dentryId=").append(Uri.encode(mDentryId));
        }
        if (mPath != null) {
            url.append("&path=").append(Uri.encode(mPath));
        }
        if (!mOrigin && mSize > 0) {
            url.append("&size=").append(mSize);
        }
        return url.toString();
    }
}
