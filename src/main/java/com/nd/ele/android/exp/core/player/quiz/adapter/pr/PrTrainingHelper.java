/*
 * Static bridge between the quiz player and an external question-training component. Messages to
 * the component are JSON strings built by PrTrainingMessageEntity with a type name and sent
 * through sendSdpEvent as one app-factory event. Calls from the component save answers into the
 * shared ProblemContext, return a saved answer, upload recorded audio through the content service,
 * and decide whether to exit at once or ask first. Three static fields hold shared state: init
 * sets them, and onDestroy clears the context and the upload list but not the response flag.
 * saveAnswer and requestAnswer do nothing until init has supplied a context.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.FileUtils;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingExitState;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingMessageEntity;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingSaveAnswer;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingUploadInfo;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingUploadResult;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PrTrainingHelper {
    private static final String TAG = "PrTrainingHelper";

    /**
     * Set by init and nulled by onDestroy; saveAnswer and requestAnswer return early while it is
     * null.
     */
    private static ProblemContext sProblemContext;
    /**
     * Ids of uploads that started without DaoException and have not yet reported a result. It
     * stays null until the first such upload, and showExitDialog reads it.
     */
    private static List<String> mUploadingFileIds;
    /**
     * False means analysis mode, in which uploadAudioFile and saveAnswer refuse to act.
     */
    private static boolean mIsResponse;

    public static void init(ProblemContext problemContext, boolean isResponse) {
        sProblemContext = problemContext;
        // Resetting the list keeps pending ids from an earlier page from triggering the exit
        // dialog.
        mUploadingFileIds = null;
        mIsResponse = isResponse;
    }

    public static void onDestroy() {
        sProblemContext = null;
        mUploadingFileIds = null;
    }

    public static void extendSetting(Context context, String data) {
        AnswerConfig.QuestionTypeConfig.PrConfig prConfig = ExpCacheManager.getInstance().getPrConfig();
        if (prConfig == null) {
            // When no PrConfig is cached a PrConfig(10, 10) is used; the component's data is
            // passed back unchanged together with that config.
            prConfig = new AnswerConfig.QuestionTypeConfig.PrConfig(10, 10);
        }
        String sendEventData = PrTrainingMessageEntity.writeValue("receive_extend_setting"
                , new PrTrainingConfig(data, prConfig));
        sendSdpEvent(context, sendEventData);
    }

    public static void uploadAudioFile(final Context context, final PrTrainingUploadInfo uploadInfo) {
        if (!mIsResponse) {
            ExpLog.w(TAG, "Is not response answer");
            return;
        }

        if (uploadInfo == null) {
            ExpLog.e(TAG, "PrTrainingUploadInfo is null.");
            return;
        }

        final CsUploadParam csUploadParam = ExpCacheManager.getInstance().getCsUploadParam();
        if (csUploadParam == null) {
            ExpLog.e(TAG, "csUploadParam is null.");
            return;
        }
        String localUrl = uploadInfo.getRecordFilePath();
        // UUID.fromString throws if the cached session is not a well-formed UUID string.
        UUID session = UUID.fromString(csUploadParam.getSession());
        String path = csUploadParam.getPath();
        IDataProcessListener dataProcessListener = new IDataProcessListener() {
            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                ExpLog.e(TAG, "onNotifyPostFail");
                e.printStackTrace();
                PrTrainingUploadResult uploadResult = PrTrainingUploadResult.createFailure(uploadInfo.getId());
                uploadAudioFileResult(context, uploadResult);
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                ExpLog.d(TAG, "onNotifyBeginExecute");
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                ExpLog.d(TAG, "onNotifyPostExecute");
                Dentry dentry = null;
                // An empty result or unparsable entry is reported back to the component as a
                // failure for that id.
                if (result == null || TextUtils.isEmpty(result.toString())) {
                    ExpLog.e(TAG, "onNotifyPostExecute result is empty, localFilePath = " + localFilePath);
                    uploadAudioFileResult(context, PrTrainingUploadResult.createFailure(uploadInfo.getId()));
                    return;
                }

                try {
                    // A parse failure leaves dentry null, which the check below turns into a
                    // failure result.
                    dentry = ObjectMapperUtils.getMapperInstance().readValue((String) result, Dentry.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (dentry == null) {
                    ExpLog.e(TAG, "dentry is null.");
                    uploadAudioFileResult(context, PrTrainingUploadResult.createFailure(uploadInfo.getId()));
                    return;
                }

                // Success carries a static download URL built from the stored entry's path, not
                // the local file path.
                PrTrainingUploadResult uploadResult = PrTrainingUploadResult.createSuccess(uploadInfo.getId()
                        , CsManager.getDownCsUrlByStatic(dentry.getPath()));
                uploadAudioFileResult(context, uploadResult);
            }
        };

        String fileName = FileUtils.getFileName(localUrl);
        // The remote entry is placed under the cached upload path and keeps the local file's name.
        Dentry dentry = new Dentry.DentryBuilder().setScope(1)
                .setPath(path)
                .setName(fileName).build();
        //上传，设置文件过期周期以天为单位
        ExtendUploadData extendUploadData = new ExtendUploadData();
        // Expiry is set through ExtendUploadData before the upload call; the value is passed as
        // is.
        extendUploadData.setExpireDays(0);
        try {
            dentry.upload(localUrl, extendUploadData, context, session, dataProcessListener, true);
            // The id is tracked only after upload starts without DaoException; a failed start is
            // reported back to the component as a failure.
            if (mUploadingFileIds == null) {
                mUploadingFileIds = new ArrayList<>();
            }
            mUploadingFileIds.add(uploadInfo.getId());
        } catch (DaoException e) {
            e.printStackTrace();
            uploadAudioFileResult(context, PrTrainingUploadResult.createFailure(uploadInfo.getId()));
        }
    }

    public static void saveAnswer(Context context, String data) {
        if (!mIsResponse) {
            ExpLog.w(TAG, "Is not response answer");
            return;
        }
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }
        PrTrainingSaveAnswer trainingAnswer = null;
        try {
            // A parse failure leaves trainingAnswer null and the method returns without touching
            // any answer.
            trainingAnswer = ObjectMapperUtils.getMapperInstance().readValue(data, PrTrainingSaveAnswer.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (trainingAnswer == null) {
            ExpLog.e(TAG, "trainingAnswer is null.");
            return;
        }
        String questionId = trainingAnswer.getQuestionId();
        if (questionId == null) {
            ExpLog.e(TAG, "questionId is null.");
        }

        // The quiz index comes from the question id, and an empty answer is created at that index
        // if none exists.
        int index = ExpPaperManager.findQuizIndexById(questionId);
        Answer answer = sProblemContext.getUserAnswerIfNullCreate(index);
        // 更新结果
        int result = ExpAnswerObtainManager.formatPrTrainingUserAnswerResult(trainingAnswer);
        answer.setResult(result);
        // 更新作答内容
        answer.syncSetContentAndSetWaitSubmitState(result != 16 ? "" : data);
        // 通知作答内容更新
        EventBus.postEventSticky("ele.exp.core.ON_PR_USER_ANSWER_CHANGE", index);
    }


    public static void requestAnswer(Context context, String questionId) {
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }
        // Sends the stored content string back under receive_answer; when no answer exists,
        // nothing is sent.
        int index = ExpPaperManager.findQuizIndexById(questionId);
        Answer answer = sProblemContext.getUserAnswer(index);
        if (answer == null) {
            ExpLog.w(TAG, "no user answer.");
            return;
        }
        String requestAnswer = PrTrainingMessageEntity.writeValue("receive_answer", answer.getContentStr());
        sendSdpEvent(context, requestAnswer);
    }

    public static void showExitDialog(Context context) {
        // The dialog appears only when all three hold: an upload is pending, the overlay
        // permission is granted and this is response mode. Otherwise the exit is sent at once.
        // Example: one upload in flight with permission shows the dialog; once its result arrives
        // the list is empty and a later call exits directly.
        if (mUploadingFileIds != null && !mUploadingFileIds.isEmpty()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED
                && mIsResponse) {
            Dialog pdDialog = new PrTrainingExitDialog(context);
            pdDialog.show();
        } else {
            confirmExit(context);
        }
    }

    public static void confirmExit(Context context) {
        // The exit message carries a fresh PrTrainingExitState, and this is sent both from the
        // dialog and from the adapter's timer.
        String sendEventData = PrTrainingMessageEntity.writeValue("receive_exit", new PrTrainingExitState());
        sendSdpEvent(context, sendEventData);
    }

    private static void uploadAudioFileResult(final Context context, PrTrainingUploadResult uploadResult) {
        // The id leaves the pending list before the result is sent, so a later showExitDialog no
        // longer counts it.
        if (mUploadingFileIds != null && mUploadingFileIds.contains(uploadResult.getId())) {
            mUploadingFileIds.remove(uploadResult.getId());
        }

        String sendEventData = PrTrainingMessageEntity.writeValue("receive_upload_audio_file", uploadResult);
        sendSdpEvent(context, sendEventData);
    }

    private static void sendSdpEvent(Context context, String data) {
        ExpLog.d(TAG, "sendEventData=" + data);

        // The whole JSON message travels under a single key of the map that is passed with the
        // named event.
        MapScriptable<String, String> mapScriptable = new MapScriptable<>();
        mapScriptable.put("key_question_training_receive_message", data);
        AppFactory.instance().triggerEvent(context, "com.nd.sdp.component.questiontraining.receive_message", mapScriptable);
    }

}
