package com.nd.smartcan.content.obj.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 文件处理工具类
 *
 */
public final class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    private FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据输入路径生成缓存文件路径
     *
     * @param context       上下文
     * @param inputLocalPath      输入路径
     * @return              缓存文件路径
     */
    public static String generateCacheFilePath(Context context, String inputLocalPath) {
        // nameUUIDFromBytes is deterministic, so two calls with the same path give the same file
        // name and a later copy overwrites the earlier one. The directory string is joined without
        // adding a separator. A null path throws NullPointerException.
        return Utils.getCacheDir(context) + UUID.nameUUIDFromBytes(inputLocalPath.getBytes()) + ".tmp";
    }

    /**
     * 判断是否需要适应沙箱Uri
     *
     * @param filePath  mCurrentFilePath
     * @return          true：检测到直接使用文件路径传值，需自动进行适配；<br/> false：适配完毕，直接使用Uri
     */
    public static boolean adaptSandBox(String filePath) {
        return filePath.startsWith("content://");
    }

    /**
     * 处理可能带scheme的本地路径，全部转化为可识别的文件路径
     *
     * @param localPath             mCurrentFilePath
     * @return                      可识别的文件路径
     */
    public static String resolveLocalFilePath(String localPath) {
        if (localPath.startsWith("file://")) {
            Uri uri = Uri.parse(localPath);
            localPath = uri.getPath();
        }
        return localPath;
    }

    public static void copyFile(Context context, String inputLocalPath, String cacheFilePath) {
        File cacheFile = new File(cacheFilePath);
        Uri uri = Uri.parse(inputLocalPath);
         // 必须得有Uri Scheme
        if (TextUtils.isEmpty(uri.getScheme())) {
            // A bare path such as "/sdcard/a.txt" parses with no scheme, so it is wrapped as a
            // file URI that openInputStream accepts.
            uri = Uri.fromFile(new File(inputLocalPath));
        }

        InputStream ins = null;
        OutputStream os = null;
        try {
            // A null stream ends the method before the cache file is opened, so no file is
            // created. A missing source throws FileNotFoundException, which the IOException
            // handler catches.
            ins = context.getContentResolver().openInputStream(uri);
            if (ins == null) {
                return;
            }
            os = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[8192];
            int read;
            // Bytes are copied in 8 KB chunks, and only the count actually read is written, so the
            // last partial chunk is not padded.
            while ((read = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.w(TAG, "文件拷贝失败");
            // The partial output is removed so that a failed copy does not leave a truncated file
            // at the cache path.
            cacheFile.delete();
        } finally {
            // Each stream is closed in its own try, so a failure while closing the input still
            // lets the output close.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
