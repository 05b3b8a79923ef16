/*
 * Builds OkHttp Cache objects rooted in the app's cache directory. getDefaultOkhttpCache fixes the
 * folder name and size limit. Each call constructs a new Cache, so a caller that needs one shared
 * cache must keep the returned object.
 */
package com.nd.smartcan.frame.util;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import okhttp3.Cache;

/**
 * Http请求公共类
 * 用于获取Okhttp的Cache,Cache对象不能重复创建,如果重复创建,会出现查询键的数据不存在的异常,
 * 因此需要单例模式,并且产生的文件路径都需要保持一致
 */
public class HttpCacheUtil {

    private static final String HTTP_CACHE_FILE = "OkHttpCache";
    /**
     * 20 << 20 is 20 × 1,048,576 = 20,971,520 bytes, computed as an int and widened to long.
     */
    private static final long HTTP_CACHE_FILE_SIZE = 20 << 20; // 20M

    public HttpCacheUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static File getCacheFile(String fileName) {
        return new File(AppContextUtils.getContext().getCacheDir(), fileName);
    }

    // 获取okhttp的缓存,缓存到应用的缓存目录
    public static Cache getCache(String fileName, long fileSize) {
        return new Cache(getCacheFile(fileName), fileSize);
    }
    // 获取默认的缓存
    public static Cache getDefaultOkhttpCache() {
        return getCache(HTTP_CACHE_FILE, HTTP_CACHE_FILE_SIZE);
    }
}
