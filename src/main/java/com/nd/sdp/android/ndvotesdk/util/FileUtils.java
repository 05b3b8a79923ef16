/*
 * Static file helpers that read the total size from an HTTP Content-Range header, take extensions
 * from a File or a name, match a name's extension against a list, format byte counts as KB and
 * locate the device data directory. The String-based extension helper feeds isSupportExtFile; the
 * others stand alone.
 */
package com.nd.sdp.android.ndvotesdk.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;

public class FileUtils {

    public FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getContentLength(HttpURLConnection connection) {
        long length = 0;
        String contentRange = connection.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRange)) {
            // A header such as "bytes 0-499/1234" splits into "bytes 0-499" and "1234", and the
            // part after the slash is the total length.
            String[] ranges = contentRange.split("/");
            String tmp = ranges[1]; // here is the instance-length
            try {
                length = Long.parseLong(tmp);
                return length;
            } catch (NumberFormatException nfe) {
                // An unknown total such as "*" fails to parse, is logged, and the method falls
                // through to return 0.
                Log.d("debug", String.format("The HttpResponse contains an invalid instance-length: %s", contentRange));
            }
        }

        // 0 means there was no Content-Range header or its total could not be parsed.
        return length;
    }

    public static String getFileExtensionName(File file) {
        if (null == file) {
            return null;
        }

        String filename = file.getName();
        if (filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            int count = filename.length();
            // A dot is required and must not be the last character: "a.txt" gives "txt", while
            // "a." and "readme" give null, and ".bashrc" gives "bashrc".
            if (dot > -1 && dot < count - 1) {
                return filename.substring(dot + 1);
            }
        }
        return null;
    }

    /**
     * 获取文件扩展名,没有扩展名返回空字符串
     *
     * @param sFileName
     * @return
     */
    public static String getFileExtensionName(String sFileName) {
        if (TextUtils.isEmpty(sFileName)) {
            return "";
        }

        // Unlike the File overload, this one returns "" rather than null: "readme" gives "", "a."
        // gives "" and "x.tar.gz" gives "gz".
        int iIndex = sFileName.lastIndexOf('.');
        if (iIndex < 0) {
            return "";
        } else {
            return sFileName.substring(iIndex + 1);
        }
    }

    /**
     * @Title: getFileLengthUnitKB
     * @Description: 单位转换字节-->KB
     */
    public static String getFileLengthUnitKB(long size) {
        DecimalFormat numFormat = new DecimalFormat("#.#");
        // Keeps at most one decimal: 1536 bytes gives 1.5 and "1.5KB", while 1024 gives "1KB".
        String s = numFormat.format(size / 1024.0) + "KB";
        return s;
    }

    public static boolean isSupportExtFile(String sFileName, String[] exts) {
        boolean bContain = false;

        // Matching ignores case, and a name with no extension gives "", which matches only an
        // empty entry in exts.
        String sExt = getFileExtensionName(sFileName);
        for (String tmp : exts) {
            if (sExt.equalsIgnoreCase(tmp)) {
                bContain = true;
                break;
            }
        }

        return bContain;
    }

    public static String getFilename(String filename) {
        // Only names containing the platform separator are cut to their last segment, so
        // "dir/a.txt" becomes "a.txt".
        if (filename.indexOf(File.separator) >= 0) {
            // is a path
            File file = new File(filename);
            filename = file.getName();
        }
        return filename;
    }


    /**
     * @Description: 获取data的目录
     */
    public static String getDataDirectory() {
        String dataDirectory = null;
            // Returns null when the data directory does not exist.
            if (isDataDirectory()) {
                File file = Environment.getDataDirectory();
                dataDirectory = file.getAbsolutePath();
            }
        return dataDirectory;
    }

    public static boolean isDataDirectory() {
        File file = Environment.getDataDirectory();
        return file.exists();
    }

}
