package com.nd.hy.android.lesson.core.views;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.LessonStub;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course study page of a signed-in learner offers share in its header menu (the course to the social share
 * menu) and notes in its notes tab (a new note on the course; while a video plays, on the video).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyMenuTest {

    private final CourseStudyActivityTest mStudy = new CourseStudyActivityTest();

    @Before
    public void setUp() throws Exception {
        mStudy.setUp();
        UcStub.addAccount("lesson_user", "secret", "Lesson User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "lesson_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        mStudy.tearDown();
        UcStub.clear();
    }

    @Test
    public void studyPageOffersShareAndNotes() throws Exception {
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
                return menu.getVisibility() == View.VISIBLE && tabs.getTabCount() == 2;
            }
        });
        // The header menu's share entry sends the course to the social share menu.
        menu.performClick();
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
                return study.findViewById(R.id.e_lesson_item_menu_note) != null;
            }
        });
        study.findViewById(R.id.e_lesson_item_menu_note).performClick();
        assertNotNull(UcTestSupport.nextStarted(NoteDetailActivity.class));
    }

    @Test
    public void noteWhileAVideoPlaysIsANoteOnThatVideo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4");
        assertTrue(file.createNewFile() || file.exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LessonStub.putBusinessCourse("v4", new JSONObject().put("title", "Course v4").put("status_code", 10)
                .put("is_accessed", true)
                .put("modul_settings", new JSONArray().put(new JSONObject().put("type", "note").put("status", 1)))
                .put("biz_view_config", new JSONObject().put("note", new JSONObject().put("status", 1))));
        LessonStub.putVideoUrls("v4", "r1", new JSONArray().put(new JSONObject().put("url", file.getPath())));
        final CourseStudyActivity study = mStudy.openCourse("v4");
        final TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        CourseStudyActivityTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return study.getPlatformCourseInfo() != null && tabs.getTabCount() == 2;
            }
        });
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", CourseVideoPlayTest.videoResource());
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
        study.findViewById(R.id.e_lesson_item_menu_note).performClick();
        Intent note = UcTestSupport.nextStarted(NoteDetailActivity.class);
        assertEquals("Video r1", ((NoteVo) note.getSerializableExtra("notevo")).getTargetName());
    }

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
