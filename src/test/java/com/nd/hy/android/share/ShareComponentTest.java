/*
 * These tests launch the app, fire share events on the launcher activity and read the ShareObject
 * from the intent of the ShareActivity that the event starts. Each test calls sharedInMenu once
 * right after launch, which empties the queue of started intents. That way the later calls see
 * only the intents started by the share.
 */
package com.nd.hy.android.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course share component as the program's start created it: a course shared through its event opens the social
 * share menu with the course's title, links and picture; then the rules of the menu's title and a share without
 * message; the social share event opens the menu as it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareComponentTest {

    /**
     * It is sent as the course's component_url and expected back as the share's target cmp.
     */
    private static final String COURSE_CMP = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=c1";

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
    }

    /**
     * After idling, started intents are taken off the queue in order. Any intent before the first
     * ShareActivity is dropped, and its "share" extra is returned; null means no ShareActivity was
     * started.
     */
    private static ShareObject sharedInMenu() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (ShareActivity.class.getName().equals(started.getComponent().getClassName())) {
                return (ShareObject) started.getSerializableExtra("share");
            }
        }
        return null;
    }

    /**
     * The message is a JSON string; a null message leaves the "message" key out of the parameters.
     */
    private static void share(Activity activity, String message) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        if (message != null) {
            param.put("message", message);
        }
        AppFactory.instance().triggerEvent(activity, "event_ele_share_on_menu", param);
    }

    @Test
    public void courseShareOpensTheSocialShareMenu() {
        Activity activity = launch();
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share") instanceof ShareComponent);
        sharedInMenu();

        share(activity, "{\"shareTitle\":\"Course A\",\"shareContent\":\"Learn with me\",\"shareWeblink\":"
                + "\"http://course.example/course/c1\",\"component_url\":\"" + COURSE_CMP + "\",\"imgUrl\":\"http://img.example/c1.jpg\"}");

        ShareObject shared = sharedInMenu();
        assertEquals("Course A", shared.getTitle());
        assertEquals("Learn with me", shared.getContent());
        assertEquals(COURSE_CMP, shared.getTargetCmp());
        assertEquals("http://img.example/c1.jpg", shared.getImgUrl());
        // Only the start of the target URL is checked against the weblink.
        assertTrue(shared.getTargetUrl().startsWith("http://course.example/course/c1"));
    }

    @Test
    public void menuTitleFallsBackToContentAndShareNeedsAMessage() {
        Activity activity = launch();
        sharedInMenu();

        // With an empty shareTitle, the menu's title comes from shareContent.
        share(activity, "{\"shareTitle\":\"\",\"shareContent\":\"Learn with me\",\"shareWeblink\":\"http://course.example/c2\"}");
        ShareObject shared = sharedInMenu();
        assertEquals("Learn with me", shared.getTitle());

        share(activity, null);
        // A share without a message starts no ShareActivity.
        assertNull(sharedInMenu());
    }

    @Test
    public void socialShareEventOpensTheMenuAsGiven() {
        Activity activity = launch();
        sharedInMenu();

        // This event takes separate keys, such as shareJumpWebURL and shareJumpCmpURL, instead of
        // a JSON message.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("shareTitle", "Course B");
        param.put("shareContent", "Join me");
        param.put("shareJumpWebURL", "http://course.example/course/c2");
        param.put("shareJumpCmpURL", COURSE_CMP);
        AppFactory.instance().triggerEvent(activity, "event_ele_social_share_on_menu", param);
        ShareObject shared = sharedInMenu();
        assertEquals("Course B", shared.getTitle());
        assertEquals(COURSE_CMP, shared.getTargetCmp());
        assertEquals("Join me", shared.getContent());
    }
}
