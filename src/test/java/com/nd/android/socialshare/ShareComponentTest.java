/*
 * Drives the share component through events raised from a launched login page: event_post_share
 * and event_socialshare_present_component_menu start ShareActivity, while
 * event_socialshare_direct_share answers without a panel being opened by the test. setUp starts
 * StubServer, launches the page that every event is raised from, and checks the component already
 * exists. One test expects the same not-available toast from the panel's first target and from a
 * direct WEIXIN share; the other registers two menus, one lacking a click event, and expects only
 * the one with an event in the panel, whose click finishes the panel.
 */
package com.nd.android.socialshare;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * ShareComponent (created at start) opens the share panel on its events; the outside platforms answer that
 * they are not available here; a menu that a component registers is offered in the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareComponentTest {

    /**
     * The activity every triggerEvent is raised from, also sent as share_activity_inst.
     */
    private UcLoginActivity mPage;

    @Before
    public void setUp() {
        StubServer.start();
        mPage = UcTestSupport.launch();
        // The component already exists after launch, so no test creates it.
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.socialShare"));
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void sharingToAnOutsidePlatformAnswersItIsNotAvailable() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("share_activity_inst", mPage);
        param.put("share_title", "A microblog");
        param.put("share_content", "hello");
        param.put("share_target_url", "https://example.org/post");
        AppFactory.instance().triggerEvent(mPage, "event_post_share", param);
        // The panel is opened from the intent that event_post_share started.
        ShareActivity panel = UcTestSupport.open(UcTestSupport.nextStarted(ShareActivity.class), ShareActivity.class);
        assertEquals("A microblog", ((TextView) panel.findViewById(R.id.socialshare_title)).getText().toString());
        // The first child of socialshare_targets is expected to be the WeChat button.
        Button weChat = (Button) ((LinearLayout) panel.findViewById(R.id.socialshare_targets)).getChildAt(0);
        assertEquals(panel.getString(R.string.socialshare_wechat), weChat.getText().toString());
        weChat.performClick();
        // ShadowToast keeps the latest toast, so the click's answer can be read back.
        assertEquals(panel.getString(R.string.socialshare_platform_not_available), ShadowToast.getTextOfLatestToast());

        // Reset so the next check sees only the direct share's toast, not the one the click left.
        ShadowToast.reset();
        MapScriptable<String, Object> direct = new MapScriptable<>();
        // The direct share uses camelCase keys such as shareType, unlike the share_ keys of
        // event_post_share.
        direct.put("shareType", "WEIXIN");
        direct.put("shareTitle", "A microblog");
        AppFactory.instance().triggerEvent(mPage, "event_socialshare_direct_share", direct);
        assertEquals(panel.getString(R.string.socialshare_platform_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredMenusAreOfferedOnlyWithTitleAndClickEvent() {
        register("weibo_menu", "Weibo of the app", "weibo_share_click");
        register("no_event_menu", "Nowhere", null);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("shareTitle", "A page");
        param.put("shareJumpWebURL", "https://example.org/page");
        // Presenting the component menu starts the same ShareActivity as event_post_share.
        AppFactory.instance().triggerEvent(mPage, "event_socialshare_present_component_menu", param);
        ShareActivity panel = UcTestSupport.open(UcTestSupport.nextStarted(ShareActivity.class), ShareActivity.class);
        LinearLayout targets = (LinearLayout) panel.findViewById(R.id.socialshare_targets);
        View menu = null; // the microblog component registers its own menu too
        for (int i = 0; i < targets.getChildCount(); i++) {
            // Every target is cast to Button, so a child of another type would fail the test here.
            String text = ((Button) targets.getChildAt(i)).getText().toString();
            assertFalse("an entry without click event is ignored", "Nowhere".equals(text));
            // When several buttons have this title, the last one found is kept.
            if ("Weibo of the app".equals(text)) menu = targets.getChildAt(i);
        }
        assertNotNull(menu);
        menu.performClick();
        // Only the panel's finishing is checked, not what the menu's click event then does.
        assertTrue("choosing a menu hands the share on and closes the panel", panel.isFinishing());
    }

    /**
     * Registers a menu with id and title through event_socialshare_register_menu. The click event
     * name is put only when given, so a null clickEvent leaves the key absent rather than mapped
     * to null.
     */
    private void register(String id, String title, String clickEvent) {
        MapScriptable<String, Object> menu = new MapScriptable<>();
        menu.put("menu_id", id);
        menu.put("menu_title", title);
        if (clickEvent != null) {
            menu.put("menu_click_event_name", clickEvent);
        }
        // Raised from mPage like the share events, so it relies on setUp having launched the page.
        AppFactory.instance().triggerEvent(mPage, "event_socialshare_register_menu", menu);
    }
}
