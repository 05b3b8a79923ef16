// Stand-in for the maker's image URL builder (com.nd.sdp.android.common.urlfactory.image), absent from the sources:
// builds the content service's download URL of a file (dentry) at a thumbnail size.
package com.nd.sdp.android.common.urlfactory.image;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public final class ImageUrlFactory {

    private String mDentryId;
    private int mSize;
    private String mUrl;
    private boolean mOrigin;
    private String mStaticPath;

    private ImageUrlFactory() {
    }

    public static ImageUrlFactory downUrl() {
        return new ImageUrlFactory();
    }

    /** The download address of a file (dentry) of the content service, at a thumbnail size. */
    public static ImageUrlFactory realUrl() {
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

    /** A file the content service serves by its path (a service's folder, e.g. a chat room's cover). */
    public static ImageUrlFactory staticUrl() {
        ImageUrlFactory factory = new ImageUrlFactory();
        factory.mStaticPath = "";
        return factory;
    }

    /** The path of a staticUrl() file below the content service's "static/". */
    public ImageUrlFactory path(String path) {
        mStaticPath = path == null ? "" : path;
        return this;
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
        if (mStaticPath != null) {
            String path = mStaticPath.startsWith("/") ? mStaticPath.substring(1) : mStaticPath;
            return prefix + "static/" + path + (mSize > 0 ? "?size=" + Utils.getSizeFromWidth(mSize) : "");
        }
        if (mOrigin) {
            return prefix + "download?dentryId=" + mDentryId;
        }
        return prefix + "download?dentryId=" + mDentryId + "&size=" + Utils.getSizeFromWidth(mSize) + "&ext="
                + Utils.ext();
    }
}
