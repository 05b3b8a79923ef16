/*
 * Robolectric tests of the train component. setUp starts the stub server, puts train t1 in the
 * train stub and signs a user in. Each test then opens a train page through its cmp url and waits
 * on the page's views or fragment state. The exam tests reach by reflection into the exam list
 * fragment's intermediary to read the loaded exam ids. They fire the list's idle scroll state to
 * bring the next page, and check the list again after the activity restarts. tearDown clears the
 * train and account stubs and destroys the factory.
 */
package com.nd.hy.android.e.train.certification.library;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.intermediary.TrainExamListIntermediary;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.TrainStub;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The train component as the start creates it (com.nd.elearning.train): a train's page (etraincert?trainId=) shows
 * the train from the train gateway; a train the platform refuses is told and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainCertificationComponentTest {

    /**
     * Prefix of a train page url; each test appends its train id.
     */
    private static final String CMP = "cmp://com.nd.elearning.train/etraincert?trainId=";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TrainStub.clear();
        UcStub.addAccount("train_user", "secret", "Train User");
        // Train t1 is present for every test; a test adds its own trains on top of it.
        TrainStub.putTrain(new JSONObject().put("id", "t1").put("title", "Fire safety basics").put("project_id", 1)
                .put("description", "How to act in a fire").put("regist_type", 0).put("user_count", 3));
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "train_user", "secret");
        // Waits for the login page to finish, so the train pages are opened signed in.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        TrainStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void trainPageShowsTheTrainFromTheGateway() throws Exception {
        // The factory must have created the train component under this id.
        assertTrue(AppFactory.instance().getComponent("com.nd.elearning.train") instanceof TrainCertificationComponent);

        final EleTrainCertificationTrainIntroActivity page = UcTestSupport.goPage(CMP + "t1",
                EleTrainCertificationTrainIntroActivity.class);
        // The title view can be null before the page inflates it, so it is checked before its text
        // is read.
        UcTestSupport.await("the train's introduction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = (TextView) page.findViewById(R.id.tv_ele_etc_trian_intro_tab_train_title);
                return title != null && "Fire safety basics".equals(title.getText().toString());
            }
        });
    }

    @Test
    public void examListShownAgainAfterASecondPageHoldsEachExamOnce() throws Exception {
        // Train t2 gets an exam view config and 25 exams, five more than the first page of 20 that
        // the wait below expects.
        TrainStub.putTrain(new JSONObject().put("id", "t2").put("title", "Exams").put("project_id", 1).put("regist_type", 0)
                .put("biz_view_config", new JSONObject().put("exam", new JSONObject().put("status", 1))));
        for (int i = 0; i < 25; i++) {
            TrainStub.putExam("t2", new JSONObject().put("exam_id", "e" + i).put("train_id", "t2").put("title", "Exam " + i));
        }
        // goPage with the application context only records the start. The page is built from the
        // recorded intent through a controller, which the test later restarts.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "t2");
        final ActivityController<EleTrainCertificationTrainIntroActivity> controller = Robolectric.buildActivity(
                EleTrainCertificationTrainIntroActivity.class,
                UcTestSupport.nextStarted(EleTrainCertificationTrainIntroActivity.class)).setup();
        // A one-slot array lets the anonymous Callable hand the found fragment back.
        final EleEtcTrainExamListFragment[] exams = new EleEtcTrainExamListFragment[1];
        UcTestSupport.await("the first page of exams", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof EleEtcTrainExamListFragment) {
                        exams[0] = (EleEtcTrainExamListFragment) fragment;
                    }
                }
                // The fragment is looked up again on every poll, because it may be added after the
                // page is built.
                return exams[0] != null && examsIn(exams[0]).size() == 20;
            }
        });

        // the user scrolls to the end of the list: the second page comes
        RecyclerView list = (RecyclerView) exams[0].getView().findViewById(R.id.rv_exam_list);
        // Exact measure specs give the list 1080 by 100000 px, tall enough that all 20 rows are
        // laid out and the last one is visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        // dispatchOnScrollStateChanged is not public, so reflection fires the idle scroll state
        // that the test expects to bring the second page.
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        UcTestSupport.await("the second page of exams", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return examsIn(exams[0]).size() == 25;
            }
        });

        // the user leaves the page and comes back
        controller.pause().stop().restart().resume();
        UcTestSupport.await("the list loaded again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return examsIn(exams[0]).size() != 25;
            }
        });
        List<String> ids = examsIn(exams[0]);
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
    }

    @Test
    public void examListOfATrainWithoutAnOverallPassRuleHidesTheGeneralScore() throws Exception {
        // stipulated_exam names only e0 in the pass rule; this is the case the test name calls a
        // train without an overall pass rule.
        TrainStub.putTrain(new JSONObject().put("id", "t3").put("title", "Exams").put("project_id", 1).put("regist_type", 0)
                .put("biz_view_config", new JSONObject().put("exam", new JSONObject().put("status", 1)))
                .put("pass_rule", new JSONObject().put("stipulated_exam", new JSONArray().put("e0"))));
        TrainStub.putExam("t3", new JSONObject().put("exam_id", "e0").put("train_id", "t3").put("title", "Exam 0"));
        final EleTrainCertificationTrainIntroActivity page = UcTestSupport.goPage(CMP + "t3",
                EleTrainCertificationTrainIntroActivity.class);
        final EleEtcTrainExamListFragment[] exams = new EleEtcTrainExamListFragment[1];
        UcTestSupport.await("the exam list with the train's pass rule", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof EleEtcTrainExamListFragment) {
                        exams[0] = (EleEtcTrainExamListFragment) fragment;
                    }
                }
                // Also waits for the intermediary's mTrainInfo, so the header is checked only
                // after the train's pass rule has reached the list.
                return exams[0] != null && examsIn(exams[0]).size() == 1
                        && ReflectionHelpers.getField(ReflectionHelpers.getField(exams[0], "mTrainExamListIntermediary"),
                        "mTrainInfo") != null;
            }
        });
        assertEquals(View.GONE, exams[0].getView().findViewById(R.id.header_exam).getVisibility());
    }

    /**
     * Reads exam ids in list order from the fragment's intermediary. An intermediary that is not
     * yet set gives an empty list rather than an error.
     */
    private static List<String> examsIn(EleEtcTrainExamListFragment fragment) {
        TrainExamListIntermediary intermediary = ReflectionHelpers.getField(fragment, "mTrainExamListIntermediary");
        List<String> ids = new ArrayList<>();
        for (int i = 0; intermediary != null && i < intermediary.getItemCount(); i++) {
            ids.add(((TrainIntroExam) intermediary.getItem(i)).getExamId());
        }
        return ids;
    }

    @Test
    public void unknownTrainIsToldAndClosed() throws Exception {
        // Clears earlier toasts so that awaitToast reads the one this page shows.
        ShadowToast.reset();
        // t404 is never put in the train stub, so the gateway has no such train.
        final EleTrainCertificationTrainIntroActivity page = UcTestSupport.goPage(CMP + "t404",
                EleTrainCertificationTrainIntroActivity.class);
        assertEquals("train not found", UcTestSupport.awaitToast());
        assertTrue(page.isFinishing());
    }
}

