/*
 * Handles recording requests from the H5 player, each naming an audio id that is turned into one
 * file. playerCall parses the JSON on the UI thread and sends start, stop or delete to their own
 * methods. start asks for storage and microphone permission, then sets up the recorder and reports
 * through startCallback. A stop is reported by the recorder's status listener, or by stopCallback
 * directly on failure. mRecordAudioId and mRecordTime are shared between these steps. destroy and
 * pause both stop any recording in progress.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.audio;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.pad.iclassroom.record.record.inf.RecordStatus;
import com.nd.pad.iclassroom.record.record.inf.RecordStatusListener;
import com.nd.pad.iclassroom.record.record.mp3.MP3AudioRecorder;
import com.nd.pad.iclassroom.record.time.MediaTimer;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.player.BaseData;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseCallback;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseRequest;
import com.nd.sdp.courseware.exercisemaster.model.player.RecordStopData;
import com.nd.sdp.courseware.exercisemaster.presenter.BaseSubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IParentPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IPlayerEventProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.ISubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.task.DeleteResourceTask;
import com.nd.sdp.courseware.exercisemaster.utils.VoiceFileUtil;

import java.io.File;

import permissioncheck.IPermissionClient;
import permissioncheck.PermissionUtil;

/**
 * 录音功能处理
 */
public class RecordAudioPresenter extends BaseSubPresenter implements IPlayerEventProcessor {
    private static final String STOP = "stop";
    private static final String START = "start";
    private static final String DELETE = "delete";
    private static final String TAG = "ExerciseMasterPresenter";
    /**
     * Passed by playerCall as the time limit; since it is not above 0, start hands -1 to the
     * recorder.
     */
    private final int DEF_LIMIT_TIME = -1;

    //H5回调需要的 event key
    private final String mPlayerEventKey = "Recorder";
    private final String mPlayerCallBackEventKey = "RecorderCallback";

    /**
     * Set by start; stays null until the first start passes validation, which makes stopRecord
     * report failure.
     */
    private MP3AudioRecorder mRecorder;
    /**
     * Id of the last recording that started successfully; it is not cleared after a stop, so stop
     * and pause still compare against it.
     */
    private String mRecordAudioId;
    /**
     * Volatile because it is written from the recorder's timer listener and read in stopCallback;
     * it keeps the last reported time until the next recording overwrites it.
     */
    private volatile int mRecordTime;//录音时长

    @Override
    public ISubPresenter create(@NonNull IParentPresenter presenter) {
        super.create(presenter);
        mParent.registerPlayerProcessor(mPlayerEventKey, this);
        return this;
    }

    @Override
    public void destroy() {
        // Goes through stopRecord even with no recording, so a null id produces a failure stop
        // callback.
        stopRecord(mRecordAudioId);
        if (mParent != null) {
            mParent.unRegisterPlayerProcessor(mPlayerEventKey, this);
        }
    }

    @Override
    public boolean playerCall(String eventName, final String eventData) {
        // Always returns false on every path; the actual work is posted to the UI thread, and any
        // result reaches H5 through callbacks.
        Log.d(TAG, "playerCall eventName:" + eventName + ";eventData:" + eventData);
        if (mParent.getActivity() == null) {
            Log.e(TAG, "mParent is null");
            return false;
        }
        mParent.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the posted Runnable, so a bad payload is only logged and
                // H5 gets no callback.
                PlayerBaseRequest<BaseData> recordAudioData = ObjectMapperUtils.createFromJson(eventData, PlayerBaseRequest.class, BaseData.class);
                if (recordAudioData == null || recordAudioData.getData() == null) {
                    Log.e(TAG, "recordAudioData is null");
                    return;
                }

                String type = recordAudioData.getType();
                switch (type) {
                    case START:
                        start(DEF_LIMIT_TIME, recordAudioData.getData().getId());
                        break;
                    case STOP:
                        stop(recordAudioData.getData().getId());
                        break;
                    case DELETE:
                        delete(recordAudioData.getData().getId());
                        break;
                    default:
                        Log.e(TAG, "无法处理 " + type);
                        break;
                }
            }
        });
        return false;
    }

    /**
     * 开始录音；录音成功后，调用 {@link #startCallback(int, String)}
     * @param timeLimit 录音时长限制
     * @param id 音频id
     */
    private void start(final int timeLimit, final String id) {
        // All checks and recorder setup run only after the three permissions are granted; every
        // failure path reports -1 through startCallback.
        PermissionUtil.request(mContext, new IPermissionClient() {
            @Override
            public void onSuccess(Context context) {
                // 检查id
                if (TextUtils.isEmpty(id)) {
                    Log.e(TAG, "id is null");
                    startCallback(-1, id);
                    return;
                }
                // Rejects ids that would put the file outside the voice directory, such as "../x".
                if (!isSingleNameId(id)) {
                    Log.e(TAG, "id is invalid");
                    startCallback(-1, id);
                    return;
                }

                //检查 音频文件存储路径
                String audioPath = VoiceFileUtil.getVoicePath(RecordAudioPresenter.this.mContext.getApplicationContext(), id);
                if (TextUtils.isEmpty(audioPath)) {
                    Log.e(TAG, "audioPath is null");
                    startCallback(-1, id);
                    return;
                }
                Log.e(TAG, "audioPath:" + audioPath);
                mRecorder = MP3AudioRecorder.getInstance();
                //停止正在录制的音频
                if (mRecorder.isRecording()) {
                    stopRecord(mRecordAudioId);
                }
                boolean initResult = mRecorder.createAudio(new File(audioPath));
                if (!initResult) {
                    Log.e(TAG, "create Audio fail");
                    startCallback(-1, id);
                    return;
                }
                //录音时间监听
                mRecorder.setTimerListener(new MediaTimer.TimerListener() {
                    @Override
                    public void onTimeResult(int time) {
                        mRecordTime = time;
                    }
                });
                //录音结果监听
                mRecorder.setStatusListener(new RecordStatusListener() {
                    @Override
                    public void onStatusChange(RecordStatus pRecordStatus) {
                        // Both a natural end and an explicit stop report success here with the
                        // recorded file path. stopRecord relies on this listener and does not send
                        // its own success callback.
                        if (RecordStatus.STATUS_END.equals(pRecordStatus)
                                || RecordStatus.STATUS_STOP.equals(pRecordStatus)) {

                            //返回音频文件url
                            stopCallback(0, id, mRecorder.getRecordFile().getAbsolutePath());
                        }
                    }

                    @Override
                    public void onFileMake(boolean pB) {

                    }
                });
                // A positive limit is multiplied by 1000, for example 30 becomes 30000; zero or a
                // negative value gives -1.
                int timeLimitMultiOneTousand = -1;
                if (timeLimit > 0) {
                    timeLimitMultiOneTousand = timeLimit * 1000;
                }
                boolean startResult = mRecorder.start(timeLimitMultiOneTousand);
                if (startResult) {
                    Log.e(TAG, "start Audio success");
                    startCallback(0, id);
                    // Recorded only after a successful start, so stop(id) later matches only this
                    // id.
                    mRecordAudioId = id;
                } else {
                    Log.e(TAG, "start Audio fail");
                    startCallback(-1, id);
                }
            }

            @Override
            public void onFailure(Context context) {
                Log.e(TAG, "permission request fail");
                startCallback(-1, id);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 调用H5脚本，通知录音已开始
     * @param state 录音开始结果 0 成功 -1 失败
     * @param audioId 音频id
     */
    private void startCallback(int state, String audioId) {
        sendCallback(START, state, audioId, null);
    }

    /**
     * 结束录音
     * @param audioId 音频id
     */
    private void stop(String audioId) {
        Log.d(TAG, "stop id:" + audioId + ";mRecordAudioId:" + mRecordAudioId);
        // A stop for any other id is ignored and sends no callback.
        if (TextUtils.equals(audioId, mRecordAudioId)) {
            stopRecord(audioId);
        } else {
            Log.d(TAG, "当前需要停止的音频资源不一致");
        }
    }

    /**
     * 结束录音
     * @param id 音频id
     */
    private void stopRecord(String id) {
        if (TextUtils.isEmpty(id) || mRecorder == null) {
            Log.e(TAG, "id OR mRecorder is null");
            stopCallback(-1, id, "");
            return;
        }
        // On success nothing is sent here; the status listener sends the stop callback with the
        // file path.
        boolean stopResult = mRecorder.stop();
        if (!stopResult) {
            stopCallback(-1, id, "");
        }
    }

    /**
     * 录音停止后，调用H5脚本
     * @param state 0 成功 -1 失败
     * @param id 音频id
     * @param audioUrl 音频文件地址
     */
    private void stopCallback(int state, String id, String audioUrl) {
        // Built by hand rather than through sendCallback because the stop payload also carries the
        // file URL and mRecordTime.
        PlayerBaseCallback<BaseData> callbackData = new PlayerBaseCallback<>();
        callbackData.setType(STOP);
        callbackData.setStatus(state);

        RecordStopData recordStopData = new RecordStopData();
        // Empty id or URL are left unset; time is always included, even on failure.
        if (!TextUtils.isEmpty(id)) {
            recordStopData.setId(id);
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            recordStopData.setUrl(audioUrl);
        }
        recordStopData.setTime(mRecordTime);
        callbackData.setData(recordStopData);

        String json = ObjectMapperUtils.writeValueAsString(callbackData);
        Log.d(TAG, "playCallback:" + json);
        mParent.triggerEvent(mPlayerCallBackEventKey, json);
    }

    /**
     * 删除音频文件
     * @param audioId 音频id
     */
    private void delete(final String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            Log.e(TAG, " delete fail, id is null");
            deleteCallback(-1, audioId);
            return;
        }
        if (!isSingleNameId(audioId)) {
            Log.e(TAG, " delete fail, id is invalid");
            deleteCallback(-1, audioId);
            return;
        }
        // Deletion completes asynchronously; the listener maps the boolean result to 0 or -1
        // before calling deleteCallback.
        DeleteResourceTask deleteResourceTask = new DeleteResourceTask();
        deleteResourceTask.setDeleteListener(new DeleteResourceTask.IDeleteListener() {
            @Override
            public void deleteResult(boolean isSuccess) {
                Log.d(TAG, "delete audio file result:" + isSuccess);
                int state = -1;
                if (isSuccess) {
                    state = 0;
                }
                deleteCallback(state, audioId);
            }
        });
        String audioPath = VoiceFileUtil.getVoicePath(mContext.getApplicationContext(),audioId);
        Log.d(TAG, "delete audio file url:" + audioPath);
        deleteResourceTask.execute(audioPath);
    }

    /**
     * 删除音频文件后，调用H5回调
     * @param state 0 成功 -1 失败
     * @param audioId 音频id
     */
    private void deleteCallback(int state, String audioId) {
        sendCallback(DELETE, state, audioId, null);
    }

    /**
     * 音频id只能是单个文件名，不能包含目录
     * @param id 音频id
     */
    private boolean isSingleNameId(String id) {
        if (".".equals(id) || "..".equals(id)) {
            return false;
        }
        if (id.indexOf('/') >= 0 || id.indexOf('\\') >= 0 || id.indexOf(File.separatorChar) >= 0) {
            return false;
        }
        // Final guard: File.getName returns only the last path segment, so any id that would still
        // be read as a path fails the equality.
        return new File(id).getName().equals(id);
    }

    /**
     * 调用H5脚本
     * @param action 动作类型
     * @param state 动作状态
     * @param id 音频id
     * @param audioUrl 音频文件路径
     */
    private void sendCallback(String action, int state, String id, String audioUrl) {
        sendCallbackToH5(mPlayerCallBackEventKey, action, state, id, audioUrl);
    }

    @Override
    public void pause() {
        super.pause();
        // Skipped only if no recording has ever started; otherwise stopRecord runs even when the
        // recording has already ended.
        if (!TextUtils.isEmpty(mRecordAudioId)) {
            stopRecord(mRecordAudioId);
        }
    }

}
