package com.nd.ele.exercise;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.sdp.EleExerciseComponent;
import com.nd.ele.exercise.view.ExerciseActivity;
import com.nd.ele.exercise.view.ExerciseCatalogFragment;
import com.nd.ele.exercise.view.ExerciseKnowledgeFragment;
import com.nd.ele.exercise.view.ExerciseReportActivity;
import com.nd.ele.exercise.view.ExerciseResultActivity;
import com.nd.ele.exercise.view.ExerciseTopWithoutBtnFragment;
import com.nd.ele.exercise.view.MainActivity;
import com.nd.ele.exercise.view.SmartExerciseBtnFragment;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.ele.android.exp.core.container.brush.StandardBrushContainerActivity;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.player.quiz.SubmitBtnFragment;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.stub.EleExerciseStub;
import com.nd.stub.ExamStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WqStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course exercise component as the start creates it (e-exercise-course): the events a course page asks it
 * (fragment classes, the smart exercise button, the top view), its pages index, tag, result, smart_result and main,
 * against the stand-in exercise servers, signed in; then a report of an unknown session.
 */
@RunWith(RobolectricTestRunner.class)
public class EleExerciseComponentTest {
    private static final String COMPONENT_ID = "com.nd.sdp.component.e-exercise-course";
    /**
     * Ends in "/" so a page name and its query can be appended directly.
     */
    private static final String CMP = "cmp://" + COMPONENT_ID + "/";
    /**
     * The signed-in user's id from UcStub, used to build the error-book key "wq-<id>-q2".
     */
    private long mUserId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        EleExerciseStub.clear();
        ExamStub.clear();
        // q1 and q2 form chapter ch1 "Equations", q3 chapter ch2 "Proofs"; k1 is shared by q1 and
        // q3, so there are two knowledge points.
        question("q1", "ch1", "Equations", "k1", "Linear equations", false);
        question("q2", "ch1", "Equations", "k2", "Quadratics", false);
        question("q3", "ch2", "Proofs", "k1", "Linear equations", true);
        // the component's pages are for signed-in users: sign in on the start's sign-in page
        mUserId = UcStub.addAccount("exercise_user", "secret", "Exercise User").userId;
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "exercise_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The sign-in starts ExerciseActivity; taking that intent off the queue keeps later
        // nextStarted calls to pages the tests open.
        UcTestSupport.nextStarted(ExerciseActivity.class); // let the main page the sign-in opened go
    }

    @After
    public void tearDown() {
        EleExerciseStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Each question is registered twice: as a choice question in ExamStub for the player, and with
     * its chapter, knowledge point and subjective flag in EleExerciseStub under course c1.
     */
    private static void question(String id, String catalogId, String catalogTitle, String knowledgeId,
                                 String knowledgeName, boolean subjective) throws Exception {
        ExamStub.putChoiceQuestion(id, "Question " + id, "A", "Right", "Wrong");
        EleExerciseStub.putQuestion("c1", new JSONObject().put("id", id).put("catalog_id", catalogId)
                .put("catalog_title", catalogTitle).put("knowledge_id", knowledgeId)
                .put("knowledge_name", knowledgeName).put("subjective", subjective));
    }

    /**
     * The view with this id must be a TextView present under root, or the cast or the call fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view's text equals expected exactly.
     */
    private static void awaitText(String what, final View root, final int id, final String expected) throws Exception {
        UcTestSupport.await(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        });
    }

    /** A smart session the exercise player answered (question id, choice; "A" is right) and handed in. */
    private static String answeredSmartSession(String... answers) {
        // init runs first so the ServiceManager's API client is ready. The session is created with
        // the smart-exercise params for c1, blocking for its first value.
        EleExerciseComponent.init();
        String sessionId = com.nd.ele.exercise.service.impl.ServiceManager.INSTANCE.getApiClient()
                .createSession(com.nd.ele.exercise.utils.ParamConvertUtil.getSmartExerciseParam("c1"))
                .toBlocking().first().getSessionId();
        answer(sessionId, answers);
        return sessionId;
    }

    /** The player's answers to a session (question id, choice...), handed in, through the exam player's data layer. */
    private static void answer(String sessionId, String... answers) {
        // The session's paper answer id is fetched first; the bodies below and the hand-in are
        // both sent against it.
        DataLayer.AnswerService service = ExpDataLayerHelper.INSTANCE.getAnswerService();
        String paperAnswerId = service.getUserPaperAnswer(sessionId).toBlocking().first().getId();
        List<UserAnswerBody> bodies = new ArrayList<>();
        // Arguments are read in pairs (question id, choice), so answers must have an even length
        // or answers[i + 1] runs past the end.
        for (int i = 0; i < answers.length; i += 2) {
            UserAnswerBody body = new UserAnswerBody();
            body.setQuestionId(answers[i]);
            UserAnswerInfo.Sub sub = new UserAnswerInfo.Sub();
            // For choice "A" this gives {"RESPONSE_1-1":{"value":["A"]}}, the same format the
            // player's page sends in answerAndPress.
            sub.setAnswer("{\"RESPONSE_1-1\":{\"value\":[\"" + answers[i + 1] + "\"]}}");
            body.setSubs(Collections.singletonList(sub));
            bodies.add(body);
        }
        // Answers are put first and the paper submitted after, each awaited by blocking before the
        // next step.
        service.putUserAnswers(paperAnswerId, sessionId, bodies).toBlocking().first();
        service.submitPaper(paperAnswerId).toBlocking().first();
    }

    @Test
    public void courseEventsAnswerFragmentsAndPutTheTopViewIntoTheHost() throws Exception {
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof EleExerciseComponent);
        Application app = RuntimeEnvironment.getApplication();
        // Both fragment-class events take null params and return the class name under className in
        // their first result.
        assertEquals(ExerciseCatalogFragment.class.getName(), AppFactory.instance()
                .triggerEventSync(app, "com.nd.ele.exercise.GetCatalogFragmentClass", null)[0].get("className"));
        assertEquals(ExerciseKnowledgeFragment.class.getName(), AppFactory.instance()
                .triggerEventSync(app, "com.nd.ele.exercise.GetKnowledgeFragmentClass", null)[0].get("className"));
        MapScriptable param = new MapScriptable();
        param.put("course_id", "c1");
        // can_start_exercise false: the top view's start button is later expected GONE, with this
        // unlearn_tip shown.
        param.put("can_start_exercise", false);
        param.put("unlearn_tip", "Join the course first");
        Object button = AppFactory.instance().triggerEventSync(app, "com.nd.ele.exercise.GetSmartExerciseFragment",
                param)[0].get("fragment_result");
        assertTrue(button instanceof SmartExerciseBtnFragment);

        // the course page hands its fragment manager and container: the top view shows the user's counts
        MainActivity host = UcTestSupport.open(new Intent(app, MainActivity.class), MainActivity.class);
        // The first session gets q1 right and q2 and q3 wrong; the second gets q2 right. The
        // expected text counts 3 questions done, not 4 answers, and 2 right (q1 and q2).
        answeredSmartSession("q1", "A", "q2", "B", "q3", "B");
        answeredSmartSession("q2", "A");
        // Added to the same map, so course_id, can_start_exercise and unlearn_tip still apply; the
        // top view is placed in the host's content container.
        param.put("fragment_manager", host.getSupportFragmentManager());
        param.put("container_id", android.R.id.content);
        // This is the asynchronous trigger, so its outcome is waited for through the stat text,
        // not read from a result.
        AppFactory.instance().triggerEvent(host, "com.nd.ele.exercise.AddExerciseTopViewWithoutBtn", param);
        View root = host.findViewById(android.R.id.content);
        awaitText("the top view's counts", root, R.id.tv_exercise_stat, "Done 3 of 3 questions, 2 right");
        Fragment top = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(top instanceof ExerciseTopWithoutBtnFragment);
        assertEquals(View.GONE, top.getView().findViewById(R.id.btn_start_exercise).getVisibility());
        assertEquals("Join the course first", text(top.getView(), R.id.tv_unlearn_tip));
    }

    @Test
    public void indexListsTheCatalogAndAChapterStartsAnExerciseOnIt() throws Exception {
        // course_title is shown as the page title, and course_id selects whose chapters are
        // listed.
        final ExerciseActivity index = UcTestSupport.goPage(CMP + "index?course_id=c1&course_title=Algebra",
                ExerciseActivity.class);
        assertEquals("Algebra", text(index.getWindow().getDecorView(), R.id.tv_title));
        final ListView chapters = (ListView) index.findViewById(R.id.lv_exercise_tags);
        UcTestSupport.await("the chapters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows: chapters ch1 and ch2.
                return chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2;
            }
        });
        // ch1 holds q1 and q2, hence "(2 questions)".
        assertEquals("Equations (2 questions)", chapters.getAdapter().getItem(0));

        // Clicks row 0, ch1, with a null view and id 0, then opens the StartExerciseActivity it
        // starts.
        chapters.performItemClick(null, 0, 0);
        StartExerciseActivity start = UcTestSupport.open(UcTestSupport.nextStarted(StartExerciseActivity.class),
                StartExerciseActivity.class);
        awaitText("the chapter's title", start.getWindow().getDecorView(), R.id.tv_title, "Equations");
        // The last session id before the start is pressed; a different id afterwards proves
        // pressing start created a new session.
        String before = EleExerciseStub.lastSessionId();
        start.findViewById(R.id.btn_start_exercise).performClick();
        final StartExerciseActivity page = start;
        UcTestSupport.await("the session on the chapter", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        String sessionId = EleExerciseStub.lastSessionId();
        assertTrue(!sessionId.equals(before));

        // the player answered one of the chapter's two questions right: the result page tells it
        answer(sessionId, "q1", "A");
        // tag_type catalog with tag_value ch1 scopes the result to the chapter: 1 of its 2
        // questions right gives 50%.
        ExerciseResultActivity result = UcTestSupport.goPage(CMP + "result?session_id=" + sessionId
                + "&course_id=c1&tag_type=catalog&tag_value=ch1&latest_time=0", ExerciseResultActivity.class);
        awaitText("the result", result.getWindow().getDecorView(), R.id.tv_accuracy, "Accuracy 50%");
        assertEquals("1 of 2 answered right", text(result.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void aChapterExerciseAnsweredInThePlayerIsHandedInOnItsLastQuestionAndScored() throws Exception {
        final ExerciseActivity index = UcTestSupport.goPage(CMP + "index?course_id=c1&course_title=Algebra",
                ExerciseActivity.class);
        final ListView chapters = (ListView) index.findViewById(R.id.lv_exercise_tags);
        UcTestSupport.await("the chapters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2;
            }
        });
        chapters.performItemClick(null, 0, 0);
        StartExerciseActivity start = UcTestSupport.open(UcTestSupport.nextStarted(StartExerciseActivity.class),
                StartExerciseActivity.class);
        awaitText("the chapter's title", start.getWindow().getDecorView(), R.id.tv_title, "Equations");
        start.findViewById(R.id.btn_start_exercise).performClick();
        // A one-element holder lets the polling callable hand the started intent back out.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the exercise player", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = UcTestSupport.nextStarted(StandardBrushContainerActivity.class);
                return started[0] != null;
            }
        });
        final StandardBrushContainerActivity player = UcTestSupport.open(started[0], StandardBrushContainerActivity.class);
        // q1 answered right, "Next"; q2 answered wrong, "Hand in" (its last question) and the hand-in confirmed
        final String sessionId = EleExerciseStub.lastSessionId();
        // Player positions 0 and 1 are the chapter's questions; "A" answers right and "B" answers
        // wrong.
        answerAndPress(player, 0, "A");
        answerAndPress(player, 1, "B");
        UcTestSupport.await("the hand-in dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handInDialog(player) != null;
            }
        });
        // The dialog's confirm button hands the paper in, and the result page is started after
        // that.
        handInDialog(player).getView().findViewById(R.id.btn_confirm_sure).performClick();
        final Intent[] result = new Intent[1];
        UcTestSupport.await("the result page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                result[0] = UcTestSupport.nextStarted(ExerciseResultActivity.class);
                return result[0] != null;
            }
        });
        // Once the result page has started, the session's paper answer in ExamStub must have
        // status 2.
        assertEquals(2, ExamStub.paperAnswerOfSession(sessionId).getInt("status"));
        ExerciseResultActivity page = UcTestSupport.open(result[0], ExerciseResultActivity.class);
        // One right out of two gives 50%.
        awaitText("the score", page.getWindow().getDecorView(), R.id.tv_accuracy, "Accuracy 50%");
    }

    /**
     * The player's QTI page of a question tells the player it loaded and hands it the user's choice (through the
     * page's bridge), then the question's own button is pressed.
     */
    private static void answerAndPress(final StandardBrushContainerActivity player, final int position, String choice)
            throws Exception {
        // Waits until a WebView exists anywhere under the player's decor view.
        UcTestSupport.await("question " + position + "'s page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return webView(player.getWindow().getDecorView()) != null;
            }
        });
        // Robolectric's WebView shadow returns the object registered as "JsNotifyApi"; the test
        // calls it directly in place of the page's script.
        JsNotifyApi page = (JsNotifyApi) shadowOf(webView(player.getWindow().getDecorView()))
                .getJavascriptInterface("JsNotifyApi");
        // Reports this position's quiz as loaded; the wait that follows expects the submit button
        // fragment for the position to appear afterwards.
        page.onLoadQuizFinish(position, true, false, "");
        final SubmitBtnFragment[] button = new SubmitBtnFragment[1];
        UcTestSupport.await("question " + position + "'s button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                button[0] = submitButton(player.getSupportFragmentManager(), position);
                return button[0] != null;
            }
        });
        page.onUserAnswerChange(position, "{\"RESPONSE_1-1\":{\"value\":[\"" + choice + "\"]}}", false, true);
        // FastClickUtil's static sLastClickTime is set to 0 by reflection before each press, so
        // the time of the previous press does not carry into this one.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "sLastClickTime", 0L);
        button[0].getView().findViewById(R.id.tv_submit_answer).performClick();
    }

    /**
     * Depth-first over a manager's fragments and their child managers. It returns the
     * SubmitBtnFragment that has a view and whose quiz_position argument equals position. Null and
     * not-added fragments are not descended into.
     */
    private static SubmitBtnFragment submitButton(FragmentManager fm, int position) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof SubmitBtnFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("quiz_position") == position) {
                return (SubmitBtnFragment) fragment;
            }
            SubmitBtnFragment found = fragment == null || !fragment.isAdded() ? null
                    : submitButton(fragment.getChildFragmentManager(), position);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches only the top-level PaperPlayerFragments, looking in each one's child manager for
     * the tag "ManualSubmitDialogFragment"; the dialog is returned once its view exists.
     */
    private static DialogFragment handInDialog(StandardBrushContainerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Fragment dialog = fragment instanceof PaperPlayerFragment
                    ? fragment.getChildFragmentManager().findFragmentByTag("ManualSubmitDialogFragment") : null;
            if (dialog != null && dialog.getView() != null) {
                return (DialogFragment) dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first, first match in child order. The loop condition re-checks ViewGroup, so a plain
     * view ends the search at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void smartResultReportsAccuracyCountsAndKnowledgePoints() throws Exception {
        // q1 right, q2 wrong, q3 subjective answered "B": 1 of 3 right shows as "33". q1 and q2
        // give 2 objective questions, q3 gives 1 subjective.
        String sessionId = answeredSmartSession("q1", "A", "q2", "B", "q3", "B");
        ExerciseReportActivity report = UcTestSupport.goPage(CMP + "smart_result?session_id=" + sessionId
                + "&course_id=c1&latest_time=0", ExerciseReportActivity.class);
        View root = report.getWindow().getDecorView();
        awaitText("the accuracy", root, R.id.tv_accuracy, "33");
        assertEquals("3 questions in all", text(root, R.id.tv_total));
        assertEquals("Objective questions: 2", text(root, R.id.tv_objective_total));
        assertEquals("Subjective questions: 1", text(root, R.id.tv_subjective_total));
        assertEquals("Wrong: 1", text(root, R.id.tv_subjective_wrong));
        // The main looper is idled so the knowledge list's adapter is filled before it is counted;
        // two items, k1 and k2.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView knowledge = (RecyclerView) root.findViewById(R.id.recyclerView);
        assertEquals(2, knowledge.getAdapter().getItemCount());
        // a wrong answer in the first report: the wrong-question set is explained once
        assertNotNull(report.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("WrongSetTipDialogFragment"));
        // the session is the signed-in user's: the wrong answer is in that user's error book
        assertNotNull(WqStub.wrongQuestion("wq-" + mUserId + "-q2"));
    }

    @Test
    public void reportOfAnUnknownSessionShowsTheLoadFailure() throws Exception {
        // "nope" is not a session in the store, so loading the report fails.
        final ExerciseReportActivity report = UcTestSupport.goPage(CMP + "smart_result?session_id=nope&course_id=c1"
                + "&latest_time=0", ExerciseReportActivity.class);
        UcTestSupport.await("the load failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failure view is found by its text, anywhere under the decor view.
                View fail = findText(report.getWindow().getDecorView(), "Loading failed. Tap to try again.");
                return fail != null && fail.getVisibility() == View.VISIBLE;
            }
        });
        // The report's content root stays hidden while the failure is shown.
        assertEquals(View.GONE, report.findViewById(R.id.rl_root).getVisibility());
    }

    @Test
    public void mainPageOpensTheExercisesOfTheTypedCourse() throws Exception {
        // the component hands its main page as a page wrapper (for a host that shows pages by class)
        Application app = RuntimeEnvironment.getApplication();
        // getPage resolves the main link to a PageWrapper; its class name alone is used to build
        // the intent that opens MainActivity.
        PageWrapper page = AppFactory.instance().getPage(app, new PageUri(CMP + "main"));
        MainActivity main = UcTestSupport.open(new Intent().setClassName(app, page.getClassName()), MainActivity.class);
        ((TextView) main.findViewById(R.id.et_course_id)).setText("c1");
        // With "c1" typed, pressing open starts ExerciseActivity with c1 as its EXTRA_COURSE_ID.
        main.findViewById(R.id.btn_open_exercise).performClick();
        Intent index = UcTestSupport.nextStarted(ExerciseActivity.class);
        assertEquals("c1", index.getStringExtra(ExerciseActivity.EXTRA_COURSE_ID));
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals the given text
     * exactly; returns null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
