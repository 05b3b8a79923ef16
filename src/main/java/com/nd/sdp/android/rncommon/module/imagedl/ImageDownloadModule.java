/*
 * Lets JavaScript download an image through Glide's cache and copy it under external storage,
 * optionally adding it to the system gallery. downloadPic validates its input, then runs the
 * blocking download and copy on an IO thread. Each outcome it handles ends in resolveResult, which
 * builds the reply map and resolves the promise.
 */
package com.nd.sdp.android.rncommon.module.imagedl;

import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * react-native-android 图片下载功能
 */
public class ImageDownloadModule extends ReactContextBaseJavaModule {

    public ImageDownloadModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.ImageDownload.
        return "ImageDownload";
    }

    @ReactMethod
    public void downloadPic(@NonNull final String picUri, @Nullable final String savePath, final boolean saveToSysAlbum,
            final Promise promise) {
        final ReactApplicationContext context = this.getReactApplicationContext();
        // Without a promise nothing runs; with a missing context, uri or save path the promise is
        // resolved with a failed result.
        if (promise == null) {
            return;
        }
        if (context == null || TextUtils.isEmpty(picUri) || TextUtils.isEmpty(savePath)) {
            resolveResult(promise, picUri, false, null, saveToSysAlbum);
            return;
        }

        // Subscribed on the IO scheduler because Glide's get() below blocks until the file is in
        // its cache and must not run on the main thread.
        Observable.create(new Observable.OnSubscribe() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Object o) {
                File origin = null;
                try {
                    // Integer.MIN_VALUE 表示原始尺寸
                    origin = Glide.with(getReactApplicationContext())
                            .load(picUri)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // An interrupted or failed download leaves origin null and resolves with result
                // false.
                if (origin == null) {
                    resolveResult(promise, picUri, false, null, saveToSysAlbum);
                } else {
                    // A savePath ending in a separator is treated as a directory and gets the
                    // cached file's name appended, so Pictures/app/ becomes Pictures/app/ plus
                    // that name. Any other value, such as Download/a.jpg, is the full relative
                    // file path. Either way, the path is resolved against the external storage
                    // root.
                    String path = savePath;
                    if (path.endsWith(File.separator)) {
                        path = path + origin.getName();
                    }

                    File dest = new File(Environment.getExternalStorageDirectory(), path);
                    // Creates any missing parent directories. An existing destination file is kept
                    // and used as the copy target.
                    dest.getParentFile().mkdirs();
                    if (!dest.exists()) {
                        try {
                            dest.createNewFile();
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                            resolveResult(promise, picUri, false, null, saveToSysAlbum);
                            return;
                        }
                    }

                    FileUtils.fileChannelCopy(origin, dest);
                    resolveResult(promise, picUri, true, dest.getPath(), saveToSysAlbum);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Replies with a map holding result and uri, plus savePath only on success. The promise is
     * resolved, never rejected, so JavaScript must check result. When asked, the saved file is
     * also inserted into the MediaStore image collection; if that insert cannot find the file, the
     * error is only logged and result stays true.
     */
    private void resolveResult(Promise promise, String uri, boolean suc, String savePath, boolean saveToSysAlbum) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("result", suc);
        map.putString("uri", uri);
        if (suc) {
            map.putString("savePath", savePath);
            if (saveToSysAlbum) {
                // 通知系统相册更新
                try {
                    MediaStore.Images.Media.insertImage(this.getReactApplicationContext().getContentResolver(),
                            savePath, null, null);
                } catch (FileNotFoundException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        promise.resolve(map);
    }

    /**
     * Returning true lets this module replace another native module already registered under the
     * name ImageDownload, instead of React Native failing on the duplicate.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }
}
