/*
 * These tests drive the Q&A module through its cmp page URLs, a device-wide broadcast, its
 * main-fragment event and its answer cache, against stub servers. Most tests first call
 * signInWithProjectKey, which starts the stub server, puts a project key in force through the
 * app-key event and signs in. They then seed questions in QaStub and open pages through
 * UcTestSupport.goPage. Pages are checked by searching their view tree for a TextView with an
 * exact text. tearDown puts the static key settings and Config ids back and clears the stubs and
 * the app factory, so one test's project key does not carry into the next.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.cacheDao.MyAnswerCacheDao;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.MineQaActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.HyStub;
import com.nd.stub.QaStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ele-qa component as the start creates it: other modules get the class of its main fragment through
 * its event.
 */
@RunWith(RobolectricTestRunner.class)
public class QaComponentTest {
    /** The signed-in user. */
    private static UcStub.Account sUser;

    @After
    public void tearDown() {
        // as in a fresh process, no key is switched in (the configuration has no key to recover)
        NewElearningConfigs.recoverLastProjectCode();
        // The key statics go back to their starting values: the key is read from native code
        // again, the project key is empty and the ids are zero.
        NewElearningConfigs.setShouldGetAppkeyFromNative(true);
        NewElearningConfigs.setProjectKey("");
        Config.sProjectId = 0;
        Config.sClientId = 0;
        Config.sAppKey = null;
        QaStub.clear();
        HyStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** Signs in on the start's sign-in page with the project key in force; returns another user, an asker. */
    private static UcStub.Account signInWithProjectKey() throws Exception {
        // The stub server is started before any account is added or any page is launched.
        StubServer.start();
        sUser = UcStub.addAccount("qa_user", "secret", "Qa User");
        final UcLoginActivity login = UcTestSupport.launch();
        // Project "12" with key "key-12" is put in HyStub before the key event names that key, so
        // the key can be found when the event is handled.
        HyStub.putProject("12", "key-12", "twelve.example", "3");
        MapScriptable key = new MapScriptable();
        key.put("secretAppkey", "key-12");
        key.put("bizType", "b");
        // The key event is fired before signing in, so the project key is already in force during
        // the sign-in.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "eventUpdateEleAppKey", key);
        UcTestSupport.signIn(login, "qa_user", "secret");
        UcTestSupport.await("the sign-in", login::isFinishing);
        // The asker is a second account, added after the sign-in, so questions put under it are
        // not the signed-in user's own.
        return UcStub.addAccount("qa_asker", "secret", "Asker");
    }

    /**
     * This is a depth-first, pre-order search that returns the first TextView whose whole text
     * equals the given one, or null if there is none. The loop condition tests for a ViewGroup, so
     * a leaf view gets no iterations. For example, searching a list page for "How long is the
     * drill?" returns that row's title view.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void awaitText(String what, Activity page, String text) throws Exception {
        // The decor view is read again on each poll, so text added after the page opened is still
        // found.
        UcTestSupport.await(what, () -> findText(page.getWindow().getDecorView(), text) != null);
    }

    /** A course's Q&A page (target_id of its URL) lists that course's questions only. */
    @Test
    public void courseQaListShowsTheQuestionsOfItsCourse() throws Exception {
        UcStub.Account asker = signInWithProjectKey();
        QaStub.putQuestion(asker, new JSONObject().put("target_id", "c1").put("title", "How long is the drill?")
                .put("content", "The whole morning?"));
        QaStub.putQuestion(asker, new JSONObject().put("target_id", "c2").put("title", "Another course's question")
                .put("content", "Elsewhere"));
        // The URL gives target_id=c1 and a course name with "%20" for its space.
        ContainerActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=c1"
                + "&course_name=Safety%20basics", ContainerActivity.class);
        awaitText("the course's question", page, "How long is the drill?");
        // The absence of c2's question is checked only after c1's question has appeared, so the
        // list has already loaded.
        assertNull(findText(page.getWindow().getDecorView(), "Another course's question"));
    }

    /** The user's own question deleted from its long-press menu leaves the course's list; the list's update sent to
     *  the whole device instead (as another app with this Q&A module sends it) leaves the list as it is. */
    @Test
    public void ownQuestionDeletedLeavesTheListAndADeviceWideUpdateDoesNot() throws Exception {
        signInWithProjectKey();
        String id = QaStub.putQuestion(sUser, new JSONObject().put("target_id", "c1").put("title", "Is the drill indoors?")
                .put("content", "Or outside")).getString("id");
        ContainerActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=c1"
                + "&course_name=Safety%20basics", ContainerActivity.class);
        awaitText("the question", page, "Is the drill indoors?");
        // The broadcast is type 2 for this question at index 0, sent to the whole app instead of
        // to the list alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.broadcast.question.update")
                .putExtra("type", 2).putExtra("question_id", id).putExtra("question_index", 0));
        // Idling delivers the broadcast before the row is checked to be still there.
        shadowOf(Looper.getMainLooper()).idle();
        View row = findText(page.getWindow().getDecorView(), "Is the drill indoors?");
        assertNotNull(row);

        // This climbs from the title text to the row view that is a direct child of the
        // RecyclerView, so the long click is made on that row and not on the text inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the menu opened by the long press; its delete item is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_answer).performClick();
        UcTestSupport.await("the question gone from the list",
                () -> findText(page.getWindow().getDecorView(), "Is the drill indoors?") == null);
        // The stub's store is empty as well, so the delete reached the server and not only the
        // list.
        assertTrue(QaStub.questions().isEmpty());
    }

    /** An answer written on a question's page and sent shows among its answers and in the user's Q&A centre. */
    @Test
    public void answerSentFromTheQuestionPageShowsThereAndInTheQaCentre() throws Exception {
        UcStub.Account asker = signInWithProjectKey();
        String id = QaStub.putQuestion(asker, new JSONObject().put("target_id", "c1").put("title", "Where do we meet?")
                .put("content", "For the drill")).getString("id");
        QuestionDetailActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-qa/question_detail?question_id="
                + id, QuestionDetailActivity.class);
        View answer = page.findViewById(R.id.ele_qa_tv_reply_question);
        // The test waits for the answer button to be shown before clicking it.
        UcTestSupport.await("the answer button", answer::isShown);
        answer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reply dialog is found by its TAG after the idle has run the fragment transaction
        // that adds it.
        CreateAndEditReplyDialogFragment dialog = (CreateAndEditReplyDialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(CreateAndEditReplyDialogFragment.TAG);
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("At the main gate");
        dialog.getView().findViewById(R.id.ele_qa_tv_send).performClick();
        awaitText("the answer on the question's page", page, "At the main gate");

        // The Q&A centre is opened only after the answer shows on the question's page.
        MineQaActivity centre = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-qa/qacenter", MineQaActivity.class);
        awaitText("the answer in the Q&A centre", centre, "At the main gate");
    }

    /** On the ask page an empty question is refused with the server's reason; one with a title and a text is posted
     *  and shows among the user's questions in the Q&A centre. */
    @Test
    public void questionAskedOnTheAskPageShowsInTheQaCentre() throws Exception {
        signInWithProjectKey();
        CreateAskQuestionActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-qa/create_question?target_id=c1"
                + "&target_name=Safety%20basics", CreateAskQuestionActivity.class);
        // Toasts are reset first, so awaitToast returns the toast from this post and not an
        // earlier one.
        ShadowToast.reset();
        // The post is sent with no title and no text.
        page.findViewById(R.id.ele_qa_tv_right_post).performClick();
        assertEquals("empty question", UcTestSupport.awaitToast());
        // The refused post stored nothing.
        assertTrue(QaStub.questions().isEmpty());

        // Tapping the title field opens a search dialog inside the ask fragment, and the title is
        // typed and confirmed there.
        page.findViewById(R.id.tv_question_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ask fragment is picked by its type from the activity's fragments; get() throws if
        // there is none.
        CreateQuestionFragment ask = (CreateQuestionFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateQuestionFragment).findFirst().get();
        // The search dialog is a child fragment of the ask fragment, looked up by its tag.
        View dialog = ((QuestionSearchDialogFragment) ask.getChildFragmentManager()
                .findFragmentByTag("QuestionSearchDialogFragment")).getView();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Which shoes for the drill?");
        dialog.findViewById(R.id.ele_qa_tv_right_confirm).performClick();
        ((EditText) page.findViewById(R.id.et_question_content)).setText("Boots or trainers?");
        page.findViewById(R.id.ele_qa_tv_right_post).performClick();
        // The ask page finishing marks the post as done.
        UcTestSupport.await("the question posted", page::isFinishing);
        // The stored question carries the target_id c1 from the page URL.
        assertEquals("c1", QaStub.questions().get(0).getString("target_id"));

        MineQaActivity centre = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-qa/qacenter", MineQaActivity.class);
        awaitText("the question in the Q&A centre", centre, "Which shoes for the drill?");
    }

    /** The user's answers asked of the server through the answer cache: a request that the server fails ends in an
     *  error, not in an empty success. */
    @Test
    public void myAnswersThatTheServerFailsEndInAnError() throws Exception {
        signInWithProjectKey();
        // The component is initialised before the host is read from EleQaConfig.
        SdkComponent.init();
        String host = Uri.parse(EleQaConfig.getInstance().getHostUrl()).getHost();
        // The host's current handler is kept, both to pass other requests to and to put back
        // afterwards.
        StubServer.Handler qa = StubServer.handler(host);
        // Only paths ending in "/v2/answers/mine" get a 500 with the error code QA/SERVER_ERROR;
        // all other requests go to the kept handler.
        StubServer.route(host, request -> request.path.endsWith("/v2/answers/mine")
                ? new StubServer.Response(500, StubServer.error("QA/SERVER_ERROR", "server error")) : qa.handle(request));
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            AtomicBoolean completed = new AtomicBoolean();
            // The onNext callback ignores any answers; an error is stored and a completion sets
            // the flag.
            new MyAnswerCacheDao().getMyAnswers(null, null, null, 0, 10)
                    .subscribe(answers -> { }, error::set, () -> completed.set(true));
            // The wait ends on either outcome, so a completion without an error also ends it, and
            // the assertion then fails.
            UcTestSupport.await("the end of the request", () -> error.get() != null || completed.get());
            assertNotNull(error.get());
        } finally {
            // The finally block puts the original handler back even when the test fails, so later
            // requests to the host are answered normally.
            StubServer.route(host, qa);
        }
    }

    /**
     * The app is launched from its package's launch intent. The empty loop then takes each started
     * intent off the queue until none is left, so later reads of started activities see only what
     * the test starts.
     */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own pages
        }
        return launcher;
    }

    @Test
    public void componentIsCreatedAndAnswersItsMainFragmentClass() {
        Activity launcher = launch();
        // The ele-qa component registered in the app factory is an SdkComponent.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa") instanceof SdkComponent);
        // The sync event returns the answers of its handlers; the first one's "className" must be
        // the main fragment's class name.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(launcher, "ele_qa_get_qa_main_fragment", new MapScriptable());
        assertEquals(QaMainFragment.class.getName(), answers[0].get("className"));
    }
}
