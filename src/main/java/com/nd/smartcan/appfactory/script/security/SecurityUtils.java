/*
 * Static helpers for light-component updates: fetching JSON text by HTTP GET, reading a file into
 * bytes, and computing MD5 hex strings. isMd5JsonLegal chains getBytes and md5 to compare a
 * directory's md5.json with an expected digest. getFileMd5ByTimeAndSize hashes only file metadata,
 * as a quick change check.
 */
package com.nd.smartcan.appfactory.script.security;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 轻组件更新的下载与文件校验
 */
public final class SecurityUtils {

    private static final String TAG = "SecurityUtils";
    private static final String MD5_JSON = "md5.json";

    private SecurityUtils() {
    }

    /**
     * 以 GET 读取 url 的内容（不带授权）
     */
    public static String loadJson(String url) throws ResourceException {
        ClientResource cr = new ClientResource(url);
        Map<String, Object> options = new HashMap<>();
        // The _maf_no_authorization option is passed to ClientResource; a failed request surfaces
        // as ResourceException from get.
        options.put("_maf_no_authorization", true);
        cr.setOptions(options);
        return cr.get();
    }

    /**
     * 读取文件内容，读不到时返回 null
     */
    public static byte[] getBytes(String filePath) {
        try {
            // readAll closes the stream itself; a missing file throws FileNotFoundException, which
            // is an IOException, so it is logged and returned as null like any read error.
            return readAll(new FileInputStream(filePath));
        } catch (IOException e) {
            Logger.w(TAG, "read fail " + filePath + " " + e.getMessage());
            return null;
        }
    }

    /**
     * 按文件的修改时间和大小计算的 md5，用来快速判断文件是否被改动
     */
    public static String getFileMd5ByTimeAndSize(String filePath) {
        File file = new File(filePath);
        // Hashes the text lastModified:length, e.g. "12345:2048"; a missing file reports 0 for
        // both values, so every missing path gives the same hash.
        return md5((file.lastModified() + ":" + file.length()).getBytes());
    }

    /**
     * 目录 path 下 md5.json 的 md5 与服务端给出的 md5FileRSA 一致时才合法
     */
    public static boolean isMd5JsonLegal(String path, String md5FileRsa) {
        File md5Json = new File(path, MD5_JSON);
        if (!md5Json.isFile() || md5FileRsa == null) {
            Logger.w(TAG, "md5.json missing or no md5 given: " + md5Json.getPath());
            return false;
        }
        byte[] data = getBytes(md5Json.getPath());
        String md5 = data == null ? null : md5(data);
        // Ignores case and whitespace around the expected value, so uppercase hex matches the
        // lowercase output of md5; an unreadable file gives false.
        return md5 != null && md5.equalsIgnoreCase(md5FileRsa.trim());
    }

    private static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the byte to an int in 0..255 so %02x prints two digits, e.g.
                // byte -1 gives ff; the 16 digest bytes make a 32-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
