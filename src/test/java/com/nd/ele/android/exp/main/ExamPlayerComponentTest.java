/*
 * Robolectric tests of the exam player component that run an exam end to end: a barrier answer
 * session through its hand-in, an online exam from its prepare page to its score and error book,
 * an automatic hand-in, a questionnaire save and a questionnaire list that keeps loading across a
 * leave and return. The tests sign in the same way as the barrier tests and reach pages by cmp
 * addresses or the activities' own launch methods. Hand-ins are started by posting event-bus
 * events by name, and then confirmed in the dialog the paper player shows. The private helpers at
 * the end find the web view, the answer button, the paper player fragment and its hand-in dialog;
 * the await conditions call them repeatedly until each one turns up.
 */
package com.nd.ele.android.exp.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.main.vp.result.BarrierResultActivity;
import com.nd.ele.android.barrier.main.vp.result.BarrierResultConfig;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;
import com.nd.ele.android.exp.period.vp.online.result.score.OnlineScoreActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;
import com.nd.ele.android.exp.questionnaire.vp.editor.QuestionnaireEditorActivity;
import com.nd.ele.android.exp.questionnaire.vp.editor.QuestionnaireEditorConfig;
import com.nd.ele.android.exp.questionnaire.vp.mine.MineQuestionnaireActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ExamStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WqStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamPlayerComponentTest {

    /**
     * Component id used to look the player up and as the host of its cmp addresses.
     */
    private static final String PLAYER = "com.nd.sdp.component.elearning-exam-player";

    private UcLoginActivity mLauncher;
    private UcStub.Account mAccount;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ExamStub.clear();
        mAccount = UcStub.addAccount("exam_user", "secret", "Exam User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "exam_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        mLauncher = login;
    }

    @After
    public void tearDown() {
        ExamStub.clear();
        // The wrong-question stub is cleared as well, because the online exam test leaves an
        // error-book entry in it.
        WqStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void barrierAnswerShowsTheSessionsPaperAndHandingInOpensTheBarrierResult() throws Exception {
        assertTrue(AppFactory.instance().getComponent(PLAYER) instanceof ExamPlayerComponent);
        ExamStub.putChoiceQuestion("q-1", "2 + 2 = ?", "B", "3", "4");
        ExamStub.putChoiceQuestion("q-2", "The capital of France?", "A", "Paris", "Rome");
        // putSession returns the new session's id; the session's paper holds q-1 and q-2 for the
        // signed-in user.
        final String sessionId = ExamStub.putSession("exam-1", mAccount.userId, "q-1", "q-2");
        String resultCmp = "cmp://com.nd.sdp.component.elearning-barrier/barrier_result?barrier_id=level-1&session_id="
                + sessionId;
        // The result address is encoded so its own ?, & and = stay inside the result_cmp value.
        // Otherwise session_id=… would be read as a parameter of the outer barrier_answer address.
        AppFactory.instance().goPage(mLauncher, "cmp://" + PLAYER + "/barrier_answer?session_id=" + sessionId
                + "&result_cmp=" + Uri.encode(resultCmp));
        final StandardResponseContainerActivity answer = UcTestSupport.open(
                UcTestSupport.nextStarted(StandardResponseContainerActivity.class), StandardResponseContainerActivity.class);
        // Both the stub's answer record id, which is "answer-" followed by the session id, and the
        // paper player fragment must be in place before the hand-in event is posted. Otherwise no
        // fragment is there to show the dialog.
        UcTestSupport.await("the paper and its answer record", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ("answer-" + sessionId).equals(ExpCacheManager.getInstance().getUserPaperAnswerId())
                        && paperPlayer(answer) != null;
            }
        });
        // Two quizzes, matching the two questions stubbed into the session.
        assertEquals(2, ExpCacheManager.getInstance().getProblemContext().getQuizTotalCount());

        // "hand in" (answer card, more menu) asks the player to confirm the hand-in
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        // The dialog is a child fragment of the paper player, tagged ManualSubmitDialogFragment,
        // and handInDialog reports it only once its view exists.
        UcTestSupport.await("the hand-in dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handInDialog(answer) != null;
            }
        });
        handInDialog(answer).getView().findViewById(R.id.btn_confirm_sure).performClick();
        final Intent[] result = new Intent[1];
        // The one-element array carries the intent out of the anonymous Callable, which can only
        // capture final locals; nextStarted is polled until the result page's start is recorded.
        UcTestSupport.await("the hand-in and the barrier's result page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                result[0] = UcTestSupport.nextStarted(BarrierResultActivity.class);
                return result[0] != null;
            }
        });
        // The stub records status 2 for the session's paper answer once it has been handed in; the
        // automatic hand-in test expects the same value.
        assertEquals(2, ExamStub.paperAnswerOfSession(sessionId).getInt("status"));
        BarrierResultConfig config = (BarrierResultConfig) result[0].getSerializableExtra("result_config");
        assertEquals("level-1", config.getBarrierId());
        assertEquals(sessionId, config.getSessionId());
        // The result page receives the ids from result_cmp, and the player adds a latest answer
        // time of its own.
        assertNotNull(config.getUserLatestAnswerTime());
    }

    /** An online exam of two questions: started on its prepare page, answered (one wrong), handed in and scored. */
    @Test
    public void anOnlineExamIsAnsweredHandedInAndScoredAndItsWrongAnswerGoesToTheErrorBook() throws Exception {
        ExamStub.putChoiceQuestion("q-1", "2 + 2 = ?", "B", "3", "4");
        ExamStub.putChoiceQuestion("q-2", "The capital of France?", "A", "Paris", "Rome");
        // exam-2 holds both questions, and online-1 is the online exam built on it; the prepare
        // page is opened by the online exam's id.
        ExamStub.putExam("exam-2", "Monthly test", "q-1", "q-2");
        ExamStub.putOnlineExam("online-1", "exam-2", "Monthly test");
        AppFactory.instance().goPage(mLauncher, "cmp://" + PLAYER + "/online_exam?online_exam_id=online-1");
        final OnlinePrepareActivity prepare = UcTestSupport.open(
                UcTestSupport.nextStarted(OnlinePrepareActivity.class), OnlinePrepareActivity.class);
        // The button's label is compared with the start-immediately string, so the test waits
        // until the exam's state has loaded and the button offers to start.
        UcTestSupport.await("the exam's answer button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View button = answerButton(prepare);
                return button != null && prepare.getString(R.string.ele_exp_ped_start_immediately)
                        .equals(((TextView) button.findViewById(R.id.tv_content)).getText().toString());
            }
        });
        assertTrue(answerButton(prepare).isEnabled());

        answerButton(prepare).performClick();
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the answer session's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = UcTestSupport.nextStarted(StandardResponseContainerActivity.class);
                return started[0] != null;
            }
        });
        // The click created exactly one session of exam-2, and that session belongs to the
        // signed-in user.
        List<JSONObject> sessions = ExamStub.sessionsOfExam("exam-2");
        assertEquals(1, sessions.size());
        assertEquals(mAccount.userId, sessions.get(0).getLong("user_id"));

        // the QTI page of the question hands the user's choices to the player through its bridge
        final StandardResponseContainerActivity answer = UcTestSupport.open(started[0], StandardResponseContainerActivity.class);
        UcTestSupport.await("the question's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The question page is a WebView somewhere under the decor view, and it appears
                // only after the paper loads.
                return webView(answer.getWindow().getDecorView()) != null;
            }
        });
        // The shadow returns the object the player registered under the name JsNotifyApi, so
        // calling it stands in for the page's script.
        JsNotifyApi page = (JsNotifyApi) shadowOf(webView(answer.getWindow().getDecorView())).getJavascriptInterface("JsNotifyApi");
        // Questions 0 and 1 are both answered B. q-1's key is B and q-2's is A, so one answer of
        // two is right, which matches the score of 50 awaited below and q-2 alone landing in the
        // error book.
        page.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}", false, true);
        page.onUserAnswerChange(1, "{\"RESPONSE_1-1\":{\"value\":[\"B\"]}}", false, true);
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        UcTestSupport.await("the hand-in dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handInDialog(answer) != null;
            }
        });
        handInDialog(answer).getView().findViewById(R.id.btn_confirm_sure).performClick();
        final Intent[] score = new Intent[1];
        UcTestSupport.await("the score page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                score[0] = UcTestSupport.nextStarted(OnlineScoreActivity.class);
                return score[0] != null;
            }
        });
        // The score page loads its result asynchronously, so its value is awaited only after the
        // view is shown.
        final OnlineScoreActivity scorePage = UcTestSupport.open(score[0], OnlineScoreActivity.class);
        UcTestSupport.await("the score", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView value = (TextView) scorePage.findViewById(R.id.tv_score_value);
                return value != null && value.isShown() && "50".equals(value.getText().toString());
            }
        });
        // The wrong question's id is built as wq-, the user id, then the question id. Its first
        // tag's value ties it to the online exam, and the correctly answered q-1 must have no
        // entry.
        JSONObject wrong = WqStub.wrongQuestion("wq-" + mAccount.userId + "-q-2");
        assertEquals("online-1", wrong.getJSONArray("tags").getJSONObject(0).getString("value"));
        assertNull(WqStub.wrongQuestion("wq-" + mAccount.userId + "-q-1"));
    }

    /** The time runs out while the user is asked to confirm the hand-in: the paper is handed in without that question. */
    @Test
    public void anAutomaticHandInClosesTheOpenHandInDialog() throws Exception {
        ExamStub.putChoiceQuestion("q-1", "2 + 2 = ?", "B", "3", "4");
        final String sessionId = ExamStub.putSession("exam-1", mAccount.userId, "q-1");
        // No result_cmp is given here, since the test only follows the hand-in itself.
        AppFactory.instance().goPage(mLauncher, "cmp://" + PLAYER + "/barrier_answer?session_id=" + sessionId);
        final StandardResponseContainerActivity answer = UcTestSupport.open(
                UcTestSupport.nextStarted(StandardResponseContainerActivity.class), StandardResponseContainerActivity.class);
        UcTestSupport.await("the paper and its answer record", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ("answer-" + sessionId).equals(ExpCacheManager.getInstance().getUserPaperAnswerId())
                        && paperPlayer(answer) != null;
            }
        });
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        UcTestSupport.await("the hand-in dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handInDialog(answer) != null;
            }
        });

        // The automatic hand-in is posted while the manual confirmation is still open. The test
        // waits for the AutoSubmitDialogFragment to show its ll_confirm part.
        EventBus.postEvent("ele.exp.core.ON_AUTO_SUBMIT_PAPER");
        UcTestSupport.await("the automatic hand-in's outcome", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment dialog = answer.getSupportFragmentManager().findFragmentByTag("AutoSubmitDialogFragment");
                return dialog != null && dialog.getView() != null
                        && dialog.getView().findViewById(R.id.ll_confirm).getVisibility() == View.VISIBLE;
            }
        });
        // The paper is handed in, and the manual confirmation dialog is gone from the paper
        // player.
        assertEquals(2, ExamStub.paperAnswerOfSession(sessionId).getInt("status"));
        assertNull(paperPlayer(answer).getChildFragmentManager().findFragmentByTag("ManualSubmitDialogFragment"));
    }

    /** A new questionnaire saved on the editor opened for a result: the caller gets RESULT_OK. */
    @Test
    public void savingAQuestionnaireReturnsAnOkResultToTheCaller() throws Exception {
        // Any request to the gateway host is answered with an empty JSON object.
        StubServer.route("questionnaire-gateway.edu.web.apps.example", new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                return new StubServer.Response(200, "{}");
            }
        });
        // The API host answers only a POST to /v1/questionnaires with success; every other request
        // gets a 404 with a NOT_FOUND error body.
        StubServer.route("questionnaire-api.edu.web.apps.example", new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                return "POST".equals(request.method) && "/v1/questionnaires".equals(request.path)
                        ? new StubServer.Response(200, "{}") : new StubServer.Response(404, StubServer.error("NOT_FOUND", "none"));
            }
        });
        // The editor is opened for a result with request code 1, so its result code can be read
        // from the shadow once it finishes.
        QuestionnaireEditorActivity.launchForResult(mLauncher, new QuestionnaireEditorConfig("", "u-1"), 1);
        final QuestionnaireEditorActivity editor = UcTestSupport.open(
                UcTestSupport.nextStarted(QuestionnaireEditorActivity.class), QuestionnaireEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_name)).setText("Course survey");
        ((EditText) editor.findViewById(R.id.et_answer_time)).setText("30");
        ((EditText) editor.findViewById(R.id.et_chance)).setText("1");
        // Done saves the questionnaire from the three filled fields; the editor finishing marks
        // the end of the save.
        editor.findViewById(R.id.tv_done).performClick();
        UcTestSupport.await("the save", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** The user opens another page while the list of own questionnaires loads, and comes back: the list shows. */
    @Test
    public void myQuestionnairesLoadAfterThePageIsLeftAndReturnedToWhileLoading() throws Exception {
        // The latch holds back the list response until the page has been left and returned to. The
        // 60-second bound keeps a stuck request from hanging the test.
        final CountDownLatch answer = new CountDownLatch(1);
        StubServer.route("resource-channel.edu.web.apps.example", new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                answer.await(60, TimeUnit.SECONDS);
                return new StubServer.Response(200, "{\"total\":1,\"items\":[{\"unit_id\":\"qn-1\",\"title\":\"Course survey\"}]}");
            }
        });
        ActivityController<MineQuestionnaireActivity> controller =
                Robolectric.buildActivity(MineQuestionnaireActivity.class).setup();
        // The page is paused and stopped, then restarted and resumed, while its first list request
        // is still waiting on the latch.
        controller.pause().stop();
        controller.restart().start().resume();
        // The response is released only after the page is back in the foreground, so it arrives
        // after the leave and return, which is the case under test.
        answer.countDown();
        final MineQuestionnaireActivity mine = controller.get();
        UcTestSupport.await("the questionnaire listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One item in the stubbed response gives a count of 1.
                return mine.getQuestionnaireCount() == 1;
            }
        });
    }

    /**
     * Depth-first search that checks the view itself, then each child in order. A view that is not
     * a ViewGroup skips the loop, so a leaf that is no WebView yields null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the rl_container of the first ExpResponseBtnFragment whose view exists, or null
     * while the fragment has no view yet. Its tv_content holds the button's label.
     */
    private static View answerButton(OnlinePrepareActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExpResponseBtnFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rl_container);
            }
        }
        return null;
    }

    /**
     * Looks only at the activity's top-level fragments, and returns null until the paper player
     * has been added.
     */
    private static PaperPlayerFragment paperPlayer(StandardResponseContainerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PaperPlayerFragment) {
                return (PaperPlayerFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Returns null when there is no player yet, no dialog with that tag, or a dialog whose view
     * does not exist yet. The awaits therefore treat a dialog that is not shown yet as absent.
     */
    private static DialogFragment handInDialog(StandardResponseContainerActivity activity) {
        PaperPlayerFragment player = paperPlayer(activity);
        Fragment dialog = player == null ? null
                : player.getChildFragmentManager().findFragmentByTag("ManualSubmitDialogFragment");
        return dialog == null || dialog.getView() == null ? null : (DialogFragment) dialog;
    }
}
