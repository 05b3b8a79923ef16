package com.nd.hy.android.elearning.mystudy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyAllActivity;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenter4SPlanActivity;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenterActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.HyStub;
import com.nd.stub.MyStudyStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my-study component as the start creates it: the signed-in user's study list from the my-study gateway, the
 * study center page (cmp://com.nd.sdp.component.ele-my-study/mine) and the study plan page (.../study_plan).
 */
@RunWith(RobolectricTestRunner.class)
public class EleMyStudyComponentTest {

    /**
     * Id of the signed-in account; units meant to appear are stored under it, while the other
     * account's id stays local to setUp.
     */
    private long mUserId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The unit store is cleared before units are added, so counts and titles depend only on
        // what this setUp and the test put.
        MyStudyStub.clear();
        // the project of the configured app key (looked up at the start): my study asks for its switches
        HyStub.putProject("7", "zjyx", "zjyx.example", "1");
        mUserId = UcStub.addAccount("study_user", "secret", "Study User").userId;
        long otherId = UcStub.addAccount("other_user", "secret", "Other User").userId;
        // The login page is driven like a user would drive it, and the test goes on only after the
        // page is finishing, which the tests take as a completed sign-in of study_user.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "study_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // This user gets two units of status 1 and one of status 2; the other user gets one of
        // status 1. The tests tell these apart by status and by owner.
        putUnit(mUserId, "course-1", 1);
        putUnit(mUserId, "course-2", 1);
        putUnit(mUserId, "course-3", 2);
        putUnit(otherId, "course-4", 1);
    }

    private static void putUnit(long userId, String unitId, int status) throws Exception {
        MyStudyStub.putUnit(unit(userId, unitId, status));
    }

    private static JSONObject unit(long userId, String unitId, int status) throws Exception {
        // user_id is sent as a string even though the id is a long. The display title is "Course "
        // plus the unit id, which is the text the tests look for.
        return new JSONObject().put("user_id", String.valueOf(userId)).put("unit_id", unitId)
                .put("unit_type", "open-course").put("status", status).put("progress", 40)
                .put("display_info_vo", new JSONObject().put("title", "Course " + unitId).put("type", "open-course"));
    }

    /**
     * Reads the first child of each card, cast to TextView, in child order; a card whose first
     * child is not a TextView makes the cast throw.
     */
    private static List<String> cardTitles(ViewGroup cards) {
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) cards.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    /** The study center's list of courses under study, once it shows two. */
    private static LinearLayout awaitStudies(EleStudyCenterActivity page) throws Exception {
        final LinearLayout studies = (LinearLayout) page.findViewById(R.id.ll_my_study);
        UcTestSupport.await("the courses under study", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly two children, the number of status-1 units the signed-in user
                // has after setUp.
                return studies.getChildCount() == 2;
            }
        });
        return studies;
    }

    @After
    public void tearDown() {
        MyStudyStub.clear();
        HyStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** The second page (one unit a page) of the courses the user is studying: the user's own, in that status. */
    @Test
    public void listsTheSignedInUsersCoursesOfAStatus() {
        // The component id resolves to an EleMyStudyComponent, which shows that the start created
        // and registered it.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study") instanceof EleMyStudyComponent);

        // toBlocking().single() blocks the test thread until the observable emits, and fails if it
        // emits no value or more than one. The arguments ask for status 1 of type open-course,
        // page 1 with one unit a page.
        PagerResultUserStudyUnitVo page = PagerResultUserStudyUnitVoStore.get()
                .getUserStudyList(1, "open-course", null, 1, 1).toBlocking().single();

        // Of the user's units only course-1 and course-2 have status 1, and course-4 belongs to
        // the other user, so the total is 2 and the page index counts from zero: page 1 holds
        // course-2.
        assertEquals(2, page.getTotalCount());
        List<UserStudyUnitVo> items = page.getItems();
        assertEquals(1, items.size());
        assertEquals("course-2", items.get(0).getUnitId());
        assertEquals("Course course-2", items.get(0).getDisplayInfoVo().getTitle());
        assertEquals(40, items.get(0).getProgress());
    }

    /** The study center opened through its page: the user's courses under study (two at most), not the other user's. */
    @Test
    public void studyCenterShowsTheUsersCoursesUnderStudy() throws Exception {
        // goPage opens the component uri and returns the started activity of the given class.
        EleStudyCenterActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-my-study/mine",
                EleStudyCenterActivity.class);
        final LinearLayout studies = (LinearLayout) page.findViewById(R.id.ll_my_study);
        UcTestSupport.await("the courses under study", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return studies.getChildCount() == 2;
            }
        });
        // course-3 (status 2) and the other user's course-4 are absent, and the two titles keep
        // the order in which the units were put.
        assertEquals(java.util.Arrays.asList("Course course-1", "Course course-2"), cardTitles(studies));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_study_info).getVisibility());
    }

    /** A user with no study, task or registration: the study center shows its start-study view instead of the lists. */
    @Test
    public void studyCenterOfAUserWithNothingShowsTheStartView() throws Exception {
        // Clearing after setUp removes all four units, so the signed-in user has nothing to study.
        MyStudyStub.clear();
        final EleStudyCenterActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-my-study/mine",
                EleStudyCenterActivity.class);
        UcTestSupport.await("the start-study view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View start = page.findViewById(R.id.tv_start_study);
                // The view may not exist yet before the page has inflated it; isShown is true only
                // when the view and all its ancestors are visible.
                return start != null && start.isShown();
            }
        });
        assertFalse(page.findViewById(R.id.ll_my_study).isShown());
    }

    /** The study plan page lists the user's units of that plan only, as learning cards. */
    @Test
    public void studyPlanPageListsThePlansUnits() throws Exception {
        // context_id ties a unit to a plan. JSONObject.put returns the object, so it chains onto
        // unit(). The two plan-1 units differ in status and both are expected, while the plan-2
        // unit is not.
        MyStudyStub.putUnit(unit(mUserId, "plan-course-1", 1).put("context_id", "plan-1"));
        MyStudyStub.putUnit(unit(mUserId, "plan-course-2", 2).put("context_id", "plan-1"));
        MyStudyStub.putUnit(unit(mUserId, "other-plan-course", 1).put("context_id", "plan-2"));

        EleStudyCenter4SPlanActivity page = UcTestSupport.goPage(
                "cmp://com.nd.sdp.component.ele-my-study/study_plan?context_id=plan-1", EleStudyCenter4SPlanActivity.class);
        // The adapter stays null until the list has data, so the wait checks it before counting
        // items.
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.ele_study_list);
        UcTestSupport.await("the plan's units", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        // each row is a learning card of the bundled my-study templates: its title is the unit's display title
        UcTestSupport.await("the units' titles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> titles = new java.util.ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    titles.add(((TextView) list.getChildAt(i).findViewById(R.id.label01)).getText().toString());
                }
                return titles.equals(java.util.Arrays.asList("Course plan-course-1", "Course plan-course-2"));
            }
        });
    }

    /** The study center recreated (as on a rotation): its fragment is restored into the page and shows the courses. */
    @Test
    public void recreatedStudyCenterStillShowsTheCourses() throws Exception {
        // The page is opened through the app factory with the application context, and its intent
        // is built by a Robolectric controller, so the test can recreate it.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.ele-my-study/mine");
        ActivityController<EleStudyCenterActivity> page = Robolectric.buildActivity(EleStudyCenterActivity.class,
                UcTestSupport.nextStarted(EleStudyCenterActivity.class)).setup();
        awaitStudies(page.get());
        // recreate destroys the activity and builds a new one from its saved state; page.get()
        // returns the new instance, so views are looked up again on it.
        page.recreate();
        assertNotNull("the fragment is restored into the page", page.get().findViewById(R.id.ll_my_study));
        assertEquals(java.util.Arrays.asList("Course course-1", "Course course-2"), cardTitles(awaitStudies(page.get())));
    }

    /** An online exam whose display extra has no business_type, tapped in the study center's full list (its "more"),
     *  opens the online exam's page. */
    @Test
    public void onlineExamWithoutBusinessTypeOpensTheOnlineExamPage() throws Exception {
        // An online exam of status 2. Its unit_type overrides the one unit() set, and the center
        // still shows exactly two courses, so awaitStudies works on this page too.
        JSONObject exam = unit(mUserId, "exam-1", 2).put("unit_type", "online_exam");
        // An empty extra object, so the display info has no business_type key at all.
        exam.getJSONObject("display_info_vo").put("extra", new JSONObject());
        MyStudyStub.putUnit(exam);
        EleStudyCenterActivity center = UcTestSupport.goPage("cmp://com.nd.sdp.component.ele-my-study/mine",
                EleStudyCenterActivity.class);
        awaitStudies(center);
        // The "more" view starts EleStudyAllActivity; nextStarted picks up its intent, and open
        // builds that activity.
        center.findViewById(R.id.tv_study_more).performClick();
        EleStudyAllActivity all = UcTestSupport.open(UcTestSupport.nextStarted(EleStudyAllActivity.class),
                EleStudyAllActivity.class);
        // The cards sit two levels under the content root: content, then its first child, then
        // that child's first child.
        final ViewGroup cards = (ViewGroup) ((ViewGroup) ((ViewGroup) all.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        UcTestSupport.await("the exam's card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cardTitles(cards).contains("Course exam-1");
            }
        });
        // The exam's card is found by its title, because the other units' cards may come before
        // it.
        cards.getChildAt(cardTitles(cards).indexOf("Course exam-1")).performClick();
        // A one-element array lets the anonymous callable hand the started intent back, since it
        // can capture only final locals.
        final Intent[] opened = new Intent[1];
        UcTestSupport.await("the exam's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes the next intent off the shadow application's queue.
                // The assignment stores it before the null check, so the first non-null intent is
                // the one kept.
                return (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
            }
        });
        assertEquals(OnlinePrepareActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
