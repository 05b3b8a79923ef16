/*
 * Test screen that opens sample pages or starts a compliance answer flow. Two buttons launch other
 * sample activities directly. Four others each call createSession with a model constant, which
 * asks the exam service for a new user exam session off the main thread and, back on the UI
 * thread, hands the session id to toAnswerCmp. toAnswerCmp picks one of four builders that compose
 * a cmp URI and open it through ExpGoPageHelper. Every pending request is kept in mSubscriptions,
 * which onStop clears.
 */
package com.nd.ele.android.exp.container.vp.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 标准化容器测试页面
 */
public class StandardContainerTestActivity extends ContainerBaseCompatActivity {

    private static final String TAG = "StandardSampleTestActivity";
    private static final String EXAM_ID = "7069a738-2569-468a-b2f5-bdb8bc55df95";
    private static final String PAPER_ID = "e1b90229-1ce0-4c77-aa3c-8e2833a1dd61";
    /**
     * Local codes 0 to 3 only select a branch in toAnswerCmp and are never sent in a URI, so the
     * series pages get their own model value of 0 or 1 instead.
     */
    private static final int COMPLIANCE_MODEL_QUICK_EXAM = 0;
    private static final int COMPLIANCE_MODEL_SEQUENCE_EXERCISE = 1;
    private static final int COMPLIANCE_MODEL_SERIES_STANDARD = 2;
    private static final int COMPLIANCE_MODEL_SERIES_BRUSH = 3;

    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Created in afterCreate rather than in the constructor, so onStop checks it for null.
     */
    private CompositeSubscription mSubscriptions;

    public StandardContainerTestActivity() {
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_fragment_standard_container_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Must exist before any click, since createSession adds to it. It is created once per
        // instance and reused after onStop, because clear keeps the composite usable.
        mSubscriptions = new CompositeSubscription();
        ((View) findView(R.id.btn_exercise_course)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StandardContainerTestActivity.this, ExCourseSampleTestActivity.class);
                startActivity(intent);
            }
        });
        ((View) findView(R.id.btn_evaluation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StandardContainerTestActivity.this, EvaSampleTestActivity.class);
                startActivity(intent);
            }
        });
        ((View) findView(R.id.btn_standard_response)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSession(COMPLIANCE_MODEL_QUICK_EXAM);
            }
        });
        ((View) findView(R.id.btn_standard_brush)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSession(COMPLIANCE_MODEL_SEQUENCE_EXERCISE);
            }
        });
        ((View) findView(R.id.btn_compliance_series_standard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSession(COMPLIANCE_MODEL_SERIES_STANDARD);
            }
        });
        ((View) findView(R.id.btn_compliance_series_brush)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSession(COMPLIANCE_MODEL_SERIES_BRUSH);
            }
        });
    }

    /**
     * The strategy is built from 0 and the fixed paper id and sent with the fixed exam id, so
     * every model creates a session on the same exam; model only matters once the session arrives.
     */
    private void createSession(int model) {
        // 创建试卷会话
        ExamPaperStrategy strategy = new ExamPaperStrategy(0, PAPER_ID);
        // The request runs on the io scheduler and its result is delivered on the ui scheduler, so
        // the toast and the page launch happen on the main thread.
        Subscription subscription = getDataLayer().getExamService().createUserExamSession(EXAM_ID, strategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session stops here with a toast, so toAnswerCmp never receives a
                        // null id from this path.
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                            return;
                        }
                        String sessionId = userExamSession.getUserExamSessionId();
                        toAnswerCmp(model, sessionId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failure is reported as a toast of the exception message, and no page
                        // is opened.
                        showMessage(throwable.getMessage());
                    }
                });
        // Tracked so that onStop can unsubscribe it; if the activity stops before the response
        // arrives, neither callback runs and no page opens.
        mSubscriptions.add(subscription);
    }

    private void toAnswerCmp(int model, String sessionId) {
        switch (model) {
            case COMPLIANCE_MODEL_QUICK_EXAM:
                toComplianceQuickExamAnswer(sessionId);
                break;
            case COMPLIANCE_MODEL_SEQUENCE_EXERCISE:
                toComplianceSequenceExerciseAnswer(sessionId);
                break;
            case COMPLIANCE_MODEL_SERIES_STANDARD:
                toComplianceSeriesStandardAnswer(sessionId);
                break;
            case COMPLIANCE_MODEL_SERIES_BRUSH:
                toComplianceSeriesBrushAnswer(sessionId);
                break;
            // Any other value is ignored and opens no page.
            default:
                break;
        }
    }

    private void toComplianceQuickExamAnswer(String userExamSessionId) {
        String resultCmp = "cmp://com.nd.sdp.component.elearning-compliance/compliance_quick_exam_result?session_id=" + userExamSessionId;
        // The result URI is encoded before being appended, so its own ? and = stay inside the
        // result_cmp value instead of splitting the outer query; for session id s the outer query
        // is session_id=s&result_cmp= followed by the encoded result URI.
        String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/compliance_quick_exam_answer?session_id=" + userExamSessionId + "&result_cmp=" + ProtocolUtils.UriEncode(resultCmp);
        ExpGoPageHelper.goPage(this, cmp);
    }

    private void toComplianceSequenceExerciseAnswer(String userExamSessionId) {
        String resultCmp = "cmp://com.nd.sdp.component.elearning-compliance/compliance_sequence_exercise_result?session_id=" + userExamSessionId;
        String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/compliance_sequence_exercise_answer?session_id=" + userExamSessionId + "&result_cmp=" + ProtocolUtils.UriEncode(resultCmp);
        ExpGoPageHelper.goPage(this, cmp);
    }

    private void toComplianceSeriesStandardAnswer(String userExamSessionId) {
        // Both series buttons open the same page and differ only in the model query value: code 2
        // maps to model=0 here and code 3 maps to model=1 below, and no result_cmp is passed.
        String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/compliance_series_answer?session_id=" + userExamSessionId + "&model=0";
        ExpGoPageHelper.goPage(this, cmp);
    }

    private void toComplianceSeriesBrushAnswer(String userExamSessionId) {
        String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/compliance_series_answer?session_id=" + userExamSessionId + "&model=1";
        ExpGoPageHelper.goPage(this, cmp);
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes pending requests but, unlike unsubscribe, leaves the composite open,
        // so clicks made after returning to this screen are still tracked.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
