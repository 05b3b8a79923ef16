/*
 * Signs a user in and drives the el-router component through AppFactory pages. The router page
 * gets a percent-encoded targetCmp plus bizType, projectId and secretKey, and the test checks that
 * RouterActivity's extras hold them decoded. The test page's fields and button start
 * RouterActivity with what was typed. The last two tests record NewElearningConfigs values before
 * opening the router with a target or project that cannot be served, then expect the page to close
 * with those values unchanged.
 */
package com.nd.edu.router.sdk;

import android.content.Intent;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.view.RouterActivity;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The e-learning router component as the start creates it (el-router), signed in: its router page takes the
 * target page and the tenant to switch to (URL-decoded), and its test page hands what is typed to the router page.
 */
@RunWith(RobolectricTestRunner.class)
public class EleRouterComponentTest {
    private static final String COMPONENT_ID = "com.nd.edu.component.el-router";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.addAccount("router_user", "secret", "Router User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "router_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Removes router_user so the next setUp can add the account again.
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void routerPageTakesTheTargetAndTheTenantAndTheTestPageHandsThemOn() {
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof EleRouterComponent);

        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://" + COMPONENT_ID + "/router?targetCmp="
                + "cmp%3A%2F%2Fcom.nd.sdp.component.lecture-management2%2FlectureTestPageV2&bizType=biz&projectId=p1&secretKey=k1");
        Intent router = UcTestSupport.nextStarted(RouterActivity.class);
        assertNotNull(router);
        assertEquals("cmp://com.nd.sdp.component.lecture-management2/lectureTestPageV2", router.getStringExtra("targetCmp"));
        assertEquals("biz", router.getStringExtra("bizType"));
        assertEquals("p1", router.getStringExtra("projectId"));
        assertEquals("k1", router.getStringExtra("secretKey"));

        // The target and biz type are typed into the test page's fields; biz2 differs from the
        // first call's biz, so the assertions below can only pass on what was typed.
        TestActivity test = UcTestSupport.goPage("cmp://" + COMPONENT_ID + "/test", TestActivity.class);
        ((EditText) test.findViewById(R.id.et_router_target_cmp)).setText("cmp://com.nd.sdp.component.lecture-management2/lectureTestPageV2");
        ((EditText) test.findViewById(R.id.et_router_biz_type)).setText("biz2");
        test.findViewById(R.id.btn_router_go).performClick();
        Intent handed = UcTestSupport.nextStarted(RouterActivity.class);
        assertNotNull(handed);
        assertEquals("cmp://com.nd.sdp.component.lecture-management2/lectureTestPageV2", handed.getStringExtra("targetCmp"));
        assertEquals("biz2", handed.getStringExtra("bizType"));
    }

    @Test
    public void aTargetWhoseComponentIsNotInstalledClosesTheRouterPageAndRestoresTheTenant() {
        // The app key and biz type are read before the router runs so they can be compared once it
        // gives up.
        String appKey = NewElearningConfigs.getsOriginAppkey();
        String bizType = NewElearningConfigs.getBizType();

        // The target names a component that is not installed, and the secretKey differs from the
        // tenant's, so a switch would show up as a changed key.
        RouterActivity router = UcTestSupport.goPage("cmp://" + COMPONENT_ID + "/router?targetCmp="
                + "cmp%3A%2F%2Fcom.nd.sdp.component.not-installed%2Fpage&bizType=biz&secretKey=other_key", RouterActivity.class);
        // isFinishing is checked without waiting, so the page must already be closing when goPage
        // returns.
        assertTrue("the router page closes", router.isFinishing());
        assertEquals("the tenant's key", appKey, NewElearningConfigs.getsOriginAppkey());
        assertEquals("the tenant's biz type", bizType, NewElearningConfigs.getBizType());
    }

    @Test
    public void aProjectTheKeyServerDoesNotKnowClosesTheRouterPageAndKeepsTheBizType() throws Exception {
        String bizType = NewElearningConfigs.getBizType();

        // projectId no-such-project is unknown to the key server.
        final RouterActivity router = UcTestSupport.goPage("cmp://" + COMPONENT_ID + "/router?targetCmp="
                + "cmp%3A%2F%2Fcom.nd.sdp.component.lecture-management2%2FlectureTestPageV2&bizType=biz&projectId=no-such-project",
                RouterActivity.class);
        // Closing waits on the key server's reply, so unlike the not-installed case the test polls
        // for isFinishing.
        UcTestSupport.await("the router page closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return router.isFinishing();
            }
        });
        assertEquals("the tenant's biz type", bizType, NewElearningConfigs.getBizType());
    }
}
