/*
 * Static helpers for hex conversion, Java deserialization and reading a whole stream into a byte
 * array. The two object readers catch any Exception, log it and return null.
 * getByteFromInputStream instead passes IOException on, and AES uses it for its stream overloads.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SecurityUtil {

    private static final String TAG = "SecurityUtil";
    /**
     * The message AES uses when a string key is empty.
     */
    protected static final String ERROR_KEY_IS_NULL = "the key is empty";

    public SecurityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param string
     *            十六进制字符串
     * @return 字节数组
     */
    public static byte[] convertHexString(String string) {
        byte[] result = null;
        if (string == null || string.equals("")) {
            return result;
        }
        // Two characters make one byte, and an odd trailing character is ignored. Example: "0aff"
        // gives {0x0a, (byte) 0xff}, which is {10, -1}. A pair that is not hex throws
        // NumberFormatException.
        result = new byte[string.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int num = Integer.parseInt(string.substring(i * 2, (i * 2) + 2), 16);
            result[i] = (byte) num;
        }
        return result;
    }

    /**
     * 字节数组转换为16进制表示的字符串
     *
     * @param b
     *            字节数组
     * @return 16进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff", not "ffffffff". Byte 10
            // gives "a", which is padded to "0a". Output is lowercase, and a null array throws
            // NullPointerException.
            String plainText = Integer.toHexString(0xFF & b[i]);
            if (plainText.length() < 2)
                plainText = "0" + plainText;
            buffer.append(plainText);
        }
        return buffer.toString();
    }

    /**
     * 写入文件的obj为可序列化的，将读入内存并返回一个object对象
     *
     * @param fileName
     *            要从中读取对象的文件名称
     * @return obj 可序列化的object对象
     */
    public static Object getObjFromFile(String fileName) {
        Object obj = null;
        ObjectInputStream oos = null;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(fileName);
            // Any failure, including a missing file or an unknown class, is logged and the method
            // returns null.
            oos = new ObjectInputStream(fs);
            obj = oos.readObject();
            fs.close();
        } catch (Exception e) {
            Logger.w(TAG, "APF" + e.getMessage());
        } finally {
            try {
                // Closing the ObjectInputStream also closes fs, so fs is closed directly only when
                // the object stream was never created.
                if (oos != null) {
                    oos.close();
                } else if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                Logger.w(TAG, "APF" + e.getMessage());
            }

        }

        return obj;

    }

    /**
     * 流中的obj为可序列化的，将读入内存并返回一个object对象
     *
     * @param is
     *            要从中读取对象的输入流
     * @return obj 可序列化的object对象
     */
    public static Object getObjFromStream(InputStream is) {
        Object obj = null;
        ObjectInputStream oos = null;
        try {
            // Closing oos also closes the caller's stream. If the ObjectInputStream constructor
            // throws, is is left open.
            oos = new ObjectInputStream(is);
            obj = oos.readObject();
        } catch (Exception e) {
            Logger.w(TAG, "APF" + e.getMessage());
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                Logger.w(TAG, "APF" + e.getMessage());
            }

        }

        return obj;

    }

    /**
     * 从一个输入流里面读取字节，并存入字节数组中。
     * @param inStream 输入流
     * @return 字节数组
     * @throws IOException 如果从输入流中读取字节出错
     */
    public static byte[] getByteFromInputStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] in2b;
        byte[] buff = new byte[100];
        int rc = 0;
        // Reads 100-byte chunks until read signals end of stream. The stream is not closed, and an
        // empty stream yields an empty array.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        in2b = swapStream.toByteArray();
        return in2b;
    }

}
