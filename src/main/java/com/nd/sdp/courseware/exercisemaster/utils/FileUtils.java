/*
 * Provides static file helpers: writeToFile replaces a file's contents with one line, and
 * createFile and createDir build the file and any missing parent folders first. deleteFile removes
 * a file by path. Failures in the create and delete helpers surface as IOException. writeToFile
 * instead catches every exception, prints it and reports the outcome as a boolean.
 */
package com.nd.sdp.courseware.exercisemaster.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * Returns true only after the line is appended and flushed; any exception in create, open or
     * write is printed and yields false, and a failure while closing is printed without changing
     * the result.
     */
    public static boolean writeToFile(String filename, String dataStr) {
        File verFile = new File(filename);
        BufferedWriter out = null;

        try {

            // An existing file is deleted and recreated, so the file ends up holding only dataStr
            // plus a newline rather than adding to earlier content.
            if (!verFile.exists()) {
                createFile(verFile);
            } else {
                verFile.delete();
                createFile(verFile);
            }

            // Append mode here writes into a file that was just created empty, so the result is a
            // single line.
            out = new BufferedWriter(new FileWriter(verFile, true));

            out.append(dataStr).append("\n");
            out.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // 执行finally块一定执行，除非JVM非正常退出
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 文件不存在时，创建该文件
     *
     * @param f 文件
     * @throws IOException 如果新创建文件失败，将抛出异常
     */
    public static void createFile(File f) throws IOException {
        if (!f.exists()) {
            // Parent folders are created before the file, because createNewFile does not create
            // missing folders.
            createDir(f.getParentFile());
            if (!f.createNewFile()) {
                throw new IOException("fail to loadQuestion file:" + f.getAbsolutePath());
            }
        } else if (f.isDirectory()) {
            throw new IOException("cannot loadQuestion file, the file to loadQuestion is a directory:" + f.getAbsolutePath());
        }
    }

    /**
     * 文件夹不存在时，创建该文件夹
     *
     * @param f 文件夹
     * @throws IOException 如果创建的不是文件夹，将抛出异常
     */
    public static void createDir(File f) throws IOException {
        // A plain file standing at the folder path is rejected, because mkdirs cannot turn it into
        // a folder.
        if (f.exists() && !f.isDirectory()) {
            throw new IOException("the dir:" + f.getAbsolutePath() + " to loadQuestion is an existing file");
        }
        // The final isDirectory check treats a folder that appeared after the exists check as
        // success even when mkdirs itself returned false.
        if (!f.exists() && !f.mkdirs() && !f.isDirectory()) {
            throw new IOException("cannot loadQuestion dir:" + f.getAbsolutePath());
        }
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @throws IOException 如果文件存在却删不掉，将抛出异常
     */
    public static void deleteFile(String path) throws IOException {
        File f = new File(path);
        // A path that does not exist is not an error; only an existing file that cannot be deleted
        // throws.
        if (f.exists() && !f.delete()) {
            throw new IOException("cannot delete file:" + f.getAbsolutePath());
        }
    }
}
