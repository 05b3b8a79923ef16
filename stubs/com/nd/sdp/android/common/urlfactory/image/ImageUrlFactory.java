// Stand-in for the maker's image URL builder (com.nd.sdp.android.common.urlfactory.image), absent from the sources:
// builds the content service's download URL of a file (dentry) at a thumbnail size.
package com.nd.sdp.android.common.urlfactory.image;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public final class ImageUrlFactory {

    private String mDentryId;
    private int mSize;
    private String mUrl;
    private boolean mOrigin;

    private ImageUrlFactory() {
    }

    public static ImageUrlFactory downUrl() {
        return new ImageUrlFactory();
    }

    /** The file itself (no thumbnail size). */
    public static ImageUrlFactory downOriginUrl() {
        ImageUrlFactory factory = new ImageUrlFactory();
        factory.mOrigin = true;
        return factory;
    }

    /** Starts from a whole download URL (of the content service); an empty one is refused. */
    public static ImageUrlFactory appendUpon(String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url is empty");
        }
        ImageUrlFactory factory = new ImageUrlFactory();
        factory.mUrl = url;
        return factory;
    }

    /** The picture format of the device is added to the URL. */
    public ImageUrlFactory ext() {
        return this;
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
        if (mUrl != null) {
            return mUrl + (mUrl.contains("?") ? "&" : "?") + "ext=" + Utils.ext();
        }
        Object base = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        if (base == null) {
            base = GlobalHttpConfig.getArgument("ContentBaseUrl");
        }
        String prefix = base == null ? "" : base.toString();
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix += "/";
        }
        if (mOrigin) {
            return prefix + "download?dentryId=" + mDentryId;
        }
        return prefix + "download?dentryId=" + mDentryId + "&size=" + Utils.getSizeFromWidth(mSize) + "&ext="
                + Utils.ext();
    }
}
