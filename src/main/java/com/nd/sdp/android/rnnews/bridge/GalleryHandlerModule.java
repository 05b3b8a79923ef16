/*
 * Exposes a React Native module that copies an image file from a given path into the shared
 * Pictures directory under a new timestamp name. It then asks the media scanner to index the copy
 * and resolves the promise with the copy's absolute path. An empty path, or any exception while
 * copying, rejects the promise instead.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class GalleryHandlerModule extends ReactContextBaseJavaModule {
    /**
     * Code used to reject an empty path, which lets JS tell that case apart from copy failures,
     * since those reject with the exception alone.
     */
    public static final String ERROR_CODE_INVALID = "-1";

    /**
     * 构造方法
     * @param reactContext  ReactApplicationContext
     */
    public GalleryHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得模塊的名称
     * @return  模塊的名称
     */
    @Override
    public String getName() {
        return "GalleryHandler";
    }

    /**
     * 提供常量
     * @return  map对象
     */
    @Override
    public Map<String, Object> getConstants() {
        // Nothing is added, so JS sees this module with no constants.
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    /**
     * 保存图片到相册
     * @param cachePicPath  缓存图片的路径
     * @param promise   保存图片结果回调
     */
    @ReactMethod
    public void savePicToGallery(String cachePicPath, Promise promise){
        try {
            Log.d("GalleryHandlerModule", "----->" + cachePicPath);
            // The check runs before any file work, so a null or "" path rejects with code -1 and
            // never reaches the File constructor.
            if (TextUtils.isEmpty(cachePicPath)){
                promise.reject(ERROR_CODE_INVALID,"缓存图片路径为空");
                return;
            }

            /**
             * 获取sdcard绝对路径
             */
            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            /**
             * 文件名称
             */
            String fileName = System.currentTimeMillis()+".jpg";
            // The target name is milliseconds plus ".jpg", e.g. "1700000000000.jpg", whatever the
            // source format is. Two saves in the same millisecond aim at the same file.
            File cachePicFile = new File(cachePicPath);
            File sdcardFile = new File(sdCard, fileName);
            // A missing or unreadable source makes copyFile throw, which lands in the catch below
            // and rejects.
            FileUtils.copyFile(cachePicFile, sdcardFile);

            /** 最后通知图库更新  */
            getReactApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(sdcardFile.getPath()))));
            Log.d("GarreryHandler", "----->保存相册操作成功!");
            // The broadcast is asynchronous, so the promise resolves before the scanner has
            // necessarily indexed the file.
            promise.resolve(sdcardFile.getAbsolutePath());
        }catch (Exception e){
            Logger.e(GalleryHandlerModule.class, e.getMessage());
            promise.reject(e);
        }
    }
}
