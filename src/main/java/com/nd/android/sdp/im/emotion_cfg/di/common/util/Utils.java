/*
 * Static helpers for the resource-DI code: empty-string checks, reading streams, files and URLs
 * into strings, creating directories, and writing or copying files. Several helpers catch
 * exceptions, print the trace and return null, an empty string or false instead of throwing. Only
 * the stream writeFile and readJarFileContent throw IOException. readJarFileContent builds on
 * readFileContent(InputStream, String), and readFileContent(String) first checks
 * isFileExits(String).
 */
package com.nd.android.sdp.im.emotion_cfg.di.common.util;

import com.nd.android.sdp.im.emotion_cfg.di.common.Constants;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class Utils {

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static final boolean isEmptyStr(String str) {
        // Both null and "" count as empty; a whitespace-only string such as " " does not.
        return (null == str || str.length() <= 0);
    }


    /**
     * 将输入流按指定编码转成String
     *
     * @param is     输入流
     * @param encode 编码
     */
    public static String inputStream2String(InputStream is, String encode) {

        String result = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {

            int i = -1;

            // Reads one byte at a time and leaves the stream open, so closing it is up to the
            // caller.
            while ((i = is.read()) != -1) {

                baos.write(i);
            }

            // An unsupported encoding name or a read error is caught, and the method returns null.
            result = baos.toString(encode);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }


    public static void createDir(String dir) {

        File f = new File(dir);

        // mkdirs also creates missing parent directories; an existing path, even a plain file, is
        // left as it is.
        if (!f.exists()) {

            f.mkdirs();
        }
    }

    public static boolean isFileExits(String dir, String fileName) {

        String filePath = "";

        if (fileName == null) {
            fileName = "";
        }
        if (dir == null) {
            dir = "";
        }

        // Adds a separator only when dir does not already end in "/": "a/" and "b" give "a/b", and
        // so do "a" and "b". With an empty dir, lastIndexOf gives -1, which equals length minus 1,
        // so the path is just fileName.
        int index = dir.lastIndexOf("/");

        if (index == dir.length() - 1) {
            filePath = dir + fileName;
        } else {
            filePath = dir + "/" + fileName;
        }

        File file = new File(filePath);

        return file.exists();
    }

    public static boolean isFileExits(String filePath) {

        boolean isExists = false;

        try {
            // A null path makes the File constructor throw NullPointerException, which is
            // swallowed, so the result is false.
            File file = new File(filePath);
            isExists = file.exists();
        } catch (Exception e) {

        }

        return isExists;
    }

    public static String readFileContent(String path) {

        StringBuffer sb = new StringBuffer();

        // A missing path returns an empty string rather than null.
        if (!isFileExits(path)) {

            return sb.toString();
        }

        InputStream ins = null;

        try {
            ins = new FileInputStream(new File(path));

            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, Constants.CONFIG_FILE_ENCODE));

            String line = null;

            do
            {
                // readLine strips line terminators, so lines are joined with no separator: "a\nb"
                // reads as "ab".
                line = reader.readLine();

                if (line != null) {
                    sb.append(line);
                }
            } while (line != null);

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ex1) {

                    ex1.printStackTrace();
                }
            }
        }

        return sb.toString();
    }


    public static String readFileContent(InputStream ins, String charsetName) {

        // A null stream returns null. A read error returns whatever text was gathered before it.
        // The stream is never closed here.
        if (ins == null) {

            return null;
        }

        StringBuffer sb = new StringBuffer();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, charsetName));

            String line = null;

            do
            {
                line = reader.readLine();

                if (line != null) {
                    sb.append(line);
                }
            } while (line != null);

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return sb.toString();
    }


    public static String readFile(String filePath) {

        return readFile(new File(filePath));
    }

    public static String readFile(File file) {
        String result = null;
        FileInputStream fis = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Returns null for a null file, a missing path or a directory, and also when an IO error
        // occurs.
        if (file != null) {
            if (file.exists() && file.isFile()) {
                try {
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int size;
                    // Reads while available() reports bytes and always decodes as UTF-8, whatever
                    // CONFIG_FILE_ENCODE holds.
                    while (fis.available() > 0) {
                        size = fis.read(buffer);
                        out.write(buffer, 0, size);
                    }
                    result = out.toString("UTF-8");

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public static boolean writeFile(String path, String content, String charset) {

        boolean result = false;

        try {

            File f = new File(path);

            File parentFile = f.getParentFile();

            // For a path with no parent directory, getParentFile returns null; the resulting
            // exception is caught and the method returns false.
            if (!parentFile.exists()) {

                parentFile.mkdirs();
            }

            if (!f.exists()) {

                f.createNewFile();

                f = new File(path);
            }

            // FileOutputStream truncates an existing file, so its previous content is replaced,
            // not appended to.
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(f), charset);

            BufferedWriter writer = new BufferedWriter(osw);

            writer.write(content);

            // Closing the BufferedWriter flushes and closes the file stream; result becomes true
            // only after that succeeds.
            writer.close();

            result = true;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将数据以指定编码写入输出流，写完后关闭输出流
     */
    public static void writeFile(String data, OutputStream out, String charset) throws IOException {
        // An unknown charset throws here, before anything is written, and out is then left open.
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(out, charset));
        bufferedWriter.write(data);

        bufferedWriter.flush();

        bufferedWriter.close();
    }


    public static void copyFile(InputStream fis, String path) {

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(path);

            byte[] buffer = new byte[1024];

            int length = 0;

            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }

            // The caller's input stream is closed as well, whether or not the copy succeeded.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过文件或者URI路径（远程或者本地）读取文件内容，以utf-8编码进行读取
     *
     * @param uri URL类支持的URL或者一般文件路径
     *
     * @return {@code uri}对应文件或者远程链接指向的文件正文内容
     *
     * @throws IOException URI路径错误、IO异常、读取失败都会抛出异常
     */
    public static String readJarFileContent(String uri) throws IOException {

        URL url = new URL(uri);

        // The connection is wrapped by UrlConnectionDelegate before any settings are applied.
        URLConnection conn = UrlConnectionDelegate.openConnection(url.openConnection());

        conn.setUseCaches(false);

        // setDefaultUseCaches changes the default for URLConnections opened afterwards, not just
        // this one.
        conn.setDefaultUseCaches(false);

        InputStream ins = conn.getInputStream();

        String fileContent;

        try {
            fileContent = Utils.readFileContent(ins, "utf-8");
        } finally {
            // The stream is closed even if reading fails; lines are joined without separators, as
            // in readFileContent.
            ins.close();
        }

        return fileContent;
    }


}
