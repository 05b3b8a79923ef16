/*
 * Static file helpers for building transmitted message bodies. They validate a local file, fill
 * file and image bodies with size, name, extension and dimensions, probe media duration and size,
 * and detect GIFs by their header. Image dimensions are read without decoding pixels and are
 * swapped when EXIF marks a quarter turn. In debuggable builds, a text message reading "#send#db#"
 * makes copyDb start an RxJava job that copies the app's database folder to external storage
 * through copyDirectory.
 */
package com.nd.android.coresdk.common.tools;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;

/**
 * @ClassName: IMFileUtils
 * @Description: 文件操作相关工具类
 */

public final class IMFileUtils {
    private IMFileUtils(){};

    @Nullable
    public static String getExtensionName(@Nullable String filename) {
        // Returns the text after the last dot and never null from this code: "a.tar.gz" gives
        // "gz", while "name" and "file." both give an empty string.
        if(TextUtils.isEmpty(filename)) return "";
        int dot = filename.lastIndexOf(".");
        if (dot < 0) return "";
        String str = filename.substring(dot);
        return str.replace(".", "");
    }

    /**
     * 检查文件存在性，文件地址
     * @param path
     * @return 文件，抛出文件存在的相关Exception
     * @throws IMCoreException
     */
    public static File fileCheck(String path) throws IMCoreException {
        // The checks run in a fixed order (empty path, missing file, zero length, directory), and
        // the first failure throws, so the message names only that first problem.
        if (TextUtils.isEmpty(path)) {
            throw new IMCoreException("empty path exception");
        }//path
        File file = new File(path);
        if (!file.exists()) {
            throw new IMCoreException("file not exist exception");
        }//exits
        if (file.length() == 0) {
            throw new IMCoreException("file lengh 0 exception");
        }//size
        if (file.isDirectory()) {
            throw new IMCoreException("create dirctory exception");
        }//dir
        return file;
    }

    /**
     * Fills a file body from a local file and does nothing when either argument is null. The mime
     * field receives the bare extension, e.g. "pdf" for "report.pdf", and the dentry id is reset
     * to an empty string.
     */
    public static void initIMFileData(FileBody fileBody, File file) {
        if (fileBody != null && file != null) {
            fileBody.setFileSize(file.length());
            String fileName = file.getName();
            fileBody.setMime(getExtensionName(fileName));
            fileBody.setName(fileName);
            fileBody.setPath(file.getAbsolutePath());
            fileBody.setDentryId("");
        }
    }

    /**
     * 初始化媒体文件内置属性
     * @param path
     */
    public static int[] getMediaInfo(String path) {
        // Returns {duration, video width, video height} as MediaPlayer reports them after a
        // synchronous prepare. Returns null for an empty path or on IOException or
        // IllegalStateException; other exceptions propagate.
        if (TextUtils.isEmpty(path)) return null;
        int[] info = new int[3];
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            info[0] = mediaPlayer.getDuration();
            info[1] = mediaPlayer.getVideoWidth();
            info[2] = mediaPlayer.getVideoHeight();
            mediaPlayer.stop();
        } catch (IOException e) {
            return null;
        } catch (IllegalStateException e) {
            return null;
        } finally {
            // The finally block releases the player on every exit path, including the null returns
            // and propagated exceptions.
            mediaPlayer.release();
        }
        return info;
    }

    /**
     * 判断是否GIF图片
     */
    public static boolean isGifFile(String path) {
        boolean isGif = false;
        if (!TextUtils.isEmpty(path)) {
            InputStream is = null;
            try {
                boolean ret;
                is = new FileInputStream(path);
                // GIF files begin with the ASCII bytes "GIF", and the first three bytes are
                // compared case-insensitively. A file shorter than three bytes leaves zero bytes
                // in the buffer, so it cannot match.
                byte[] b = new byte[3];
                if (is.read(b) > -1) {
                    ret = new String(b, "UTF-8").equalsIgnoreCase("gif");
                    isGif = ret;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isGif;
    }

    /**
     * 保证一个文件目录的最后面是”/"符号
     * @param savePath 保存的路径
     */
    public static String makesureFileSepInTheEnd(String savePath) {
        // "/sdcard/im" becomes "/sdcard/im/" on a slash-separator system. Null, empty or
        // already-terminated paths come back unchanged.
        if (!TextUtils.isEmpty(savePath) && !savePath.endsWith(File.separator)) savePath = savePath + File.separator;
        return savePath;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath
     *            String 原文件路径 如：c:/fqf.txt
     * @param newPath
     *            String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Copies byte for byte through a 1444-byte buffer. Any exception while opening, reading or
        // writing is caught and leaves the result false, and both streams are closed in finally.
        boolean result = false;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
                return false;
            }
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {// 文件存在时
                inStream = new FileInputStream(oldPath); // 读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                int length;
                int byteSum = 0;
                while ( (length = inStream.read(buffer)) != -1) {
                    byteSum += length; // 字节数 文件大小
                    System.out.println(byteSum);
                    fs.write(buffer, 0, length);
                }
                fs.flush();
            }
            result = true;
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            if (null != inStream) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fs) {
                try {
                  fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath
     *            String 原文件路径 如：c:/fqf
     * @param newPath
     *            String 复制后路径 如：f:/fqf/ff
     */
    private static void copyDirectory(String oldPath, String newPath) {
        // Recursively copies the files and subdirectories of oldPath into newPath, creating
        // newPath first. A null listing, which happens when oldPath is unreadable or not a
        // directory, ends the copy quietly.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) return;

        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            //如果文件夹不存在 则建立新文件夹
            boolean isMakeDirs = new File(newPath).mkdirs();
            if(!isMakeDirs) return;

            File maindir = new File(oldPath);
            String[] fileNameArray = maindir.list();
            if(fileNameArray == null) return;

            File fileTemp;
            byte[] bytes;
            int length;
            for (String fileName : fileNameArray) {
                // The source path may or may not end with a separator, so the name is joined both
                // ways to avoid a doubled or missing slash.
                if (oldPath.endsWith(File.separator)) {
                    fileTemp = new File(oldPath + fileName);
                } else {
                    fileTemp = new File(oldPath + File.separator + fileName);
                }

                // Regular files are streamed through a 5 KB buffer and their streams are closed
                // within the same iteration. The finally block closes whatever streams are still
                // referenced if an exception cuts the loop short.
                if (fileTemp.isFile()) {
                    inStream = new FileInputStream(fileTemp);
                    outStream = new FileOutputStream(
                            (newPath + "/" + (fileTemp.getName())));
                    bytes = new byte[1024 * 5];
                    while ((length = inStream.read(bytes)) != -1) {
                        outStream.write(bytes, 0, length);
                    }
                    outStream.flush();
                    inStream.close();
                    outStream.close();
                }
                // Subdirectories recurse with '/'-joined paths, so nested folders are copied depth
                // first.
                if (fileTemp.isDirectory()) {
                    copyDirectory(oldPath + "/" + fileName, newPath + "/"
                            + fileName);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();

        } finally {
            if (null != inStream) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拷贝db
     * @param message
     */
    public static boolean copyDb(final IMMessage message) {
        // Only debuggable builds react. A text message whose content is exactly "#send#db#"
        // schedules the copy and returns true; any other message returns false.
        if (!PubFunction.isDebug(IMSDKGlobalVariable.getContext())) {
            return false;
        }
        if (message.getBody() instanceof TextMessageBody && message.getBody().getContent().equals("#send#db#")) {
            getTestDBPath();
            return true;
        }
        return false;
    }

    private static void getTestDBPath() {
        // The copy runs inside an Observable handed to RxJavaUtils.safeSubscribe. Any failure
        // inside is printed, and onCompleted is still called.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The "test" database name serves only to locate the app's database folder through
                // its parent, and that whole folder is what gets copied.
                File file = IMSDKGlobalVariable.getContext().getDatabasePath("test");
                String parent = file.getParent();
                String cacheDir = null;
                try {
                    File cacheDir1 = IMSDKGlobalVariable.getContext().getExternalCacheDir();
                    // A missing external cache directory aborts the copy through the catch below.
                    if (cacheDir1 == null) {
                        throw new Exception("can't find cache dir on copy db");
                    }
                    cacheDir = cacheDir1.toString();
                    // When an SD card is present, the external storage root replaces the cache
                    // dir. A "copyDb<millis>" folder name keeps repeated copies apart.
                    if (StorageUtils.isSdCardExist()) {
                        cacheDir = Environment.getExternalStorageDirectory().getPath();
                    }
                    copyDirectory(parent, cacheDir + "/copyDb" + System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }));
    }

    public static void initFlipData(String path, ImageBody imageBody) {
        if (TextUtils.isEmpty(path) || imageBody == null) return;

        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. An
        // undecodable file leaves both at -1, and those values are stored as they are.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A 4000x3000 photo tagged ROTATE_90 is stored as width 3000 and height 4000, which
        // matches how it displays.
        if(isExifRotated(path)){
            imageBody.setHeight(options.outWidth);
            imageBody.setWidth(options.outHeight);
            return;
        }

        imageBody.setHeight(options.outHeight);
        imageBody.setWidth(options.outWidth);
    }

    /**
     *
     * @param path
     * @return true:图片旋转了90度或者270度
     */
    private static boolean  isExifRotated(String path){
        // Unreadable EXIF, or a missing orientation tag read as -1, counts as not rotated. Only
        // the 90 and 270 degree tags return true; flips and 180 do not.
        boolean result = false;
        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(path);
        } catch (IOException e) {
        }
        if (oldExif != null) {
            int valueString=oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if(valueString != -1){
                switch(valueString){
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        result = true;
                }
            }
        }
        return result;
    }
}
