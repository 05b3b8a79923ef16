package com.nd.sdp.android.rnnews.bridge;

import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImgHandlerModule extends ReactContextBaseJavaModule {

    public ImgHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "ImgHandler";
    }
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    @ReactMethod
    public void getPicsPath(final String pics, final Promise promise) {

        // Glide's get() blocks until the download finishes, so subscribeOn(io) keeps that wait off
        // the calling thread, and observeOn(main) delivers the map back on the main thread.
        Observable.create(new Observable.OnSubscribe<WritableMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super WritableMap> subscriber) {

                try {
                    WritableMap picMap = Arguments.createMap();
                    JSONArray ja = new JSONArray(pics);
                    for (int i = 0; i < ja.length(); i++) {
                        String imgUrl = ja.getString(i);
                        File file = null;
                        try {
                            // "http" also matches "https". Any other form, such as a file path,
                            // leaves file null and is silently left out of the map.
                            if (imgUrl.startsWith("http")) {
                                file = Glide.with(getReactApplicationContext()).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            } else if (imgUrl.startsWith("data:")) {
                                String imgData = imgUrl;
                                // Only the text after the first comma is decoded, e.g.
                                // "data:image/png;base64,AAAA" keeps "AAAA". With no comma,
                                // indexOf gives -1, start becomes 0 and the whole string is
                                // decoded.
                                int start = imgData.indexOf(",") + 1;
                                imgData = imgData.substring(start);
                                byte[] decoded = Base64.decode(imgData, Base64.DEFAULT);
                                file = Glide.with(getReactApplicationContext()).load(decoded).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            }
                            if (null != file) {
                                // Keys are the exact input strings, so JS can look each one up; a
                                // URL repeated in the array collapses to a single key.
                                picMap.putString(imgUrl, "file://" + file.getPath());
                            }
                        } catch (Exception e) {
                            Logger.e(ImgHandlerModule.class, e.getMessage());
                        }
                    }
                    subscriber.onNext(picMap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WritableMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Nothing to do here, because onNext has already settled the promise.
            @Override
            public void onCompleted() {

            }

            // Errors, such as a parse failure, reject the promise.
            @Override
            public void onError(Throwable e) {
                promise.reject(e);
            }

            @Override
            public void onNext(WritableMap writableMap) {
                // Called once with the full map after every item has been tried.
                promise.resolve(writableMap);
            }
        });

    }

    @ReactMethod
    public void getImageBaseUrl(Promise promise) {
        String cacheDir = Glide.getPhotoCacheDir(getReactApplicationContext()).getPath();
        String cacheDirAbs = "file://" + cacheDir;
        promise.resolve(cacheDirAbs);
    }

    @ReactMethod
    public void getImageAssetURL(String url, Promise promise) {
        int start = url.lastIndexOf("/") + 1;
        int end = url.lastIndexOf(".");
        String iconName = url.substring(start);
        // Keeps the path from "app_factory" onwards. If the url lacks that text, the url is kept
        // whole.
        int appFactoryIndex = url.indexOf("app_factory");
        String iconPath = AppUtil.getDefaultIconPath(iconName, url.substring(Math.max(appFactoryIndex, 0)));
        promise.resolve(iconPath);
    }
}
