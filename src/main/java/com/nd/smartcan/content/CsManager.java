package com.nd.smartcan.content;

import android.net.Uri;

import com.nd.smartcan.accountclient.UCManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Entry of the content service for the components: the image sizes the service renders
 * thumbnails in.
 */
public final class CsManager {

    /**
     * Download base of the content service (a placeholder host, see README "Servers").
     */
    private static String sContentDownBaseUrl = "https://cs.portal.example/v0.1/";

    private CsManager() {
    }

    /**
     * Base of the content service's API, from the CS component's configuration (ContentBaseUrl).
     */
    private static String sContentBaseUrl = "https://cs.portal.example/v0.1/";

    public static void setContentBaseUrl(String url) {
        sContentBaseUrl = url;
    }

    /**
     * Download base from the CS component's configuration (ContentDownBaseUrl); a URL without a trailing slash
     * gets one.
     */
    public static void setContentDownBaseUrl(String url) {
        sContentDownBaseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getContentDownBaseUrl() {
        return sContentDownBaseUrl;
    }

    /**
     * Starts the content service SDK when the main tab opens: it holds no state beyond the URLs set above, so
     * there is nothing to load.
     */
    public static void initializeByAsyn() {
    }

    /**
     * Releases the content service SDK when its component is destroyed: nothing is held.
     */
    public static void onDestroy() {
    }

    /**
     * Download URL of a content-service file as it was stored (a voice message, a document).
     */
    public static String getDownCsUrlByRangeDen(String dentryId) {
        return sContentDownBaseUrl + "download?dentryId=" + dentryId;
    }

    /**
     * Download URL of a content-service file as a thumbnail of the given size.
     */
    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        return sContentDownBaseUrl + "download?dentryId=" + dentryId + "&size=" + size.getSize();
    }

    /**
     * Download URL of a content-service image in the given file type, as a thumbnail of the given size (as stored
     * when the size is null).
     */
    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size, CS_FILE_TYPE type) {
        return (size == null ? getDownCsUrlByRangeDen(dentryId) : getDownCsUrlByRangeDen(dentryId, size))
                + (type == null ? "" : "&ext=" + type.getExtension());
    }

    /**
     * Download URL of a content-service file by its dentry id, or else by its path, with the optional session,
     * thumbnail size, attachment flag, file name and file type (extension) as query parameters.
     */
    public static String getDownCsUrlByRange(String dentryId, String path, String session, String size,
                                             String attachment, String name, String ext) {
        StringBuilder url = new StringBuilder(sContentDownBaseUrl).append("download?");
        url.append(dentryId != null ? "dentryId=" + dentryId : "path=" + Uri.encode(path, "/"));
        appendParam(url, "session", session);
        appendParam(url, "size", size);
        appendParam(url, "attachment", attachment);
        appendParam(url, "name", name);
        appendParam(url, "ext", ext);
        return url.toString();
    }

    /**
     * Download URL of a content-service file by its path, without a session (a file readable by anyone).
     */
    public static String getDownCsUrlByStatic(String path) {
        return sContentDownBaseUrl + "static" + (path != null && path.startsWith("/") ? "" : "/") + path;
    }

    private static void appendParam(StringBuilder url, String key, String value) {
        if (value != null && !value.isEmpty()) {
            String encoded;
            try {
                encoded = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                encoded = value;
            }
            url.append('&').append(key).append('=').append(encoded);
        }
    }

    /**
     * Download URL of a user's avatar as stored in the content service (realUrl of the avatar path that the UC
     * avatar service gives), at the given size.
     */
    public static String getRealAvatar(long uid, String realm, int size) {
        return sContentDownBaseUrl + "realUrl?path="
                + UCManager.getInstance().getConfiguration().getUcAvatar().getRealAvatar(uid, realm) + "&size=" + size;
    }

    /**
     * Thumbnail sizes in pixels of the longer side.
     */
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        /** The size as its callers read it: the number of pixels, e.g. "480". */
        @Override
        public String toString() {
            return String.valueOf(size);
        }
    }

    /**
     * Image file types a download can be asked in.
     */
    public enum CS_FILE_TYPE {
        PNG("png"), JPG("jpg"), GIF("gif"), WEBP("webp");

        private final String extension;

        CS_FILE_TYPE(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
