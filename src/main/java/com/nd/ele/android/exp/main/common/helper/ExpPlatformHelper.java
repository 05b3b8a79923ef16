/*
 * Serves as the exam module's component entry point for the host app factory. At init it starts
 * the app helper and prepares the QTI player; after init it subscribes the component to a fixed
 * list of event names. receiveEvent turns each event either into an EventBus post or into a call
 * on the oral, PR training, wrong-question or quiz-player helpers. goPage runs an access check,
 * then goPageDirect switches on the page name, reads URL-decoded parameters, rejects bad required
 * ones and launches an activity with a built config. One shared instance is held statically and
 * cleared by onDestroy.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareConfig;
import com.nd.ele.android.exp.ability.vp.record.AbilityRecordActivity;
import com.nd.ele.android.exp.ability.vp.result.AbilityResultActivity;
import com.nd.ele.android.exp.ability.vp.result.AbilityResultConfig;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.container.vp.evaluation.memory.EvaMemoryContainerActivity;
import com.nd.ele.android.exp.container.vp.evaluation.memory.EvaMemoryContainerConfig;
import com.nd.ele.android.exp.container.vp.evaluation.series.EvaSeriesContainerActivity;
import com.nd.ele.android.exp.container.vp.evaluation.series.EvaSeriesContainerConfig;
import com.nd.ele.android.exp.container.vp.exercise.analyse.ExCourseAnalyseContainerActivity;
import com.nd.ele.android.exp.container.vp.exercise.analyse.ExCourseAnalyseContainerConfig;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerActivity;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerConfig;
import com.nd.ele.android.exp.container.vp.exercise.refer.ExCourseReferContainerActivity;
import com.nd.ele.android.exp.container.vp.exercise.refer.ExCourseReferContainerConfig;
import com.nd.ele.android.exp.core.common.helper.WebViewHelper;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.container.brush.StandardBrushContainerActivity;
import com.nd.ele.android.exp.core.container.brush.StandardBrushContainerConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.extra.helper.QuizPlayerViewHelper;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralHelper;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.PrTrainingHelper;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingCode;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingMessageEntity;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingRequestAnswer;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingUploadInfo;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.util.SdpCmpParamUtils;
import com.nd.ele.android.exp.data.util.SdpEventMapUtils;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.sample.MainSampleListContainerActivity;
import com.nd.ele.android.exp.main.sample.MainSampleTestActivity;
import com.nd.ele.android.exp.period.vp.offline.prepare.OfflinePrepareActivity;
import com.nd.ele.android.exp.period.vp.offline.prepare.OfflinePrepareConfig;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareConfig;
import com.nd.ele.android.exp.period.vp.online.result.score.OnlineScoreActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultConfig;
import com.nd.ele.android.exp.period.vp.period.result.score.PeriodScoreActivity;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerConfig;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentActivity;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultActivity;
import com.nd.ele.android.exp.questionnaire.vp.prepare.QuestionnairePrepareActivity;
import com.nd.ele.android.exp.questionnaire.vp.result.QuestionnaireResultActivity;
import com.nd.ele.android.exp.questionnaire.vp.result.QuestionnaireResultConfig;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.sample.WqSampleTestActivity;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonDialogFragment;
import com.nd.ele.android.exp.wq.wqlist.WqListActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 易考的平台帮助类
 */
public class ExpPlatformHelper implements ExpPlatform {

    /**
     * Tag passed to every ExpLog call in this class, so all of its messages can be filtered
     * together.
     */
    private static final String TAG = "ExpPlatformHelper";
    /**
     * Lazily created by getInstance and set back to null by onDestroy, so the next getInstance
     * after a destroy builds a new helper.
     */
    private static ExpPlatform mInstance;

    public ExpPlatformHelper() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only places a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取实例
     */
    public static ExpPlatform getInstance() {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops two threads that both saw null from each creating one. The lock is
        // taken on ExpPlatform.class.
        if (mInstance == null) {
            synchronized (ExpPlatform.class) {
                if (mInstance == null) {
                    mInstance = new ExpPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onInit(ComponentBase componentBase) {
        // Creates app-wide helper state from the component's context; onDestroy later calls
        // destroy on the same helper, so the two must stay paired.
        ExpAppHelper.getInstance().create(componentBase.getContext());

        Context context = componentBase.getContext();
        // Hands the same component context to WebViewHelper to prepare the QTI player during init.
        WebViewHelper.prepareQtiPlayer(context);
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        // Event subscription runs in afterInit, so it happens only after onInit has set up the app
        // helper.
        registerEvent(componentBase);
    }

    /**
     * Each name registered here has a matching case in receiveEvent, because registerEvent uses
     * the event name as the method name. Adding a name here without a case makes it fall into the
     * default branch and be ignored.
     */
    private void registerEvent(ComponentBase componentBase) {

        // Note content from the note editor; it becomes a sticky NoteReturn event for the
        // wrong-question screens.
        registerEvent(componentBase, "event_receive_note_content");
        registerEvent(componentBase, "ELENROLL_STATE_CHANGE");

        // Exam certificate and scroll events are forwarded to the exam pages as plain EventBus
        // posts.
        registerEvent(componentBase, "EVENT_EXAM_CTF_APPLICABLE");

        registerEvent(componentBase, "EVENT_EXAM_SCROLL_TO_TOP");

        // The four oral training calls are passed to OralHelper with a single string read from the
        // event map.
        registerEvent(componentBase, "requestOralTrainingConfigs");
        registerEvent(componentBase, "requestOralTrainingData");
        registerEvent(componentBase, "submitOralTrainingAnswers");
        registerEvent(componentBase, "requestOralTrainingAnalysis");

        // Question training messages carry a nested event type that receiveEvent dispatches a
        // second time.
        registerEvent(componentBase, "com.nd.sdp.component.questiontraining.send_message");
        registerEvent(componentBase, "WQ_SHOW_REASON_SELECTION_DIALOG");

        // Breakpoint exercise results are reposted on EventBus under the same names with the whole
        // parameter map.
        registerEvent(componentBase, "businesscourse_breakpoint_exercise_result");
        registerEvent(componentBase, "businesscourse_breakpoint_exercise_session_result");

        // Enrollment pay-info and buy-button events are renamed to ele.exp.ped keys before
        // reposting.
        registerEvent(componentBase, "ELENROLL_IS_SHOW_PAY_INFO");
        registerEvent(componentBase, "ELENROLL_SHOW_BUY_BTN");
    }

    /**
     * A null component is logged and skipped, so one missing component stops the whole list from
     * registering, but it never throws.
     */
    private void registerEvent(ComponentBase componentBase, String eventName) {
        if (componentBase == null) {
            ExpLog.d(TAG, "componentBase is null.");
            return;
        }
        // The method name sent back to receiveEvent is the event name itself, which is why the
        // receiveEvent switch cases use the same strings.
        String methodName = eventName;
        AppFactory.instance().registerEvent(componentBase.getContext(), eventName, componentBase.getId(), methodName, true);
    }

    @Override
    public void onDestroy() {
        // Releases the app helper first, then drops the singleton, so a later getInstance starts
        // from a fresh object.
        ExpAppHelper.getInstance().destroy();
        mInstance = null;
    }

    /**
     * Routes one incoming event by methodName. A null name is ignored. Branches that read param
     * assume it is non-null. Names with no case, and nested PR training event types with no case,
     * are dropped silently.
     */
    @Override
    public void receiveEvent(Context context, String methodName, MapScriptable param) {
        if (methodName == null) {
            return;
        }
        switch (methodName) {
            case "event_receive_note_content":
                // Values are cast straight to String, so a non-string value in the map throws
                // ClassCastException here. other_data holds the wrong-question id.
                String content = (String) param.get("content");
                String id = (String) param.get("id");
                String wrongQuestionId = (String) param.get("other_data");

                NoteReturn noteReturn = new NoteReturn(wrongQuestionId, id, content);
                // Posted sticky, so a wrong-question screen that subscribes after this event still
                // receives the latest note.
                EventBus.postEventSticky("ele_exp_wq_event_refresh_note", noteReturn);
                break;
            case "ELENROLL_STATE_CHANGE":
                // Sticky as well, so a prepare fragment created after the enrollment change still
                // gets the refresh signal.
                EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
                break;
            case "EVENT_EXAM_CTF_APPLICABLE":
                // Plain post: only subscribers registered at this moment receive it, unlike the
                // sticky posts above.
                EventBus.postEvent("ele.exp.ped.ON_EXAM_CTF_APPLICABLE");
                break;
            case "EVENT_EXAM_SCROLL_TO_TOP":
                EventBus.postEvent("ele.exp.ped.ON_EXAM_SCROLL_TO_TOP");
                break;
            case "requestOralTrainingConfigs":
                // Read through SdpEventMapUtils.readString instead of a direct cast, as in all
                // four oral training cases.
                String code = SdpEventMapUtils.readString(param, "code");
                OralHelper.requestOralTrainingConfigs(context, code);
                break;
            case "requestOralTrainingData":
                String businessId = SdpEventMapUtils.readString(param, "business_id");
                OralHelper.requestOralTrainingData(context, businessId);
                break;
            case "submitOralTrainingAnswers":
                String answerJson = SdpEventMapUtils.readString(param, "json_data");
                OralHelper.submitOralTrainingAnswers(context, answerJson);
                break;
            case "requestOralTrainingAnalysis":
                // Reuses the businessId variable declared in the requestOralTrainingData case,
                // since all cases of a switch share one scope.
                businessId = SdpEventMapUtils.readString(param, "business_id");
                OralHelper.requestOralTrainingAnalysis(context, businessId);
                break;
            case "com.nd.sdp.component.questiontraining.send_message":
                // Falls back to the application context, because every PR training helper call
                // below needs a context.
                if (context == null) {
                    context = AppContextUtil.getContext();
                }
                // Decodes the nested message into PrTrainingMessageEntity; a null result means the
                // key is missing or could not be read, and the event is dropped after logging.
                PrTrainingMessageEntity messageEntity = SdpEventMapUtils.readValue(param, "key_question_training_send_message",
                        PrTrainingMessageEntity.class);
                if (messageEntity == null) {
                    ExpLog.e(TAG, "messageEntity is null.");
                    return;
                }

                ExpLog.d(TAG, "receiveEventData=" + messageEntity.toString());

                String eventType = messageEntity.getEventType();
                if (eventType == null) {
                    ExpLog.e(TAG, "eventType is null.");
                    return;
                }

                // Each event type reads its own typed payload from the entity. A null payload
                // skips the helper call without logging, and unknown types are ignored.
                switch (eventType) {
                    case "upload_audio_file":
                        PrTrainingUploadInfo uploadInfo = messageEntity.readValue(PrTrainingUploadInfo.class);
                        if (uploadInfo != null) {
                            PrTrainingHelper.uploadAudioFile(context, uploadInfo);
                        }
                        break;
                    case "save_answer_request":
                        // Unlike the other cases, saveAnswer receives the raw event data instead
                        // of a decoded payload.
                        PrTrainingHelper.saveAnswer(context, messageEntity.getEventData());
                        break;
                    case "show_exit_dialog":
                        PrTrainingHelper.showExitDialog(context);
                        break;
                    case "extend_setting":
                        PrTrainingCode prTrainingCode = messageEntity.readValue(PrTrainingCode.class);
                        if (prTrainingCode != null) {
                            PrTrainingHelper.extendSetting(context, prTrainingCode.getCode());
                        }
                        break;
                    case "answer_request":
                        PrTrainingRequestAnswer requestAnswer = messageEntity.readValue(PrTrainingRequestAnswer.class);
                        if (requestAnswer != null) {
                            PrTrainingHelper.requestAnswer(context, requestAnswer.getQuestionId());
                        }
                        break;
                    default:
                        break;
                }
                break;

            case "WQ_SHOW_REASON_SELECTION_DIALOG":
                // Every value is cast unchecked and passed unchanged to showDialog; a wrong type
                // under any key throws ClassCastException before the dialog is shown.
                FragmentManager fragmentManager = (FragmentManager) param.get("WQ_FRAGMENTMANAGER");
                String wqId = (String) param.get("WQ_REASON_ID");
                List<UserTag> tagList = (List<UserTag>) param.get("WQ_SELECTED_REASON");
                Observable<String> getWrongQuestionId = (Observable<String>) param.get("WQ_GET_WQ_ID");
                SelectReasonDialogFragment.showDialog(fragmentManager, wqId, tagList, getWrongQuestionId);
                break;
            case "businesscourse_breakpoint_exercise_result":
                // Reposts the whole parameter map under the same event name, so subscribers read
                // the same keys the sender used.
                EventBus.postEvent("businesscourse_breakpoint_exercise_result", param);
                break;
            case "businesscourse_breakpoint_exercise_session_result":
                EventBus.postEvent("businesscourse_breakpoint_exercise_session_result", param);
                break;
            case "ELENROLL_IS_SHOW_PAY_INFO":
                // The two enrollment events are reposted with the whole map under new ele.exp.ped
                // names.
                EventBus.postEvent("ele.exp.ped.isShowPayInfo", param);
                break;
            case "ELENROLL_SHOW_BUY_BTN":
                EventBus.postEvent("ele.exp.ped.isShowBuyBtn", param);
                break;
            case "show_quiz_player_view":
                // Builds the quiz player view from the context and the raw event map.
                QuizPlayerViewHelper.inflateQuizPlayerView(context, param);
                break;
            default:
                break;
        }
    }

    /**
     * Navigation waits for EleAppFactory's access check. It goes ahead when access is granted or
     * when the check itself fails; a denied check only logs and opens nothing.
     */
    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        EleAppFactory.getInstance().checkAccess(new EleAppFactory.EleAppAccessCallBack() {
            {
                // Instance initializer of the anonymous callback; like the one in the constructor,
                // its branch never runs.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedAccess(boolean hasAccess) {
                ExpLog.i(TAG, "hasAccess=" + hasAccess);
                if (hasAccess) {
                    goPageDirect(context, pageUri);
                }
            }

            @Override
            public void onCheckError(Throwable throwable) {
                // On a check error it still navigates, so a failing access service does not block
                // pages. The stack trace is printed afterwards.
                goPageDirect(context, pageUri);
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public boolean isDispatchEvent() {
                return false;
            }
        });
    }

    /**
     * Maps a page name to an activity launch. A null uri or page name logs and returns. Every
     * parameter comes from getParamHaveURLDecoder; a missing parameter reads as null, and unless a
     * case tests it, null is passed on into the config.
     */
    private void goPageDirect(Context context, PageUri pageUri) {
        if (pageUri == null) {
            ExpLog.e(TAG, "pageUrl is null.");
            return;
        }

        ExpLog.i(TAG, "pageUrl=" + pageUri.getPageUrl());

        String pageName = pageUri.getPageName();
        if (pageName == null) {
            ExpLog.e(TAG, "pageName is null.");
            return;
        }

        switch (pageName) {
            case "pk_prepare":
                // pk_id is not checked here, so a missing id reaches PkPrepareActivity as null.
                String pkId = pageUri.getParamHaveURLDecoder("pk_id");
                PkPrepareActivity.launch(context, pkId);
                break;
            case "pk_match":
                pkId = pageUri.getParamHaveURLDecoder("pk_id");

                String pkRivalId = pageUri.getParamHaveURLDecoder("rival_id");
                // Stops users from challenging themselves: a rival id equal to the current user id
                // shows a toast and opens nothing. A null rival id skips the check.
                if (pkRivalId != null && pkRivalId.equals(UcManagerUtil.getUserId())) {
                    CommonToast.show(context, R.string.ele_exp_pk_forbid_challenge_self);
                    return;
                }

                PkChooseOpponentActivity.launch(context, pkId, pkRivalId);
                break;
            case "pk_answer":
                pkId = pageUri.getParamHaveURLDecoder("pk_id");
                String userName = pageUri.getParamHaveURLDecoder("name");
                String isFirstAnswerStr = pageUri.getParamHaveURLDecoder("is_first_answer");
                // parseBoolean gives true only for "true" in any letter case; null, "1" or "yes"
                // all give false.
                boolean isFirstAnswer = Boolean.parseBoolean(isFirstAnswerStr);

                // The empty test runs after the other parameters are read; those reads have no
                // side effects, so the order does not change the outcome.
                if (TextUtils.isEmpty(pkId)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }

                // The name is decoded again by UriDecode on top of getParamHaveURLDecoder, so a
                // doubly encoded value such as "%2520" ends up as a plain space.
                PkContainerConfig pkContainerConfig = new PkContainerConfig.Builder()
                        .setPkId(pkId)
                        .setName(ProtocolUtils.UriDecode(userName))
                        .setFirstAnswer(isFirstAnswer)
                        .build();

                PkContainerActivity.launch(context, pkContainerConfig);
                break;
            case "pk_challenge":
                pkId = pageUri.getParamHaveURLDecoder("pk_id");
                if (TextUtils.isEmpty(pkId)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }

                String rivalIdStr = pageUri.getParamHaveURLDecoder("rival_id");
                // rivalId defaults to 0. Long.valueOf throws NumberFormatException for null or
                // non-numeric text, and that is caught, so a missing id, "abc", "0" or "-5" all
                // end at the check below and are rejected; "42" passes.
                long rivalId = 0;
                try {
                    rivalId = Long.valueOf(rivalIdStr);
                } catch (NumberFormatException e) {
                    ExpLog.w(TAG, e.getMessage());
                }

                if (rivalId <= 0) {
                    ExpLog.e(TAG, "rivalId is invalid.");
                    return;
                }

                pkContainerConfig = new PkContainerConfig.Builder()
                        .setPkId(pkId)
                        .setRivalId(rivalId)
                        .setPkChallenge(true)
                        .build();

                PkContainerActivity.launch(context, pkContainerConfig);
                break;
            case "pk_result":
                String pkRecordId = pageUri.getParamHaveURLDecoder("pk_record_id");
                // An empty time string is treated the same as a missing one, which selects the
                // launch without a time.
                String userLatestAnswerTime = pageUri.getParamHaveURLDecoder("user_latest_answer_time");

                // 根据是否存在 userLatestAnswerTime 选择启动方式
                if (TextUtils.isEmpty(userLatestAnswerTime)) {
                    PkChallengeResultActivity.launch(context, pkRecordId);
                } else {
                    PkChallengeResultActivity.launch(context, pkRecordId, userLatestAnswerTime);
                }
                break;
            case "wq_set":
                String wqSetType = pageUri.getParamHaveURLDecoder("type");
                String wqSetUserId = pageUri.getParamHaveURLDecoder("user_id");
                WqSetActivity.launch(context, wqSetType, wqSetUserId);
                break;
            case "wq_online_exam_list":
                String wqTitle = pageUri.getParamHaveURLDecoder("exam_name");
                // The online exam id is wrapped in a single TagParam of type online_exam, and this
                // list is the only filter passed to the wrong-question list.
                String wqOnlineExanId = pageUri.getParamHaveURLDecoder("online_exam_id");
                TagParam tagParam = new TagParam();
                tagParam.setType("online_exam");
                tagParam.setValue(wqOnlineExanId);
                ArrayList<TagParam> tagParams = new ArrayList<>();
                tagParams.add(tagParam);
                WqListActivity.launch(context, wqTitle, null, null, Component.ONLINE_EXAM, tagParams, null);
                break;
            case "exam_prepare":
                String periodExamId = pageUri.getParamHaveURLDecoder("periodic_exam_id");
                // A missing or empty periodic exam id logs and opens nothing.
                if (TextUtils.isEmpty(periodExamId)) {
                    ExpLog.e(TAG, "periodExamId is null.");
                    return;
                }

                PeriodPrepareActivity.launch(context, new PeriodPrepareConfig.Builder().setPeriodExamId(periodExamId).build());

                break;
            case "exam_result":
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                String showRestartBtnStr = pageUri.getParamHaveURLDecoder("show_restart_button");
                // show_restart_button is off unless the value is "true" in any letter case.
                boolean showRestartBtn = Boolean.parseBoolean(showRestartBtnStr);
                // The answer time is optional. A missing value stays null, and a non-numeric value
                // throws inside parseLong before the assignment, so it also stays null. For
                // example, "12345" gives 12345L and "12a" gives null.
                Long userLatestAnswerTimeLong = null;
                String userLatestAnswerTimeStr = null;
                try {
                    userLatestAnswerTimeStr = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                    if (userLatestAnswerTimeStr != null) {
                        userLatestAnswerTimeLong = Long.parseLong(userLatestAnswerTimeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The session id is required; an empty one stops the launch even when the time
                // parsed.
                if (TextUtils.isEmpty(sessionId)) {
                    ExpLog.e(TAG, "sessionId is null.");
                    return;
                }

                PeriodResultActivity.launch(context, new PeriodResultConfig.Builder()
                        .setSessionId(sessionId)
                        .setShowRestartBtn(showRestartBtn)
                        .setUserLatestAnswerTime(userLatestAnswerTimeLong)
                        .build());
                break;
            case "exam_score_result":
                sessionId = pageUri.getParamHaveURLDecoder("session_id");
                // Both variables are declared in the exam_result case and are in scope here but
                // not assigned on this path, so they must be set to null before use.
                userLatestAnswerTimeLong = null;
                userLatestAnswerTimeStr = null;
                try {
                    userLatestAnswerTimeStr = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                    if (userLatestAnswerTimeStr != null) {
                        userLatestAnswerTimeLong = Long.parseLong(userLatestAnswerTimeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(sessionId)) {
                    ExpLog.e(TAG, "sessionId is null.");
                    return;
                }

                PeriodScoreActivity.launch(context,
                                           new PeriodScoreActivity.Config.Builder()
                                                .setSessionId(sessionId)
                                                .setUserLatestAnswerTime(userLatestAnswerTimeLong)
                                                .build());
                break;
            case "online_exam":
                // No check on the id; a missing online_exam_id launches the prepare page with null
                // and type ONLINE.
                String onlineExamId = pageUri.getParamHaveURLDecoder("online_exam_id");
                OnlinePrepareActivity.launch(context, new OnlinePrepareConfig.Builder()
                        .setOnlineExamId(onlineExamId)
                        .setType(OnlinePrepareConfig.Type.ONLINE)
                        .build());
                break;
            case "online_exam_score_result":
                sessionId = pageUri.getParamHaveURLDecoder("session_id");
                userLatestAnswerTimeLong = null;
                userLatestAnswerTimeStr = null;
                try {
                    userLatestAnswerTimeStr = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                    if (userLatestAnswerTimeStr != null) {
                        userLatestAnswerTimeLong = Long.parseLong(userLatestAnswerTimeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(sessionId)) {
                    ExpLog.e(TAG, "sessionId is null.");
                    return;
                }

                OnlineScoreActivity.launch(context, new OnlineScoreActivity.Config.Builder()
                        .setSessionId(sessionId)
                        .setUserLatestAnswerTime(userLatestAnswerTimeLong)
                        .build());
                break;
            case "offline_exam":
                // offline_exam_id is passed unchecked, like the online exam id.
                String offlineExamId = pageUri.getParamHaveURLDecoder("offline_exam_id");
                OfflinePrepareActivity.launch(context, new OfflinePrepareConfig.Builder().setOfflineExamId(offlineExamId).build());
                break;
            case "exercise_course_brush":
                String epcbSessionId = pageUri.getParamHaveURLDecoder("session_id");
                // The result cmp is built by plain string concatenation from the decoded values,
                // without re-encoding. A missing parameter appears as the text "null". For
                // example, session s1 and course c1 with no tags give
                // "...result?session_id=s1&course_id=c1&tag_type=null&tag_value=null".
                String resultCmp = "cmp://com.nd.sdp.component.e-exercise-course"
                        + "/result?session_id=" + epcbSessionId
                        + "&course_id=" + pageUri.getParamHaveURLDecoder("course_id")
                        + "&tag_type=" + pageUri.getParamHaveURLDecoder("tag_type")
                        + "&tag_value=" + pageUri.getParamHaveURLDecoder("tag_value");
                StandardBrushContainerActivity.launch(context, new StandardBrushContainerConfig.Builder()
                        .setSessionId(epcbSessionId)
                        .setResultCmp(resultCmp)
                        .setIsMarkCando(isMarkCando(pageUri))
                        .build());
                break;
            case "exercise_course_response":
                String epcrSessionId = pageUri.getParamHaveURLDecoder("session_id");
                // The response mode points to smart_result and carries only the session and course
                // ids, not the tag pair.
                String resultCmp2 = "cmp://com.nd.sdp.component.e-exercise-course"
                        + "/smart_result?session_id=" + epcrSessionId
                        + "&course_id=" + pageUri.getParamHaveURLDecoder("course_id");
                StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                        .setSessionId(epcrSessionId)
                        .setResultCmp(resultCmp2)
                        .setTitleShowTimer(true)
                        .setOpenAnswerDispatcher(true)
                        .setIsMarkCando(isMarkCando(pageUri))
                        .build());
                break;
            case "exercise_course_refer":
                ExCourseReferContainerActivity.launch(context, new ExCourseReferContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setIsMarkCando(isMarkCando(pageUri))
                        .build());
                break;
            case "exercise_course_analyse":
                // Analysis takes the raw tag parameters as separate config fields instead of a
                // built cmp, and hides question scores.
                ExCourseAnalyseContainerActivity.launch(context, new ExCourseAnalyseContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setCourseId(pageUri.getParamHaveURLDecoder("course_id"))
                        .setTagType(pageUri.getParamHaveURLDecoder("tag_type"))
                        .setTagValue(pageUri.getParamHaveURLDecoder("tag_value"))
                        .setIsShowQuestionScore(false)
                        .build());
                break;
            case "exercise_play":
                String epc2SessionId = pageUri.getParamHaveURLDecoder("session_id");
                // The cmp uses epc2SessionId, while setSessionId reads the same parameter again;
                // both hold the same value.
                String resultCmp3 = "cmp://com.nd.sdp.component.elearning-businesscourse"
                                    + "/result?session_id=" + epc2SessionId;
                StandardBrushContainerActivity.launch(context, new StandardBrushContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setResultCmp(resultCmp3)
                        .setIsMarkCando(isMarkCando(pageUri))
                        .build());
                break;
            case "businesscourse_breakpoint_answer":
                // Only the passed flag and the mark setting reach the breakpoint config; no
                // session id is read for this page.
                boolean lastTimePassed = Boolean.parseBoolean(pageUri.getParamHaveURLDecoder("passed"));
                BreakPointExerciseContainerActivity.launch(context, new BreakPointExerciseContainerConfig.Builder()
                        .setLastTimePassed(lastTimePassed)
                        .setIsMarkCando(isMarkCando(pageUri))
                        .build());
                break;
            case "evaluation":
                // A missing or non-numeric type leaves evaType at 0 and opens the memory
                // evaluation. "1" opens the series evaluation, "2" or "3" open the standard
                // response container, and any other number opens nothing.
                int evaType = 0;
                try {
                    String evaTypeStr = pageUri.getParamHaveURLDecoder("type");
                    if (evaTypeStr != null) {
                        evaType = Integer.parseInt(evaTypeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String evaSessionId = pageUri.getParamHaveURLDecoder("session_id");

                switch (evaType) {
                    // 记忆评测
                    case 0:
                        EvaMemoryContainerActivity.launch(context, new EvaMemoryContainerConfig.Builder()
                                .setSessionId(evaSessionId)
                                .build());
                        break;

                    // 系列评测
                    case 1:
                        EvaSeriesContainerActivity.launch(context, new EvaSeriesContainerConfig.Builder()
                                .setSessionId(evaSessionId)
                                .build());
                        break;

                    case 2:
                    case 3:
                        StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                                .setSessionId(evaSessionId)
                                .setPressBackIsSubmit(true)
                                .setTitleShowTimer(true)
                                .setIsMarkCando(isMarkCando(pageUri))
                                .build());
                        break;
                    default:
                        break;
                }

                break;
            case "evaluation_analyse":
                // Evaluation analysis hides question scores, while barrier_analyse below uses the
                // default.
                StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setIsShowQuestionScore(false)
                        .build());
                break;
            case "ability_prepare":
                String abilityExamId = pageUri.getParamHaveURLDecoder("ability_exam_id");
                // A missing or empty ability exam id logs and opens nothing.
                if (TextUtils.isEmpty(abilityExamId)) {
                    ExpLog.e(TAG, "periodExamId is null.");
                    return;
                }

                AbilityPrepareActivity.launch(context, new AbilityPrepareConfig.Builder().setAbilityExamId(abilityExamId).build());

                break;
            case "ability_result":
                sessionId = pageUri.getParamHaveURLDecoder("session_id");
                // Here the session id is checked before the answer time is parsed. The time
                // follows the same null-on-missing or bad-number rule as exam_result.
                if (TextUtils.isEmpty(sessionId)) {
                    ExpLog.e(TAG, "sessionId is null.");
                    return;
                }

                userLatestAnswerTimeLong = null;
                userLatestAnswerTimeStr = null;
                try {
                    userLatestAnswerTimeStr = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                    if (userLatestAnswerTimeStr != null) {
                        userLatestAnswerTimeLong = Long.parseLong(userLatestAnswerTimeStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                AbilityResultActivity.launch(context, new AbilityResultConfig.Builder()
                        .setSessionId(sessionId)
                        .setUserLatestAnswerTime(userLatestAnswerTimeLong)
                        .build());
                break;
            case "ability_record":
                // The ability record page takes no parameters from the uri.
                AbilityRecordActivity.launch(context);
                break;
            case "questionnaire_result":
                sessionId = pageUri.getParamHaveURLDecoder("session_id");
                String questionnaireId = pageUri.getParamHaveURLDecoder("questionnaire_id");
                String questionnaireName = pageUri.getParamHaveURLDecoder("questionnaire_name");
                // Session id and questionnaire id are both required; the questionnaire name may be
                // null.
                if (TextUtils.isEmpty(sessionId)) {
                    ExpLog.e(TAG, "sessionId is null.");
                    return;
                }

                if (TextUtils.isEmpty(questionnaireId)) {
                    ExpLog.e(TAG, "questionnaireId is null.");
                    return;
                }

                QuestionnaireResultActivity.launch(context, new QuestionnaireResultConfig.Builder()
                        .setSessionId(sessionId)
                        .setQuestionnaireId(questionnaireId)
                        .setQuestionnaireName(questionnaireName)
                        .build());
                break;
            case "questionnaire_prepare":
                // questionnaireId reuses the variable declared in the questionnaire_result case.
                // The id is passed unchecked.
                questionnaireId = pageUri.getParamHaveURLDecoder("questionnaire_id");
                QuestionnairePrepareActivity.launch(context, questionnaireId);
                break;
            case "barrier_answer":
                StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setResultCmp(ProtocolUtils.UriDecode(pageUri.getParamHaveURLDecoder("result_cmp")))
                        .setTitleShowTimer(true)
                        .setOpenAnswerDispatcher(true)
                        .build());
                break;
            case "barrier_analyse":
                StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .build());
                break;
            case "compliance_quick_exam_answer":
                // Compliance quick exam answers use the same container settings as barrier_answer.
                StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setResultCmp(ProtocolUtils.UriDecode(pageUri.getParamHaveURLDecoder("result_cmp")))
                        .setTitleShowTimer(true)
                        .setOpenAnswerDispatcher(true)
                        .build());
                break;
            case "compliance_sequence_exercise_answer":
                // 顺序练习
                StandardBrushContainerActivity.launch(context, new StandardBrushContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .setResultCmp(ProtocolUtils.UriDecode(pageUri.getParamHaveURLDecoder("result_cmp")))
                        .build());
                break;
            case "compliance_series_answer":
                // model 1 opens the brush container and any other value opens the response
                // container. Both share the compliance submit and exit event names, a hidden
                // answer card, disabled paging and auto page change, and submit without
                // confirmation once every question is done.
                int model = SdpCmpParamUtils.getIntParam(pageUri, "model");
                if (model == 1) {
                    StandardBrushContainerActivity.launch(context, new StandardBrushContainerConfig.Builder()
                            .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                            .setSubmitPaperSuccessSdpEvent("compliance_submit_paper_success")
                            .setExitSdpEvent("compliance_exit")
                            .setDismissAnswerCard(true)
                            .setIsCanAutoChangePage(false)
                            .setIsShowNextBtn(true)
                            .setPagingEnable(false)
                            .setIsAllDoneSubmitNoConfirm(true)
                            .setShowFloatingBtn(false)
                            .setExitDialogContent(context.getString(R.string.ele_exp_core_exit_content))
                            .build());
                } else {
                    // The response branch matches the brush branch except that it also shows the
                    // title timer.
                    StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                            .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                            .setSubmitPaperSuccessSdpEvent("compliance_submit_paper_success")
                            .setExitSdpEvent("compliance_exit")
                            .setDismissAnswerCard(true)
                            .setTitleShowTimer(true)
                            .setIsCanAutoChangePage(false)
                            .setIsShowNextBtn(true)
                            .setPagingEnable(false)
                            .setIsAllDoneSubmitNoConfirm(true)
                            .setShowFloatingBtn(false)
                            .setExitDialogContent(context.getString(R.string.ele_exp_core_exit_content))
                            .build());
                }
                break;
            default:
                // An unknown page name is logged and opens nothing.
                ExpLog.e(TAG, "pageName is no exit.");
                break;
        }
    }

    /**
     * Marking is on unless the parameter is exactly "false" in any letter case. "FALSE" gives
     * false; a missing value, "", "0" or "no" give true.
     */
    private boolean isMarkCando(PageUri pageUri) {
        String markCandoStr = pageUri.getParamHaveURLDecoder("mark_can_do");
        if ("false".equalsIgnoreCase(markCandoStr)) {
            return false;
        }

        return true;
    }

    /**
     * Lets the host open a few list and sample pages from an activity class name instead of
     * calling goPage. pageUri must be non-null. Any other page name returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("pk_list".equals(pageUri.getPageName())
                || "periodic_exam_list".equals(pageUri.getPageName())) {
            return new PageWrapper(MainSampleListContainerActivity.class.getName());
        } else if ("sample_wq_test".equals(pageUri.getPageName())) {
            return new PageWrapper(WqSampleTestActivity.class.getName());
        } else if ("sample_main_test".equals(pageUri.getPageName())) {
            return new PageWrapper(MainSampleTestActivity.class.getName());
        }
        return null;
    }

}
