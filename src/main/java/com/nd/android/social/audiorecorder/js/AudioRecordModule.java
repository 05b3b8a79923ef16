/*
 * Exposes an asynchronous JavaScript method that opens the audio recording dialog and sends the
 * recording back through the bridge context. startAudioRecord reads optional settings from the
 * JSON parameter and falls back to defaults. Then, on the activity's UI thread, it builds an
 * AudioRecordDialog, attaches a result listener and shows it. The listener turns the dialog's
 * AudioInfo into a JSON result and passes it to context.success. When the dialog returns no
 * AudioInfo, the listener first fires a rerecord event built from the module's entry name and then
 * sends an empty result.
 */
package com.nd.android.social.audiorecorder.js;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js 录音模块<br>
 * 录音结果通过 startAudioRecord 回调返回
 */
public final class AudioRecordModule implements IJsModule {
    public static final String TAG = "AudioRecordModule";
    /**
     * getEntryName returns this name, and the rerecord event name is built from it, so changing it
     * changes both.
     */
    public static final String MODULE_NAME = "com.nd.social.mui-audio";
    /** 录音最大时长 **/
    public static final String MAX_DURATION = "max_duration";
    public static final String SUPPORT_MERGE = "support_merge";
    /**
     * FILE_URI and DURATION are read from the request and also written into the result JSON, so
     * the same key names serve both directions.
     */
    public static final String FILE_URI = "file_uri";
    public static final String DURATION = "duration";
    public static final String RECORD_CLICK = "record_click";
    public static final String COUNT_DOWN = "count_down";
    /** 文件大小 **/
    public static final String FILE_SIZE = "file_size";
    /** 文件 UUID **/
    public static final String UUID = "uuid";

    /**----------------------

    常用方法

     ----------------------*/
    @JsMethod(sync = false)
    public void startAudioRecord(final INativeContext context,
                                 final JSONObject param){
        // With no context the call returns at once, and no result is ever sent back to the caller.
        if (context == null) {
            return;
        }

        //这里需要处理替换主题的问题，这里直接使用Activity，
        //会有主题问题，需要特殊处理一下。
        Activity ac = StyleUtils.contextThemeWrapperToActivity(
                context.getActivity().getContext());
        // Parameter parsing, dialog construction and show all run inside this runnable, which is
        // posted to the activity's UI thread.
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These defaults apply when param is null or a key is absent; each key below
                // overrides its default only when it is present.
                int maxDuration = 300;
                boolean isSupportMerge = false;
                String fileUri = "";
                int duration = 10;
                boolean recordClick = false;
                int countDown = 0;

                if (param != null) {
                    try {
                        if (param.has(MAX_DURATION)) {
                            // optInt yields 0 for a value that is not a number, so
                            // {"max_duration":"abc"} sets the limit to 0 rather than keeping 300.
                            maxDuration = param.optInt(MAX_DURATION);
                        }
                        if (param.has(SUPPORT_MERGE)) {
                            isSupportMerge = param.optBoolean(SUPPORT_MERGE);
                        }
                        if (param.has(FILE_URI)) {
                            fileUri = param.optString(FILE_URI);
                        }
                        if (param.has(DURATION)) {
                            duration = param.optInt(DURATION);
                        }
                        if (param.has(RECORD_CLICK)) {
                            recordClick = param.optBoolean(RECORD_CLICK);
                        }
                        if (param.has(COUNT_DOWN)) {
                            countDown = param.optInt(COUNT_DOWN);
                        }

                    } catch (Exception e) {
                        Logger.w(TAG, "解析参数出错 " + e.getMessage());
                    }
                }

                AudioRecordDialog dialog = new AudioRecordDialog(ac);
                AudioRecordDialog.IOnRecordDialogResultListener l
                        = new AudioRecordDialog.IOnRecordDialogResultListener() {
                    @Override
                    public void onRecordDialogResult(AudioInfo audioInfo) {
                        try {
                            long fileSize = 0;
                            // These locals shadow the request's duration and fileUri; here
                            // duration is the recorded length that getDurationSecond returns.
                            int duration = 0;
                            String fileUri = "";
                            String uuid = "";
                            if (audioInfo != null) {
                                fileSize = audioInfo.getSize();
                                duration = audioInfo.getDurationSecond();
                                fileUri = audioInfo.getUri();
                                // The UUID comes from the temp-file manager, looked up by the
                                // recording's URI.
                                uuid = JsTempFileManager.instance()
                                        .getUUid(audioInfo.getUri());
                            } else {
                                //触发 重新录制 事件
                                AppFactory.instance().getIApfEvent()
                                        .triggerEventAsync(context.getContext(),
                                                "@http@" + MODULE_NAME + ".rerecord", null);
                            }

                            // The result is sent on both paths: a null AudioInfo yields size 0,
                            // duration 0, and an empty uri and uuid.
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put(FILE_SIZE, fileSize);
                            jsonObj.put(DURATION, duration);
                            jsonObj.put(FILE_URI, fileUri);
                            jsonObj.put(UUID, uuid);
                            context.success(jsonObj);
                        } catch (JSONException e) {
                            Logger.w(TAG, "发送结果 json 解析出错 " + e.getMessage());
                        }
                    }
                };

                dialog.setOnRecordDialogResultListener(l);
                dialog.setMaxAudioDuration(maxDuration);
                dialog.setSupportMerge(isSupportMerge);
                dialog.setClickRecord(recordClick);
                dialog.setTimeOutCountDown(countDown);
                // A non-empty file_uri passes an existing recording whose duration is multiplied
                // by 1000, so the default 10 becomes 10000; otherwise null is passed.
                dialog.show(!TextUtils.isEmpty(fileUri) ?
                        new AudioInfo(fileUri, duration * 1000) : null);
            }
        });
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }


}
