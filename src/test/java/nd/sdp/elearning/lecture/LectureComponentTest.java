package nd.sdp.elearning.lecture;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.EleStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.elearning.lecture.view.activity.LectureDetailActivity;
import nd.sdp.elearning.lecture.view.activity.LectureListActivity;
import nd.sdp.elearning.lecture.view.customview.LecturersView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lecture component as the start creates it (lecture-management2): its lecturer list page, a lecturer's home
 * page with the introduction and the lecturer's courses, the lecturers-of-a-course view it hands out on
 * onGetLectureListView2, all against the stand-in lecturer server, signed in; then an unknown lecturer.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureComponentTest {
    private static final String COMPONENT_ID = "com.nd.sdp.component.lecture-management2";
    /**
     * The signed-in sign-in activity, used as the starting context for goPage and
     * triggerEventSync.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clears lecturers left from an earlier test before seeding, so that counts such as the
        // two list rows hold.
        EleStub.clear();
        // Only l1 has the introduce field. Both lecturers list c1 in resource_ids, which makes the
        // course have two lecturers.
        EleStub.putLecturer(new JSONObject().put("id", "l1").put("user_id", "9001").put("name", "Ada Lovelace")
                .put("intro", "Analytical engines").put("introduce", "<p>Notes on the engine</p>")
                .put("resource_ids", new JSONArray().put("c1")));
        EleStub.putLecturer(new JSONObject().put("id", "l2").put("user_id", "9002").put("name", "Alan Turing")
                .put("intro", "Computable numbers").put("resource_ids", new JSONArray().put("c1")));
        // Courses are tied to a lecturer by lecturer_id, so only l1's page has a course, and
        // exactly one.
        EleStub.putResource(new JSONObject().put("lecturer_id", "l1").put("resource_id", "c1").put("name", "Engines 101")
                .put("summary", "From gears to programs").put("unit_type", "opencourse_2")
                .put("extra", new JSONObject().put("period", "12")));
        // the lecture pages are for signed-in users: sign in on the start's sign-in page
        UcStub.addAccount("lecture_user", "secret", "Lecture User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "lecture_user", "secret");
        // The sign-in page finishing marks a completed sign-in. No lecture page is opened before
        // that.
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
        EleStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Routes the URL from the signed-in activity, then builds the next started intent for cls as
     * that activity. Under Robolectric, a routed page exists only as a recorded intent until it is
     * built.
     */
    private <T extends Activity> T goPage(String url, Class<T> cls) {
        AppFactory.instance().goPage(mLauncher, url);
        return UcTestSupport.open(UcTestSupport.nextStarted(cls), cls);
    }

    /**
     * Returns null while the page has no such list, so callers polling before inflation can check
     * for it. The cast expects a BaseQuickAdapter.
     */
    private static BaseQuickAdapter<?> adapterOf(Activity page, int id) {
        RecyclerView list = (RecyclerView) page.findViewById(id);
        return list == null ? null : (BaseQuickAdapter<?>) list.getAdapter();
    }

    @Test
    public void lecturerListOpensALecturerWithHerIntroductionAndCourses() throws Exception {
        // Looks the component up by id to check that the start created it as a LectureComponent.
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof LectureComponent);

        final LectureListActivity list = goPage("cmp://" + COMPONENT_ID + "/lectureTestPageV2", LectureListActivity.class);
        UcTestSupport.await("the lecturers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Expects two rows, one for each seeded lecturer.
                return adapterOf(list, R.id.rv_lecture).getData().size() == 2;
            }
        });
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_lecture);
        // A RecyclerView creates its child rows only after it is measured and laid out. With no
        // window attached, a 1080x1920 layout is forced, so that getChildAt(0) returns the first
        // row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getChildAt(0);
        assertEquals("Ada Lovelace", ((TextView) first.findViewById(R.id.lecture_name_tv)).getText().toString());

        // a lecturer's row opens the lecturer's home page through the component's route
        first.performClick();
        final LectureDetailActivity detail = UcTestSupport.open(UcTestSupport.nextStarted(LectureDetailActivity.class),
                LectureDetailActivity.class);
        // The clicked lecturer's id, l1, arrives under the lectureId extra.
        assertEquals("l1", detail.getIntent().getStringExtra("lectureId"));
        UcTestSupport.await("the lecturer's name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ada Lovelace".equals(((TextView) detail.findViewById(R.id.lecture_name_tv)).getText().toString());
            }
        });
        // The course list may not be bound yet, hence the null check. It settles at one entry
        // because only l1 owns a resource row.
        UcTestSupport.await("the lecturer's courses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BaseQuickAdapter<?> courses = adapterOf(detail, R.id.rv_course);
                return courses != null && courses.getData().size() == 1;
            }
        });
        // The introduction goes into the web view. The wait ends once that view exists and is
        // visible.
        UcTestSupport.await("the introduction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View intro = detail.findViewById(R.id.webView);
                return intro != null && intro.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void lecturersOfACourseComeAsAViewLimitedToTheAskedCount() throws Exception {
        // Asks for the lecturers of course c1, with at most one of them shown.
        MapScriptable param = new MapScriptable();
        param.put("courseId", "c1");
        param.put("lecturersCount", "1");
        param.put("courseName", "Engines 101");
        // triggerEventSync returns one result for each handler, and entries may be null. Only a
        // result holding a LecturersView under lecturersView matters; if several do, the last one
        // is kept.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, "onGetLectureListView2", param);
        LecturersView view = null;
        for (MapScriptable result : results) {
            if (result != null && result.get("lecturersView") instanceof LecturersView) {
                view = (LecturersView) result.get("lecturersView");
            }
        }
        final LecturersView lecturers = view;
        // Fails when no handler answered with the view.
        assertTrue(lecturers != null);
        // two lecturers teach the course: one row is shown and "more" leads to the rest
        UcTestSupport.await("the course's lecturers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rows = (RecyclerView) lecturers.findViewById(R.id.rv);
                // Both seeded lecturers teach c1, yet lecturersCount 1 caps the list at one row.
                return rows.getAdapter() != null && ((BaseQuickAdapter<?>) rows.getAdapter()).getData().size() == 1;
            }
        });
        // Checked only after the list has settled, since the more link depends on the loaded
        // lecturer count.
        assertEquals(View.VISIBLE, lecturers.findViewById(R.id.llyt_more).getVisibility());
    }

    @Test
    public void anUnknownLecturerShowsTheLoadFailure() throws Exception {
        // No seeded lecturer has the id nobody, so loading the lecturer fails.
        final LectureDetailActivity detail = goPage("cmp://" + COMPONENT_ID + "/lectureHomepageV2?lectureId=nobody",
                LectureDetailActivity.class);
        UcTestSupport.await("the load failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The state views are siblings of the header, so the loop scans the header's
                // parent for a visible TextView showing the ele_state_load_fail string.
                ViewGroup states = (ViewGroup) detail.findViewById(R.id.llyt_lecture_header).getParent();
                for (int i = 0; i < states.getChildCount(); i++) {
                    View state = states.getChildAt(i);
                    if (state.getVisibility() == View.VISIBLE && state instanceof TextView && detail.getString(
                            R.string.ele_state_load_fail).equals(((TextView) state).getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The name field stays empty because no lecturer data was bound.
        assertEquals("", ((TextView) detail.findViewById(R.id.lecture_name_tv)).getText().toString());
    }
}
