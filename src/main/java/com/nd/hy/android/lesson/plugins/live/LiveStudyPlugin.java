/*
 * Records which stretches of a live lesson's recording a logged-in user watched, and uploads them
 * to the live progress service. Playback events from the event bus open and close StudyProgress
 * segments. Each closed segment joins a pending queue, and a background loop uploads that queue
 * about once a second while playback runs or segments wait. Sessions come from a
 * ReportSessionHelper built when a live resource opens, which calls back into getSession. Upload
 * failures are handled on the main thread: a kick stops reporting, and network errors keep the
 * batch for a later retry.
 */
package com.nd.hy.android.lesson.plugins.live;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.StudyProgress;
import com.nd.hy.android.lesson.data.model.LiveUploadDataParam;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.model.UserLiveVo;
import com.nd.hy.android.lesson.data.store.CreateLiveSessionStore;
import com.nd.hy.android.lesson.data.store.UploadLiveProgressStore;
import com.nd.hy.android.lesson.plugins.report.IReportCall;
import com.nd.hy.android.lesson.plugins.report.ReportSessionHelper;
import com.nd.hy.android.lesson.utils.BizErrorUtil;
import com.nd.hy.android.lesson.utils.ELessonMacUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveStudyPlugin extends AbsCsPlugin implements IReportCall {

    /**
     * Length in seconds of the segment recorded when a live finishes: a position of 125 gives the
     * segment 125 to 155.
     */
    public static final int DEFAULT_REPORT_INTERVAL = 30;
    private static final String TAG = LiveStudyPlugin.class.getName();

    private static final String PLAY_ACTION = "play_action";
    private static final String CURRENT_POSITION = "current_position";
    private static final String SEEK_TO = "seek_to";

    private static final String ACTION_PLAY = "action_play";
    private static final String ACTION_PAUSE = "action_pause";
    private static final String ACTION_SEEK = "action_seek";
    private static final String ACTION_FINISH = "action_finish";
    private static final String ACTION_REPORT = "action_report";

    /**
     * Pending closed segments waiting for upload. The list is static, so every instance shares it;
     * it is cleared on OPEN and swapped out under the lock in uploadProgress.
     */
    private static List<StudyProgress> studyProgressInfoList = new ArrayList<>();

    /**
     * Batches that failed with a network error; setRecordProgressEnd moves them back into the
     * pending queue.
     */
    private List<StudyProgress> errorProgressInfoList = new ArrayList<>();

    /**
     * The open segment, started by setRecordProgressStart and closed by setRecordProgressEnd; null
     * when no segment is open.
     */
    private StudyProgress studyProgressInfo;

    /**
     * True between play and pause or finish, which keeps the upload loop alive even while the
     * queue is empty.
     */
    private boolean isRecordPlay;

    /**
     * Passed to refreshAfterProgress after a successful upload; set on CLOSE, live finish and
     * record finish, and reset on OPEN.
     */
    private boolean forceRefresh;

    /**
     * Cleared when the user is kicked, which ends the upload loop; OPEN sets it again.
     */
    private boolean canReport = true;

    private ReportSessionHelper sessionHelper;
    /**
     * The running upload loop, read and written under this object's lock; null means no loop runs,
     * and resetTask then starts one.
     */
    private RecordUploadTask mRecordUploadTask;

    private class RecordUploadTask extends SafeAsyncTask {
        private RecordUploadTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Object call() throws Exception {
            PlatformCourseInfo courseInfo = getPlatformCourseInfo();
            while (true) {
                synchronized (LiveStudyPlugin.this) {
                    // A loop that is no longer the current one ends without touching the field.
                    if (mRecordUploadTask != this) {
                        return null;
                    }
                    // The loop ends once nothing is pending and playback has stopped, or reporting
                    // is off; clearing the field lets resetTask start a fresh loop later.
                    if (!((!studyProgressInfoList.isEmpty() || isRecordPlay) && canReport)) {
                        mRecordUploadTask = null;
                        return null;
                    }
                }
                // The upload blocks on the network, so it runs outside the lock; these periodic
                // uploads use report type 2, while the live-finish upload uses 1.
                uploadProgress(courseInfo, 2);
                Thread.sleep(1000);
            }
        }
    }

    public LiveStudyPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPause() {
        // Events arrive only between onResume and onPause.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        switch (action) {
            case OPEN:
                // OPEN resets all reporting state; clearing mRecordUploadTask makes a running loop
                // exit at its next check, because it is no longer the current loop.
                canReport = true;
                forceRefresh = false;
                studyProgressInfo = null;
                if (errorProgressInfoList != null) {
                    errorProgressInfoList.clear();
                }
                synchronized (this) {
                    mRecordUploadTask = null;
                    if (studyProgressInfoList != null) {
                        studyProgressInfoList.clear();
                    }
                }
                // Only live and record-ready resources get a session helper, whose sessions every
                // later upload uses.
                if (platformResource.getType() == ResourceType.LESSON_LIVE_RECORD_READY || platformResource.getType() == ResourceType.LESSON_LIVE) {
                    sessionHelper = new ReportSessionHelper(getPlatformCourseInfo(), platformResource, this);
                    sessionHelper.initSessionAsync();
                }
                break;
            case CLOSE:
                // Makes the next successful upload ask for a forced refresh.
                forceRefresh = true;
                break;
        }

        return super.onBeforeResourceAction(action, platformResource);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.LiveFinish")
    private void liveFinish(final MapScriptable mapScriptable) {
        forceRefresh = true;
        String resourceId = (String) mapScriptable.get("resource_id");
        String courseId = (String) mapScriptable.get("type_id");
        PlatformCourseInfo mPlatformCourseInfo = getPlatformCourseInfo();
        // Ignores events missing ids or meant for another course.
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(courseId) || mPlatformCourseInfo == null || !courseId.equals(mPlatformCourseInfo.getCourseId())) {
            return;
        }
        int position = 0;
        try {
            // The position arrives in milliseconds and is cut to whole seconds, so 125400 becomes
            // 125; a missing or non-integer value leaves 0.
            position = ((int) mapScriptable.get(CURRENT_POSITION)) / 1000;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Records a fixed 30-second segment from the current position and uploads it at once on
        // the calling thread, without waiting for the loop.
        setRecordProgressStart(position);
        setRecordProgressEnd(position + DEFAULT_REPORT_INTERVAL);
        uploadProgress(mPlatformCourseInfo, 1);
    }

    private void onRecordPlay(int currTime) {
        isRecordPlay = true;
        // Makes sure a loop is running before the segment opens.
        resetTask();
        setRecordProgressStart(currTime);
    }

    private void onRecordPause(int currTime) {
        setRecordProgressEnd(currTime);
        isRecordPlay = false;
    }

    private void onRecordSeekTo(int currTime, int seekToTime) {
        // A seek closes the watched stretch at the old position and opens a new one at the target.
        setRecordProgressEnd(currTime);
        setRecordProgressStart(seekToTime);
    }

    private void onRecordFinish(int currTime) {
        setRecordProgressEnd(currTime);
        isRecordPlay = false;
        forceRefresh = true;
    }

    /**
     * Starts a loop only when none is current, so repeated plays never run two loops together.
     */
    private synchronized void resetTask() {
        if (mRecordUploadTask == null) {
            mRecordUploadTask = new RecordUploadTask();
            mRecordUploadTask.execute();
        }
    }

    @SuppressWarnings("unused")
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.RecordProgress")
    private void uploadRecordProgress(final MapScriptable mapScriptable) {

        String resourceId = (String) mapScriptable.get("resource_id");
        String courseId = (String) mapScriptable.get("type_id");
        PlatformCourseInfo mPlatformCourseInfo = getPlatformCourseInfo();
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(courseId) || mPlatformCourseInfo == null || !courseId.equals(mPlatformCourseInfo.getCourseId())) {
            return;
        }
        String action = (String) mapScriptable.get(PLAY_ACTION);
        int position = 0;
        try {
            position = ((int) mapScriptable.get(CURRENT_POSITION)) / 1000;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Action strings that match no case are ignored.
        switch (action) {
            case ACTION_PLAY:
                onRecordPlay(position);
                break;
            case ACTION_PAUSE:
                onRecordPause(position);
                break;
            case ACTION_SEEK:
                int seekPosition = 0;
                try {
                    seekPosition = ((int) mapScriptable.get(SEEK_TO)) / 1000;
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                onRecordSeekTo(position, seekPosition);
                break;
            case ACTION_FINISH:
                onRecordFinish(position);
                break;
            case ACTION_REPORT:
                onReport(position);
                break;
        }
    }

    /**
     * Closes the open segment and reopens it at the same position, so the watched stretch so far
     * can upload while playback continues.
     */
    private void onReport(int position) {
        setRecordProgressEnd(position);
        setRecordProgressStart(position);
    }

    /**
     * Does nothing for a logged-out user; otherwise it replaces any open segment, discarding it,
     * and stamps the wall-clock start in seconds.
     */
    private synchronized void setRecordProgressStart(int currPosition) {
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        studyProgressInfo = new StudyProgress();
        studyProgressInfo.setStartPosition(currPosition);
        studyProgressInfo.setStartTime((int) (System.currentTimeMillis() / 1000));
    }

    private synchronized void setRecordProgressEnd(int currPosition) {
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        if (studyProgressInfo != null) {
            // A zero-length segment is dropped without being queued.
            if (currPosition != studyProgressInfo.getStartPosition()) {
                // When the position went backwards, the ends are swapped and the start time is
                // moved back: a start of 100 at time T and a current position of 40 give positions
                // 40 to 100 and times T-60 to T.
                if (currPosition < studyProgressInfo.getStartPosition()) {
                    studyProgressInfo.setEndPosition(studyProgressInfo.getStartPosition());
                    studyProgressInfo.setStartPosition(currPosition);
                    studyProgressInfo.setEndTime(studyProgressInfo.getStartTime());
                    studyProgressInfo.setStartTime(studyProgressInfo.getStartTime() - studyProgressInfo.getEndPosition() + studyProgressInfo.getStartPosition());
                } else {
                    // The end time comes from the position gap, not the clock: a start of 100 at T
                    // and an end of 160 give T+60.
                    studyProgressInfo.setEndPosition(currPosition);
                    studyProgressInfo.setEndTime(studyProgressInfo.getStartTime() + studyProgressInfo.getEndPosition() - studyProgressInfo.getStartPosition());
                }
                if (!studyProgressInfoList.contains(studyProgressInfo)) {
                    studyProgressInfoList.add(studyProgressInfo);
                    // A newly queued segment makes sure the upload loop is running.
                    resetTask();
                }
            }
            studyProgressInfo = null;
        }
        // Earlier failed batches rejoin the queue on every call, even when no segment was open.
        if (errorProgressInfoList != null && !errorProgressInfoList.isEmpty()) {
            studyProgressInfoList.addAll(errorProgressInfoList);
            errorProgressInfoList.clear();
        }
    }

    @Override
    public String getSession(String resourceId, String contextId, String userId) {  //获取直播Session
        // Blocks the calling thread until the store's network call emits; returns the session id,
        // or null when it yields no object.
        UserLiveVo userLiveVo = CreateLiveSessionStore.get(resourceId, contextId, userId).network().toBlocking().first();
        if (userLiveVo != null) {
            return userLiveVo.getId();
        }
        return null;
    }

    private void uploadProgress(PlatformCourseInfo platformCourseInfo, int reportType) {
        if (!studyProgressInfoList.isEmpty()) {
            final List<StudyProgress> listReporting = new ArrayList<>();
            // The queue is copied and cleared under the lock, so segments added during the upload
            // go into the next batch.
            synchronized (this) {
                listReporting.addAll(studyProgressInfoList);
                studyProgressInfoList.clear();
            }
            try {
                final List<LiveUploadDataParam> uploadDataParamList = new ArrayList<>();
                LiveUploadDataParam liveUploadDataParam;
                for (StudyProgress studyProgressInfo : listReporting) {
                    liveUploadDataParam = new LiveUploadDataParam();
                    // Each segment becomes one record: ps and pe are positions in seconds, ts and
                    // te wall times in seconds, and type is the caller's report type.
                    liveUploadDataParam.setPs(studyProgressInfo.getStartPosition());
                    liveUploadDataParam.setPe(studyProgressInfo.getEndPosition());
                    liveUploadDataParam.setTs(studyProgressInfo.getStartTime());
                    liveUploadDataParam.setTe(studyProgressInfo.getEndTime());
                    liveUploadDataParam.setType(reportType);
                    uploadDataParamList.add(liveUploadDataParam);
                }
                Gson gson = new Gson();
                String paramListStr = gson.toJson(uploadDataParamList);
                // The MAC is computed over this exact JSON text of the list that is then sent.
                final String macBody = ELessonMacUtil.getMacBody(paramListStr);
                UploadLiveProgressStore.get(sessionHelper.getCurSession(), sessionHelper.getVerifySession(), macBody, uploadDataParamList).network().toBlocking().first();
                MethodBridgeUtil.refreshAfterProgress(forceRefresh);
            } catch (final Exception e) {
                // handle the failure on the main thread
                Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        // This batch has already left the queue, so unless the error is a network
                        // one it is dropped for good.
                        String code = null;
                        RetrofitError.Kind errorKind = null;
                        if (e instanceof CommonBizException) {
                            CommonBizException commonBizException = (CommonBizException) e;
                            code = commonBizException.getCode();
                            errorKind = commonBizException.getErrorKind();
                        }
                        // A kick stops reporting, shows the hang-up tip, drops the session and
                        // raises the live-quit event; a session timeout only drops the session.
                        if (BizErrorUtil.isKickedAfterVerify(code)) {
                            canReport = false;
                            showMessage(R.string.e_lesson_main_hang_up_tip);
                            sessionHelper.clearSession();
                            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtil.getContext(), "event_ele_live_quit_play", null);
                        } else if (BizErrorUtil.isSessionTimeOut(code)) {
                            sessionHelper.clearSession();
                        }
                        if (BizErrorUtil.isNetworkError(errorKind)) {
                            // Network failures keep the batch for retry the next time a segment
                            // closes.
                            errorProgressInfoList.addAll(listReporting);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }
    }
}
