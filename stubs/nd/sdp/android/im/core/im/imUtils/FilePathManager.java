// Stand-in for FilePathManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;

import com.nd.module_im.common.helper.DownloadConfig;

import java.io.File;
import java.io.IOException;

/**
 * FilePathManager of the IM SDK, with the members that its callers use.
 */
public class FilePathManager {
    /**
     * The file of the name in the IM's download folder (made when missing); create: an empty file is made when there
     * is none (null when it can't be).
     */
    public static File getDownloadFile(Context context, String name, boolean create) {
        File dir = new File(DownloadConfig.getDownloadDir());
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            return !create || file.exists() || file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
    public static <R0> R0 getImageCacheFile(android.content.Context p0, String p1, boolean p2) { return null; }
}
