/*
 * Helpers for file storage: recursive folder deletion, byte and bitmap writes under a per-student
 * folder tree rooted at SDCARD_ROOT, and string read and write in the app's private storage.
 * saveBitmap builds its target from getFileDir plus getFileName, so both must handle the same
 * FileType to give a usable path. Failures in the writing and reading methods are printed or
 * logged rather than thrown. The exception is saveBitmapToFile, which passes IOException to its
 * caller.
 */
package com.nd.pad.iclassroom.write.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtil {

    /**
     * 删除文件夹
     *
     * @param folderPath 要删除的文件夹路径
     */
    public static void delFolder(String folderPath) {
        // Contents go first because File.delete cannot remove a non-empty directory. The boolean
        // results are ignored, so a failed delete leaves the folder in place without notice.
        try {
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static boolean delAllFile(String path) {
        // Stays false for a missing path, a plain file, or a folder holding only files; it turns
        // true only once a subdirectory has been processed.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // The child path is built with or without an added separator, so "a/b" and "a/b/" both
            // give "a/b/x".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // A subdirectory is emptied by recursion and then removed by delFolder, so the whole
            // tree below path goes while path itself stays.
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 将位图以WEBP格式保存到学生对应的目录下
     *
     * @param bitmap    位图
     * @param UUID      uuid
     * @param studentId 学生Id
     * @param quality   质量
     * @param fileType  文件类型 {@link FileUtil.FileType}
     */
    @SuppressWarnings("unused")
    public static File saveBitmap(Bitmap bitmap, String UUID, String studentId, int quality, FileType fileType) {

        // Example: studentId "s1", UUID "u1" and type PHOTO_THUMB give dir SDCARD_ROOT +
        // "/s1/photo" and file name "s1_u1_thumb.jpg".
        String dir = getFileDir(studentId, fileType);
        String fileName = getFileName(UUID, studentId, fileType);

        LogUtils.d("saveBitmap, dir = " + dir + ", studentId = " + studentId + ", fileName = " + fileName, true);
        File fileDir = new File(dir);
        // mkdirs creates any missing parents, but its result is not checked, so a failure surfaces
        // later as an IOException from createNewFile.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = null;
        try {
            file = new File(dir + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The whole compressed image is held in memory before save writes it in one call. An
            // IOException is printed and the File object is still returned.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, quality, bos);
            byte[] data = bos.toByteArray();
            save(file, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 保存字节
     *
     * @param file 文件
     * @param data 数据
     */
    public static void save(File file, byte[] data) {
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so earlier contents are replaced, not
            // appended to.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final String SDCARD_ROOT = "/sdcard/com.nd.pad.smartclass/data";

    /**
     * 获取文件夹路径
     *
     * @param studentId 学生Id
     * @param type      类型 {@link FileUtil.FileType}
     */
    public static String getFileDir(String studentId, FileType type) {
        String dir = "";
        // A null or unmatched type falls through every branch and returns the empty string.
        if (FileType.WRITE_STROKE == type || FileType.WRITE_THUMB == type) {
            dir = SDCARD_ROOT + "/" + studentId + "/write";
        } else if (FileType.PHOTO == type || FileType.PHOTO_THUMB == type) {
            dir = SDCARD_ROOT + "/" + studentId + "/photo";
        } else if (FileType.AUDIO == type) {
            dir = SDCARD_ROOT + "/" + studentId + "/audio";
        }
        return dir;
    }

    /**
     * 获取文件名
     *
     * @param UUID      uuid
     * @param studentId 学生Id
     * @param type      类型
     * @return String 完整的文件名
     */
    public static String getFileName(String UUID, String studentId, FileType type) {
        String fileName = "";
        // Both thumbnail types share the "_thumb.jpg" suffix; they stay apart only because
        // getFileDir puts them in the "write" and "photo" folders.
        if (FileType.WRITE_STROKE == type) {
            fileName = studentId + "_" + UUID + ".stroke";
        } else if (FileType.WRITE_THUMB == type) {
            fileName = studentId + "_" + UUID + "_thumb" + ".jpg";
        } else if (FileType.PHOTO == type) {
            fileName = studentId + "_" + UUID + ".jpg";
        } else if (FileType.PHOTO_THUMB == type) {
            fileName = studentId + "_" + UUID + "_thumb" + ".jpg";
        } else if (FileType.AUDIO == type) {
            fileName = studentId + "_" + UUID + ".mp3";
        }

        return fileName;
    }

    //将数据保存到应用内部存储文件;
    public static void saveWriteData(Context context, String filePath, String jsonData) {

        // Null or empty data returns before the file is opened, so an existing saved file is left
        // unchanged.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        BufferedWriter out = null;
        try {
            // MODE_PRIVATE opens the named file in the app's internal files directory and replaces
            // its contents. openFileOutput takes a bare name and rejects one containing a path
            // separator.
            FileOutputStream fos = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            out = new BufferedWriter(new OutputStreamWriter(fos));
            out.write(jsonData);
            // The finally block still runs after this return, and closing the BufferedWriter
            // flushes the buffered text and closes the underlying stream.
            return;
        } catch (IOException e1) {
            LogUtils.e("saveWriteData :" + Log.getStackTraceString(e1));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e("saveWriteData :" + Log.getStackTraceString(e));
                }
            }
        }
    }

    //读取应用内部存储文件中保存的数据;
    public static String loadWriteData(Context context, String filePath) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream fis = context.openFileInput(filePath);
            reader = new BufferedReader(new InputStreamReader(fis));
            String line = "";
            // readLine strips line terminators, so text saved over several lines comes back joined
            // with no newline; for example "a\nb" loads as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            LogUtils.e(Log.getStackTraceString(e));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.e(Log.getStackTraceString(e));
                }
            }
        }
        // Reached only after an IOException, such as a missing file. It returns whatever was read
        // before the error, or the empty string if nothing was.
        return builder.toString();
    }

    /**
     * 将bitmap保存到本地文件路径中
     *
     * @param bitmap   bitmap内容
     * @param fullPath 完整路径
     * @throws IOException
     */
    public static void saveBitmapToFile(Bitmap bitmap, String fullPath) throws IOException {

        BufferedOutputStream os = null;
        try {
            File file = new File(fullPath);
            // Splits off the parent folder at the last separator, so "/x/y/a.png" gives "/x/y".
            // fullPath must contain a separator, since -1 from lastIndexOf makes substring throw.
            int end = fullPath.lastIndexOf(File.separator);
            String parentPath = fullPath.substring(0, end);
            File parentDir = new File(parentPath);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            // Errors from createNewFile and from opening the stream are not caught here and reach
            // the caller; only a failing close is logged.
            file.createNewFile();
            os = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtils.e(Log.getStackTraceString(e));
                }
            }
        }


    }

    /**
     * 文件类型
     */
    public enum FileType {
        /**
         * stroke
         */
        WRITE_STROKE,
        /**
         * 书写缩略图
         */
        WRITE_THUMB,
        /**
         * 照片
         */
        PHOTO,
        /**
         * 照片缩略图
         */
        PHOTO_THUMB,
        /**
         * 音频
         */
        AUDIO;
    }
}
