package nd.sdp.android.im.core.utils;

import android.content.Context;

import com.nd.sdp.im.common.utils.storage.StorageUtils;

/**
 * SdCardUtils of the IM SDK: whether the external storage is there, and the app's cache folder.
 */
public class SdCardUtils {
    public static String getSDCardCacheDir(Context context) {
        return StorageUtils.getSDCardCacheDir(context);
    }

    public static boolean isSdCardExist() {
        return StorageUtils.isSdCardExist();
    }
}
