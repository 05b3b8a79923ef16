package com.nd.sdp.android.module.mutual;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.HyStub;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The e-learning main component (com.nd.hy.elearning) as the start creates it: its main page (routed to the
 * compulsory study page) opens with the study tabs; the pages' rules (back button, channel role) and the
 * events it maps (role switch).
 */
@RunWith(RobolectricTestRunner.class)
public class MutualComponentTest {

    /**
     * The prefix that each page name below is appended to.
     */
    private static final String CMP = "cmp://com.nd.hy.elearning/";

    /**
     * The page that goPage is called from.
     */
    private Activity mPage;

    @Before
    public void setUp() {
        StubServer.start();
        mPage = UcTestSupport.launch();
    }

    @After
    public void tearDown() {
        HyStub.clear();
        // Config.sProjectId is static and would otherwise carry over into the next test.
        Config.sProjectId = 0;
        AppFactory.instance().onDestroy();
    }

    /**
     * Both "main" and "forcestudy" open EleStudyActivity; the result is null if no such intent was
     * started.
     */
    private Intent go(String page) {
        AppFactory.instance().goPage(mPage, CMP + page);
        return UcTestSupport.nextStarted(EleStudyActivity.class);
    }

    @Test
    public void theMainPageOpensWithTheStudyTabs() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.hy.elearning") instanceof MutualComponent);
        Intent intent = go("forcestudy");
        // Routing to forcestudy sets the static page type before the page is even created.
        assertEquals(MutualComponent.MUTUAL_COMPONENT_COMPULSORY_STUDY, Config.sPageType);
        final FragmentActivity page = UcTestSupport.open(intent, EleStudyActivity.class);
        // The tabs are filled in after the page starts, so the test polls until the radio group
        // has children.
        UcTestSupport.await("the study tabs", () -> {
            RadioGroup tabs = (RadioGroup) page.findViewById(R.id.ele_mf_rg_study);
            return tabs != null && tabs.getChildCount() > 0;
        });
        RadioGroup tabs = (RadioGroup) page.findViewById(R.id.ele_mf_rg_study);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        // The whole list of names goes into the message, so a failure shows which tabs did appear.
        assertTrue(names.toString(), names.contains(page.getString(R.string.ele_mf_study_all)));
        // The back button is shown on the compulsory study page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_cancel).getVisibility());
    }

    @Test
    public void aRebuiltMainPageShowsItsTabsOnceAndItsBody() throws Exception {
        // Project "1" with a study type lets the page load a body for Config.sProjectId 1.
        HyStub.putProject("1", ElearningConfigs.getAppKey(), "zjyx.example", "1");
        HyStub.putProjectStudyType("1", "studymain", "Study");
        Config.sProjectId = 1;
        // setup drives the activity up to the resumed state with the routed intent.
        final ActivityController<EleStudyActivity> page = Robolectric.buildActivity(EleStudyActivity.class, go("forcestudy")).setup();
        // The body becoming visible marks the first load as done, so the tab count read next is
        // complete.
        UcTestSupport.await("the body", () -> page.get().findViewById(R.id.ele_mf_rl_main).getVisibility() == View.VISIBLE);
        // Tab count before the rebuild; the same count afterwards shows the tabs were not added a
        // second time.
        int tabs = ((RadioGroup) page.get().findViewById(R.id.ele_mf_rg_study)).getChildCount();
        page.recreate(); // e.g. the screen turned: the retained main fragment builds its view again
        UcTestSupport.await("the tabs", () -> ((RadioGroup) page.get().findViewById(R.id.ele_mf_rg_study)).getChildCount() > 0);
        assertEquals(tabs, ((RadioGroup) page.get().findViewById(R.id.ele_mf_rg_study)).getChildCount());
        // After the rebuild the loader stays hidden and the body shows, with no second loading
        // phase.
        assertEquals(View.GONE, page.get().findViewById(R.id.ele_mf_rl_loader).getVisibility());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.ele_mf_rl_main).getVisibility());
    }

    @Test
    public void pageRoutesSetTheBackButtonAndChannelRole() {
        // the program routes its main page to the compulsory study page, which always shows the back button
        Intent main = go("main?is_show_back=false&channelRole=FALSE");
        assertEquals(MutualComponent.MUTUAL_COMPONENT_COMPULSORY_STUDY, Config.sPageType);
        // The URL asked for is_show_back=false, but the extra comes out true.
        assertTrue(main.getBooleanExtra("is_show_back", false));
        // "FALSE" in the URL gives a false channelRole.
        assertFalse(main.getBooleanExtra("channelRole", true));
        // The URL value "no" still gives a true channelRole, while "FALSE" above gave false.
        assertTrue(go("forcestudy?channelRole=no").getBooleanExtra("channelRole", false));
    }

    @Test
    public void aRoleSwitchIsSavedOnlyForItsBizCode() {
        MapScriptable other = new MapScriptable();
        other.put("biz_code", "SOMETHING_ELSE");
        other.put("value", "teacher");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), MutualComponent.EVENT_APP_UPDATE_DATA, other);
        // An event with any other biz_code leaves the role empty.
        assertEquals("", ElearningConfigs.getRole());
        MapScriptable role = new MapScriptable();
        role.put("biz_code", MutualComponent.USER_ROLE_CHANGE);
        role.put("value", "student");
        // Only the USER_ROLE_CHANGE biz_code stores the event's value as the role.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), MutualComponent.EVENT_APP_UPDATE_DATA, role);
        assertEquals("student", ElearningConfigs.getRole());
    }
}
