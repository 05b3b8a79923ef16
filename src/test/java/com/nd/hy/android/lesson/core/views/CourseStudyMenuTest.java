/*
 * Robolectric tests of the study page's header menu, notes tab and purchase flow for a signed-in
 * learner. Setup goes through a CourseStudyActivityTest instance for the stub server, launcher and
 * routing, then adds a stub account and signs in through the UC login page. Each test seeds a
 * course whose settings turn on what it exercises, opens it, and acts through clicks: menu popup
 * entries found by text in every window root, the notes tab's bottom button, the quit confirmation
 * dialog, and the buy button and shopping cart. Results are read from started intents, toasts, the
 * seeded course JSON and PayStub's orders. Tests run in ascending name order, so the paid-course
 * test runs first.
 */
package com.nd.hy.android.lesson.core.views;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ConfirmOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ShoppingCartActivity;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.EnrollStub;
import com.nd.stub.LessonStub;
import com.nd.stub.PayStub;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course study page of a signed-in learner offers share and quitting in its header menu (the course to the social
 * share menu; the server holds it quit) and notes in its notes tab (a new note on the course; while a video plays, on
 * the video, then listed in the tab); a paid course shows its price and a buy button that makes an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the paid course first: the enrol component registers its events once a process
public class CourseStudyMenuTest {

    /**
     * A helper instance whose fields hold this test's launcher and study-page controller; its
     * setUp and tearDown are called explicitly below.
     */
    private final CourseStudyActivityTest mStudy = new CourseStudyActivityTest();
    /**
     * The stub account's id, which the paid-course test uses to enrol this learner.
     */
    private long mUserId;

    @Before
    public void setUp() throws Exception {
        // Must run before the sign-in, because it starts the stub server, clears LessonStub and
        // opens the launcher that the login builds on.
        mStudy.setUp();
        mUserId = UcStub.addAccount("lesson_user", "secret", "Lesson User").userId;
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "lesson_user", "secret");
        // The login page finishing is taken as a completed sign-in.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Closes the page and AppFactory first, then clears the pay, enrolment and account stubs
        // that this class seeds.
        mStudy.tearDown();
        PayStub.clear();
        EnrollStub.clear();
        UcStub.clear();
    }

    @Test
    public void studyPageOffersShareAndNotes() throws Exception {
        // share_weblink together with the share module at status 1 gives the menu a Share entry,
        // and the note config adds the second tab.
        LessonStub.putBusinessCourse("s4", new JSONObject().put("title", "Course s4").put("status_code", 10)
                .put("share_weblink", "http://course.example/s4")
                .put("modul_settings", new JSONArray().put(new JSONObject().put("type", "share").put("status", 1)))
                .put("biz_view_config", new JSONObject().put("note", new JSONObject().put("status", 1))));
        final CourseStudyActivity study = mStudy.openCourse("s4");
        final View menu = study.findViewById(R.id.course_tv_menu);
        final TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The menu shows only once the course has loaded, and both tabs are needed before
                // tab 1 can be selected.
                return menu.getVisibility() == View.VISIBLE && tabs.getTabCount() == 2;
            }
        });
        // The header menu's share entry sends the course to the social share menu.
        menu.performClick();
        // The menu popup is its own window, outside the activity's view tree, so every window root
        // is searched for a view whose text is Share.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View share = findText(WindowManagerGlobal.getInstance().getRootView(name), "Share");
            if (share != null) {
                share.performClick();
            }
        }
        assertEquals("I am studying the course Course s4",
                ((ShareObject) UcTestSupport.nextStarted(ShareActivity.class).getSerializableExtra("share")).getTitle());
        // The notes tab's bottom button opens a new note on the course.
        tabs.getTabAt(1).select();
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button exists only after the notes tab's fragment has made its view, so it
                // is polled for rather than read at once.
                return study.findViewById(R.id.e_lesson_item_menu_note) != null;
            }
        });
        study.findViewById(R.id.e_lesson_item_menu_note).performClick();
        assertNotNull(UcTestSupport.nextStarted(NoteDetailActivity.class));
    }

    @Test
    public void noteWhileAVideoPlaysIsANoteOnThatVideo() throws Exception {
        // An empty file in the cache dir serves as the video, and ShadowMediaPlayer is told it
        // lasts 5000 ms with no preparation delay.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4");
        // createNewFile returns false when the file already exists, which is accepted.
        assertTrue(file.createNewFile() || file.exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LessonStub.putBusinessCourse("v4", new JSONObject().put("title", "Course v4").put("status_code", 10)
                .put("is_accessed", true)
                .put("modul_settings", new JSONArray().put(new JSONObject().put("type", "note").put("status", 1)))
                .put("biz_view_config", new JSONObject().put("note", new JSONObject().put("status", 1))));
        // Resource r1's play address is the file path; videoResource below also uses id r1.
        LessonStub.putVideoUrls("v4", "r1", new JSONArray().put(new JSONObject().put("url", file.getPath())));
        final CourseStudyActivity study = mStudy.openCourse("v4");
        final TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return study.getPlatformCourseInfo() != null && tabs.getTabCount() == 2;
            }
        });
        // The video is opened by posting the open-resource event with a resource whose title is
        // Video r1, as a tap on the resource would.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", CourseVideoPlayTest.videoResource());
        // The deadline is 30 s of wall time, and idleFor moves the looper clock 20 ms per pass so
        // timed player work runs.
        long end = System.currentTimeMillis() + 30000;
        while (study.mCoursePlayerLauncher.getVideoPlayer() == null || !study.mCoursePlayerLauncher.getVideoPlayer().isPlaying()) {
            assertTrue("the video plays", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The notes tab's bottom button, while the video plays, opens a new note on the video.
        tabs.getTabAt(1).select();
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return study.findViewById(R.id.e_lesson_item_menu_note) != null;
            }
        });
        // The button is clicked while the video is still playing, so the note targets the video,
        // not the course.
        study.findViewById(R.id.e_lesson_item_menu_note).performClick();
        Intent note = UcTestSupport.nextStarted(NoteDetailActivity.class);
        assertEquals("Video r1", ((NoteVo) note.getSerializableExtra("notevo")).getTargetName());

        // saved, the note on the video is one of the course's notes: the notes tab of the course opened again lists it
        final NoteDetailActivity add = UcTestSupport.open(note, NoteDetailActivity.class);
        // The editor's field and header come up asynchronously, so both are awaited before typing
        // and saving.
        UcTestSupport.await("the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.findViewById(R.id.et_note) != null && add.findViewById(R.id.header) != null;
            }
        });
        ((EditText) add.findViewById(R.id.et_note)).setText("The second minute matters");
        ((NoteSimpleHeader) add.findViewById(R.id.header)).getRightView().performClick();
        // The editor finishing after the header's right button is taken as the note having been
        // saved.
        UcTestSupport.await("the note saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // Opening v4 again replaces the helper's controller with the new page.
        final CourseStudyActivity again = mStudy.openCourse("v4");
        final TabLayout tabsAgain = (TabLayout) again.findViewById(R.id.tab_course_study);
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabsAgain.getTabCount() == 2;
            }
        });
        tabsAgain.getTabAt(1).select();
        UcTestSupport.await("the course's notes tab listing the note", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks for the notes fragment that already has a view. It expects exactly one
                // note in the list, shown with a height above 0, and returns false while no such
                // fragment exists.
                for (Fragment tab : again.getSupportFragmentManager().getFragments()) {
                    if (tab instanceof CourseNoteFragment && tab.getView() != null) {
                        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv);
                        return ((NoteAdaptor) list.getAdapter()).getDataSize() == 1 && list.isShown() && list.getHeight() > 0;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void quittingTheCourseFromTheMenuQuitsItOnTheServer() throws Exception {
        // The object is kept because the assert at the end reads is_accessed from this same seeded
        // object after the quit.
        JSONObject course = new JSONObject().put("title", "Course q4").put("status_code", 10).put("is_accessed", true);
        LessonStub.putBusinessCourse("q4", course);
        final CourseStudyActivity study = mStudy.openCourse("q4");
        final View menu = study.findViewById(R.id.course_tv_menu);
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.getVisibility() == View.VISIBLE;
            }
        });
        menu.performClick();
        // The menu popup's entries are searched across window roots, as for Share.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View quit = findText(WindowManagerGlobal.getInstance().getRootView(name), "Quit the course");
            if (quit != null) {
                quit.performClick();
            }
        }
        UcTestSupport.await("the quit dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirmation is a fragment under CommonConfirmDlg.TAG, and its view must
                // exist before its button can be clicked.
                Fragment dialog = study.getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG);
                return dialog != null && dialog.getView() != null;
            }
        });
        // Earlier toasts are cleared so the toast awaited next comes from this confirmation.
        ShadowToast.reset();
        study.getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG).getView()
                .findViewById(R.id.tv_right_button).performClick();
        // The right button confirms the quit, and the quit-success string is the expected toast.
        assertEquals(study.getString(R.string.e_lesson_core_quit_success), UcTestSupport.awaitToast());
        assertFalse(course.getBoolean("is_accessed"));
    }

    @Test
    public void aPaidCoursesPageShowsItsPriceAndBuyingItMakesAnUnpaidOrder() throws Exception {
        // SKU price 12.5, shown on the page as 12.50.
        PayStub.putSku("p4", "sku-p4", "Course p4", 12.5);
        EnrollStub.putUnit("p4", new JSONArray(), 0, 0, 0, false);
        EnrollStub.setNeedPay("p4");
        LessonStub.putBusinessCourse("p4", new JSONObject().put("title", "Course p4").put("status_code", 1));
        final CourseStudyActivity study = mStudy.openCourse("p4");
        UcTestSupport.await("the course's price and its buy button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView price = (TextView) study.findViewById(R.id.tv_price);
                View buy = study.findViewById(R.id.tv_buy);
                // The price text must match exactly, formatted to two decimals, and both views
                // must actually be shown.
                return price != null && price.isShown() && "12.50".equals(price.getText().toString())
                        && buy != null && buy.isShown();
            }
        });
        // enrolled, the buy button puts the course into the cart; checking out makes its order, unpaid
        EnrollStub.putEnrollment("p4", mUserId);
        // The enrolment is added only after the price and buy button appear, just before the
        // click, so the page first showed the unenrolled state.
        study.findViewById(R.id.tv_buy).performClick();
        // A one-slot array lets the anonymous Callable hand the intent out, since the local it
        // captures must stay final.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the shopping cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = UcTestSupport.nextStarted(ShoppingCartActivity.class);
                return started[0] != null;
            }
        });
        final ShoppingCartActivity cart = UcTestSupport.open(started[0], ShoppingCartActivity.class);
        UcTestSupport.await("the course selected in the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The looper is advanced 20 ms on each poll because the cart selects the course
                // only after a delay.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the cart selects it a moment later
                View submit = cart.findViewById(R.id.tv_submit);
                return submit != null && submit.isEnabled();
            }
        });
        cart.findViewById(R.id.tv_submit).performClick();
        UcTestSupport.await("the order's confirm page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UcTestSupport.nextStarted(ConfirmOrderActivity.class) != null;
            }
        });
        // Checkout leaves exactly one order, with status 0, the unpaid state this test expects.
        assertEquals(1, PayStub.orders().size());
        assertEquals(0, PayStub.orders().values().iterator().next().getInt("status"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     * For a view that is not a ViewGroup, the loop ends at once.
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
}
