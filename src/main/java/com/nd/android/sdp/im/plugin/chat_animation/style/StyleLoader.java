/*
 * Finds one animation style for a document id on local storage and, failing that, downloads it as
 * a zip. Callers use observe(), which returns the cached style if one was loaded; otherwise it
 * shares a single in-flight BehaviorSubject and starts loading on the io scheduler only when no
 * load is running. load() tries the unzipped folder, then the zip, then starts a download, and
 * StyleLoadSubscriber stores the result in cachedStyle and clears styleSubject when the load ends.
 * Files live under the storage root: dentryId abc gives chatAnimation/abc.zip and the folder
 * chatAnimation/abc.
 */
package com.nd.android.sdp.im.plugin.chat_animation.style;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.im.plugin.chat_animation.util.StyleFiles;
import com.nd.android.sdp.im.plugin.chat_animation.util.ZipExtractor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class StyleLoader {
    /**
     * Non-null only while a load is running; observers that arrive meanwhile share it.
     */
    BehaviorSubject<AnimationMessage> styleSubject;
    private String dentryId;
    private String appId;
    /**
     * Counts downloads started by retryDownload; three are allowed before the error is emitted.
     */
    int retryCount = 0;
    AnimationMessage cachedStyle;
    private String downloadUrl = null;

    public StyleLoader(String application, String dentryId) {
        this.dentryId = dentryId;
        this.appId = application;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void clearStyleDir() {
        StyleFiles.deleteDir(getStyleDirPath());
    }

    private void deleteZip() {
        File zip = new File(getZipPath());
        zip.delete();
    }

    private String getStyleDirPath() {
        return getRootDir() + "/" + dentryId;
    }

    /**
     * retryDownload writes into this folder under the name dentryId.zip, which is exactly
     * getZipPath, so loadFromZip finds a finished download.
     */
    private String getRootDir() {
        return StyleFiles.getStorageDir().getPath() + "/" + getContext().getPackageName() + "/file/chatAnimation";
    }

    private String getStyleJsonPath(String stylePath) {
        return stylePath + "/style.json";
    }

    private String getZipPath() {
        return getRootDir() + "/" + dentryId + ".zip";
    }

    /**
     * Memoizes the URL. If the client call throws, the field stays null and the next call asks
     * again.
     */
    final String getDownloadUrl() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            return downloadUrl;
        }
        try {
            downloadUrl = CSClient.getDownloadUrlByDentryId(appId, dentryId, 0, null, null);
            return downloadUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadUrl;
    }

    private Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * Expects the unzipped folder to hold a child folder with style.json, and only the first
     * listed child is read. Any failed check deletes the whole style folder, so the next load
     * falls back to the zip or a download. The first resource ending in .json becomes the main
     * animation, and every file in its images folder is mapped from name to path.
     */
    private AnimationMessage loadFromDir() {
        String stylePath = getStyleDirPath();
        File styleDir = new File(stylePath);
        if (!styleDir.exists() || !styleDir.isDirectory()) {
            return null;
        }
        File[] children = styleDir.listFiles();
        if (children.length == 0) {
            clearStyleDir();
            return null;
        }
        File styleFiles = children[0];
        StyleConfig config = StyleFiles.parseStyle(getStyleJsonPath(styleFiles.getPath()));
        if (null == config) {
            Logger.e("ChatAnimation", "loadFromDir style file faild = " + dentryId);
            clearStyleDir();
            return null;
        }
        List<String> resources = config.getResourceNames();
        String resourcePath = null;
        for (String resource : resources) {
            if (resource.endsWith(".json")) {
                resourcePath = styleFiles.getPath() + "/" + resource;
                break;
            }
        }
        if (TextUtils.isEmpty(resourcePath)) {
            Logger.e("ChatAnimation", "loadFromDir style resource not contain json file = " + dentryId);
            clearStyleDir();
            return null;
        } else if (!new File(resourcePath).exists()) {
            Logger.e("ChatAnimation", "loadFromDir style resource json file not exist = " + dentryId);
            clearStyleDir();
            return null;
        }

        Map<String, String> images = new HashMap<>();
        File imageDir = new File(styleFiles + "/images");
        if (imageDir.exists()) {
            for (File image : imageDir.listFiles()) {
                images.put(image.getName(), image.getPath());
            }
        }

        AnimationStyle style = new AnimationStyle();
        style.setJsonPath(resourcePath);
        style.setImages(images);
        style.setPerformanceStyle(config.getPerformanceStyle());
        style.setCloseAction(config.getCloseAction());
        style.setEvents(config.getEvents());
        if (!TextUtils.isEmpty(config.getResourceLoop())) {
            style.setLoopPath(styleFiles.getPath() + "/" + config.getResourceLoop());
        }
        return style;
    }

    /**
     * An unzip error is only logged, and loadFromDir then decides. If no style can be read, the
     * zip is deleted too, so the next attempt downloads a fresh copy.
     */
    private AnimationMessage loadFromZip() {
        String zipPath = getZipPath();
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return null;
        }
        try {
            ZipExtractor.unzip(zipPath, getStyleDirPath() + "/");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ChatAnimation", "loadFromZip unzip file dentryId = " + dentryId);
        }

        AnimationMessage load = loadFromDir();
        if (load == null) {
            deleteZip();
        }
        return load;
    }

    /**
     * With retryCount at 0, 1 and 2 a download starts. The call made at 3 unregisters the
     * listener, fails the shared subject and clears it, so a later observe() starts loading again.
     */
    final void retryDownload() {
        if (retryCount >= 3) {
            Logger.e("ChatAnimation", "download retry count 3 dentryId = " + dentryId);
            DownloadManager.INSTANCE.unregisterDownloadListener(downloadListener);
            styleSubject.onError(new Exception("load zip faild dentryId=" + dentryId));
            styleSubject = null;
            return;
        }
        retryCount++;
        String dentryIdtype = dentryId + ".zip";
        DownloadOptions option = new DownloadOptionsBuilder().fileName(dentryIdtype).parentDirPath(getRootDir()).build();
        DownloadManager.INSTANCE.registerDownloadListener(getContext(), downloadListener);
        DownloadManager.INSTANCE.start(getContext(), getDownloadUrl(), option);
    }

    /**
     * Returns null when neither the folder nor the zip gave a style, after starting a download.
     */
    final AnimationMessage load() {
        AnimationMessage style = loadFromDir();
        if (style == null) {
            style = loadFromZip();
        }
        if (style == null) {
            retryDownload();
        }
        return style;
    }

    final void startLoading() {
        Observable.create(new StyleLoadOnSubscribe(this)).filter(new StyleFilter(this)).subscribeOn(Schedulers.io()).subscribe(new StyleLoadSubscriber(this));
    }

    DownloadObserver.OnDownloadLisener downloadListener = new StyleDownloadListener(this);

    public Observable<AnimationMessage> observe() {
        if (null != cachedStyle) {
            return Observable.just(cachedStyle);
        }
        // (kept here: a fast load clears the field before this returns)
        BehaviorSubject<AnimationMessage> subject = styleSubject;
        if (null == subject) {
            subject = styleSubject = BehaviorSubject.create();
            startLoading();
        }
        return subject.asObservable();
    }
}
