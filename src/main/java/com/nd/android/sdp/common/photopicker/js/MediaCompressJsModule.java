/*
 * Exposes image and video compression to JavaScript under the entry name "sdp.mediacompress". Each
 * async method first runs checkParams, which reports its own failure to the caller. It then takes
 * destFile from the params, or builds a path in the external cache directory. The Thor (image) or
 * Loki (video) job is wrapped in RxJava, runs on the io scheduler and delivers on the main thread.
 * Each emitted file is reported through success with its path and a temp-file UUID, and an error
 * goes through fail with its message.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.android.common.ui.mediacompress.wrapper.rxjava.RxJavaAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaCompressJsModule implements IJsModule {
    private static final String ENTRY_NAME = "sdp.mediacompress";

    private static final String SRC_FILE = "srcFile";
    private static final String DEST_FILE = "destFile";
    private static final String IGNORE_SIZE = "ignoreSize";

    private static final String DEST_UUID = "destUUID";

    public MediaCompressJsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    /**
     * sync = false: the method returns at once and the result reaches the script later through
     * context.success or context.fail.
     */
    @JsMethod(sync = false)
    public void compressImage(INativeContext context, JSONObject params) {
        if (checkParams(context, params)) {
            // The application context is used both for the compressor and for the default cache
            // path.
            Context appContext = context.getContext().getApplicationContext();

            String srcFile = params.optString(SRC_FILE);
            String destFile = params.optString(DEST_FILE);
            if (TextUtils.isEmpty(destFile)) {
                destFile = generalDestFile(appContext, srcFile);
            }

            // optInt falls back to 100 when ignoreSize is missing or not numeric; the value is
            // passed unchanged to ignoreBy.
            int ignoreSize = params.optInt(IGNORE_SIZE, 100);
            // subscribeOn(io) keeps the compression off the calling thread, and
            // observeOn(mainThread) makes success and fail run on the main thread.
            Thor.with(appContext)
                    .load(srcFile)
                    .ignoreBy(ignoreSize)
                    .targetPath(destFile)
                    .adapt(new RxJavaAdapter())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<File>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error's message becomes the "message" field of the failure
                            // result.
                            fail(context, e.getMessage());
                        }

                        @Override
                        public void onNext(File file) {
                            success(context, file);
                        }
                    });
        }
    }

    @JsMethod(sync = false)
    public void compressVideo(INativeContext context, JSONObject params) {
        // The video path takes the same validation and default destination as images, but it has
        // no ignoreSize option.
        if (checkParams(context, params)) {
            Context appContext = context.getContext().getApplicationContext();

            String srcFile = params.optString(SRC_FILE);
            String destFile = params.optString(DEST_FILE);
            if (TextUtils.isEmpty(destFile)) {
                destFile = generalDestFile(appContext, srcFile);
            }

            // VideoFormatStrategy decides the output format; the rest of the chain mirrors
            // compressImage.
            Loki.with()
                    .inPath(srcFile)
                    .outPath(destFile)
                    .mediaFormatStrategy(new VideoFormatStrategy())
                    .adapt(new RxJavaAdapter())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<File>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            fail(context, e.getMessage());
                        }

                        @Override
                        public void onNext(File file) {
                            success(context, file);
                        }
                    });
        }
    }

    /**
     * Builds the name from the source path's hashCode followed by its file name, e.g.
     * "/sdcard/a.jpg" gives something like "-12345a.jpg" in the cache directory. The same source
     * path therefore always maps to the same destination.
     */
    private String generalDestFile(Context context, String srcFile) {
        File cacheDir = context.getExternalCacheDir();
        String tempFileBaseName = srcFile.hashCode() + new File(srcFile).getName();
        File file = new File(cacheDir, tempFileBaseName);
        return file.getAbsolutePath();
    }

    /**
     * Returns true only if srcFile names an existing regular file. On every false path fail has
     * already been called, so the callers simply skip the work.
     */
    private boolean checkParams(INativeContext context, JSONObject params) {
        if (params == null) {
            fail(context, "params == null");
        } else if (!params.has(SRC_FILE)) {
            fail(context, "without key:" + SRC_FILE);
        } else {
            // optString turns a non-string srcFile value into its string form before the existence
            // check.
            String srcFile = params.optString(SRC_FILE);
            File file = new File(srcFile);
            if (!file.exists()) {
                fail(context, SRC_FILE + " isn't exists");
            } else if (!file.isFile()) {
                fail(context, SRC_FILE + " isn't file");
            } else {
                return true;
            }

        }

        return false;
    }

    /**
     * With org.json, putting a null message removes the key, so a throwable without a message
     * yields an empty result object.
     */
    private void fail(INativeContext context, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.fail(result);
    }

    private void success(INativeContext context, File file) {
        JSONObject result = new JSONObject();
        try {
            String path = file.getAbsolutePath();
            result.put(DEST_FILE, path);

            // The UUID from the temp-file manager for the output path is returned as destUUID next
            // to the absolute destFile path.
            String uuid = JsTempFileManager.instance().getUUid(path, false);
            result.put(DEST_UUID, uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.success(result);
    }

}
