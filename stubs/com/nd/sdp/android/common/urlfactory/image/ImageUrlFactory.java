// Stand-in for the maker's image URL builder (com.nd.sdp.android.common.urlfactory.image), absent from the sources:
// builds the content service's download URL of a file (dentry) at a thumbnail size.
package com.nd.sdp.android.common.urlfactory.image;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public final class ImageUrlFactory {

    private String mDentryId;
    private int mSize;

    private ImageUrlFactory() {
    }

    public static ImageUrlFactory downUrl() {
        return new ImageUrlFactory();
    }

    public ImageUrlFactory dentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    public ImageUrlFactory size(int size) {
        mSize = size;
        return this;
    }

    /** ${ContentDownBaseUrl (or ContentBaseUrl)}download?dentryId=...&size=...&ext=... */
    public String url() {
        Object base = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        if (base == null) {
            base = GlobalHttpConfig.getArgument("ContentBaseUrl");
        }
        String prefix = base == null ? "" : base.toString();
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix += "/";
        }
        return prefix + "download?dentryId=" + mDentryId + "&size=" + Utils.getSizeFromWidth(mSize) + "&ext="
                + Utils.ext();
    }
}
