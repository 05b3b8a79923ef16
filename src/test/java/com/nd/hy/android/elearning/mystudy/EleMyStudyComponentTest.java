package com.nd.hy.android.elearning.mystudy;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.MyStudyStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The my-study component as the start creates it: the signed-in user's study list from the my-study gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class EleMyStudyComponentTest {

    private long mUserId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        MyStudyStub.clear();
        mUserId = UcStub.addAccount("study_user", "secret", "Study User").userId;
        long otherId = UcStub.addAccount("other_user", "secret", "Other User").userId;
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "study_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        putUnit(mUserId, "course-1", 1);
        putUnit(mUserId, "course-2", 1);
        putUnit(mUserId, "course-3", 2);
        putUnit(otherId, "course-4", 1);
    }

    private static void putUnit(long userId, String unitId, int status) throws Exception {
        MyStudyStub.putUnit(new JSONObject().put("user_id", String.valueOf(userId)).put("unit_id", unitId)
                .put("unit_type", "open-course").put("status", status).put("progress", 40)
                .put("display_info_vo", new JSONObject().put("title", "Course " + unitId).put("type", "open-course")));
    }

    @After
    public void tearDown() {
        MyStudyStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** The second page (one unit a page) of the courses the user is studying: the user's own, in that status. */
    @Test
    public void listsTheSignedInUsersCoursesOfAStatus() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study") instanceof EleMyStudyComponent);

        PagerResultUserStudyUnitVo page = PagerResultUserStudyUnitVoStore.get()
                .getUserStudyList(1, "open-course", null, 1, 1).toBlocking().single();

        assertEquals(2, page.getTotalCount());
        List<UserStudyUnitVo> items = page.getItems();
        assertEquals(1, items.size());
        assertEquals("course-2", items.get(0).getUnitId());
        assertEquals("Course course-2", items.get(0).getDisplayInfoVo().getTitle());
        assertEquals(40, items.get(0).getProgress());
    }
}
