/*
 * Manages temporary page files in maf_temp under the app cache directory. It reaches that
 * directory through the AppFactory application context, which must therefore be available. New
 * files get random UUID names, while compressed photo copies get names derived from the source
 * path.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 页面（js）临时文件：放在应用缓存目录下的 maf_temp 中
 */
public final class MafFileUtil {

    private static final String TEMP_DIR = "maf_temp";
    private static final String PHOTO_CACHE_DIR = "cacheImage";

    private MafFileUtil() {
    }

    /**
     * 临时文件目录（不存在时建立）
     */
    public static File getTempDir() {
        Context context = AppFactory.instance().getApplicationContext();
        File dir = new File(context.getCacheDir(), TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把输入流写进临时目录下一个新文件（扩展名 ext），写失败时为 null
     */
    public static File fileInputNewGenerateFile(InputStream in, String ext) {
        File file = new File(getTempDir(), UUID.randomUUID().toString() + "." + ext);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // The caller's stream is read to its end and closed here, so it cannot be used
            // afterwards; an ext of null still names the file with ".null".
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            // A failed copy deletes the partial file so that no truncated file remains.
            file.delete();
            return null;
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // 关闭失败不影响已写入的内容
            }
        }
    }

    /**
     * 图片压缩副本的路径：临时目录下 cacheImage 中，以原图路径的哈希与原名命名
     */
    public static String getCachePhotoPath(String imagePath) {
        File source = new File(imagePath);
        // Only builds the path and does not create the cacheImage folder; the hex hash keeps
        // same-named images from different folders apart, so a path hashing to 255 gives "ff_"
        // plus its file name.
        return new File(new File(getTempDir(), PHOTO_CACHE_DIR),
                Integer.toHexString(imagePath.hashCode()) + "_" + source.getName()).getAbsolutePath();
    }
}
