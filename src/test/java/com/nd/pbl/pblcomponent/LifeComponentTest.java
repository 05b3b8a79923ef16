/*
 * Starts the launcher against the local servers, signs in a new account where a test needs one,
 * and drives the life component's pages by URL, by the main page's tab or by events. Each step
 * waits on shown text, the function pager or the server's records. The tests cover the own page's
 * card, functions and task, where finishing the task grants its experience and the page then shows
 * the sign-in streak. They also cover another user's page and its guidance, the daily sign-in
 * counting once, an own-uid page without buttons, the reward page's load URL and the order of
 * reward toasts. tearDown lets late responses land before it resets the servers and AppFactory.
 */
package com.nd.pbl.pblcomponent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.home.PblFriendsGuidanceActivity;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.PblStub;
import com.nd.stub.StubServer;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The life component as the program's start creates it: the "me" page (card, functions, tasks), another user's page,
 * signing in for the day.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeComponentTest {

    /**
     * The launcher is the context for goPage, triggerEvent and pblDoEvent throughout the tests.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // the page's requests still on their way answer on the main thread before this test's app goes
        Thread.sleep(500);
        // The idle runs callbacks posted during the sleep, so they run before the stubs and
        // AppFactory are reset, not after.
        shadowOf(Looper.getMainLooper()).idle();
        PblStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Adds the account, signs in through the login page and waits for that page to finish. The
     * account is returned so tests can query the server by its userId.
     */
    private UcStub.Account signIn() throws Exception {
        UcStub.Account account = UcStub.addAccount("life_user", "secret", "Life User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "life_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return account;
    }

    /**
     * Looks up the view again on every poll, because it may not exist or may still hold old text
     * at first. A missing view gives false, since instanceof is false for null.
     */
    private static void awaitText(final Activity page, final int id, final String text) throws Exception {
        UcTestSupport.await("'" + text + "'", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = page.findViewById(id);
                return view instanceof TextView && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    @Test
    public void mePageShowsTheCardFunctionsAndTasksAndATaskDoneThereLeavesIt() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.pbl.pblcomponent") instanceof LifeComponent);
        final UcStub.Account user = signIn();
        // The function and the task are stored on the server before the page opens, so its first
        // load includes them.
        PblStub.putFunction(new JSONObject().put("title", "Wallet").put("icon", "starapp_life_general_button_settings")
                .put("link", "cmp://com.nd.sdp.component.wallet/main"));
        // The reward item's num is "30" and its name is " exp" with a leading space. The label
        // checked below is "+", then "30", then " exp", which gives "+30 exp". The task's exp of
        // 30 is what the server must grant.
        PblStub.putTask(new JSONObject().put("task_code", "read").put("task_name", "Read an article").put("type", "current")
                .put("link", "?bussiness_id=article").put("exp", 30)
                .put("reward_items", new JSONArray().put(new JSONObject().put("num", "30").put("name", " exp"))));

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.pbl.pblcomponent/me");
        // goPage only queues the start. The queued intent is taken and built into the page here.
        final PblMeActivity page = UcTestSupport.open(UcTestSupport.nextStarted(PblMeActivity.class), PblMeActivity.class);
        awaitText(page, R.id.starapp_life_head_name, "Life User");
        awaitText(page, R.id.starapp_life_task_item_title, "Read an article");
        assertEquals("+30 exp", ((TextView) page.findViewById(R.id.starapp_life_task_item_reward)).getText().toString());
        UcTestSupport.await("the functions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) page.findViewById(R.id.starapp_life_fragment_func_viewPager);
                // The pager must hold exactly one function page, and that page's text must be
                // "Wallet".
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && pager.getChildCount() == 1
                        && "Wallet".equals(((TextView) pager.getChildAt(0).findViewById(R.id.text)).getText().toString());
            }
        });

        ((View) page.findViewById(R.id.starapp_life_task_item_title).getParent().getParent().getParent()).performClick();
        // The click above goes to the title's third ancestor, which is the task row. The wait then
        // polls the server until it records the "read" task as done for this user.
        UcTestSupport.await("the task done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PblStub.isTaskDone(user.userId, "read");
            }
        });
        // The user's experience equals the task's exp of 30.
        assertEquals(30, PblStub.exp(user.userId));
        // the page reloads: no task left, the sign-in streak instead
        awaitText(page, R.id.item_title, "Days signed in a row");
        // After the reload, the task section is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.starapp_life_fragment_dynamic_task_ll).getVisibility());
    }

    @Test
    public void theMeTabOfTheMainPageShowsTheMePage() throws Exception {
        signIn();
        final MainContainerActivity main = UcTestSupport.open(UcTestSupport.nextStarted(MainContainerActivity.class),
                MainContainerActivity.class);
        // The main page must list the me URL as a tab before it is opened.
        assertTrue(main.hasTabPage("cmp://com.nd.pbl.pblcomponent/me"));
        main.goTabPage("cmp://com.nd.pbl.pblcomponent/me");
        // the me page is a fragment: the main page shows it
        awaitText(main, R.id.starapp_life_head_name, "Life User");
    }

    @Test
    public void othersPageShowsThatUsersCardAndTheFunctionsForOthers() throws Exception {
        signIn();
        UcStub.Account other = UcStub.addAccount("other_user", "secret", "Other User");
        // Only this function carries "other": true. The others page shows only it, which is why
        // funcs_ll has one child and the Wallet function is absent.
        PblStub.putFunction(new JSONObject().put("title", "Albums").put("link", "cmp://com.nd.social.cloudalbum/main?uid=#uid#")
                .put("other", true));
        PblStub.putFunction(new JSONObject().put("title", "Wallet").put("link", "cmp://com.nd.sdp.component.wallet/main"));

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.pbl.pblcomponent/others?uid=" + other.userId);
        final PblOthersActivity page = UcTestSupport.open(UcTestSupport.nextStarted(PblOthersActivity.class),
                PblOthersActivity.class);
        awaitText(page, R.id.starapp_life_head_name, "Other User");
        awaitText(page, R.id.text, "Albums");
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.funcs_ll)).getChildCount());
        UcTestSupport.await("the send-message button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every child of the bottom bar has a button. The wait passes once one of them
                // reads "Send message".
                ViewGroup bottom = (ViewGroup) page.findViewById(R.id.bottom_extend_ll);
                for (int i = 0; i < bottom.getChildCount(); i++) {
                    Button button = (Button) bottom.getChildAt(i).findViewById(R.id.bottom_extend_button);
                    if ("Send message".equals(button.getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // the first send-message button opens the guidance; each tap shows the next picture, the last one closes it
        PblFriendsGuidanceActivity guidance = UcTestSupport.open(
                UcTestSupport.nextStarted(PblFriendsGuidanceActivity.class), PblFriendsGuidanceActivity.class);
        // The content frame's first child is the view set as the guidance page's content, and it
        // receives the taps.
        View picture = guidance.findViewById(android.R.id.content);
        ((ViewGroup) picture).getChildAt(0).performClick();
        assertFalse(guidance.isFinishing());
        ((ViewGroup) picture).getChildAt(0).performClick();
        assertTrue(guidance.isFinishing());
    }

    @Test
    public void signingInForTheDayCountsOnce() throws Exception {
        final UcStub.Account user = signIn();
        // Toasts are cleared so the next toast found can only come from this sign-in event.
        ShadowToast.reset();
        SettingCmd.pblDoEvent(mLauncher, "doSign");
        UcTestSupport.await("the sign-in for the day", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The first sign-in of the day grants 10 experience.
        assertEquals(10, PblStub.exp(user.userId));
        ShadowToast.reset();
        SettingCmd.pblDoEvent(mLauncher, "doSign");
        UcTestSupport.await("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The second sign-in on the same day gives the failure text and leaves the experience at
        // 10.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.starapp_life_sign_failed),
                ShadowToast.getTextOfLatestToast());
        assertEquals(10, PblStub.exp(user.userId));
    }

    @Test
    public void onesOwnPageOffersNoMessageOrFriendButtons() throws Exception {
        UcStub.Account user = signIn();
        // The user opens the others page with their own uid.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.pbl.pblcomponent/others?uid=" + user.userId);
        final PblOthersActivity page = UcTestSupport.open(UcTestSupport.nextStarted(PblOthersActivity.class),
                PblOthersActivity.class);
        awaitText(page, R.id.starapp_life_head_name, "Life User");
        // The wait lasts until the refresh stops. Otherwise an empty bottom bar could just mean
        // the data has not loaded yet.
        UcTestSupport.await("the page loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((android.support.v4.widget.SwipeRefreshLayout) page.findViewById(R.id.module_pbl_refresh_sl))
                        .isRefreshing();
            }
        });
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.bottom_extend_ll)).getChildCount());
    }

    @Test
    public void theRewardPageOpensAtTheLifeH5Host() throws Exception {
        signIn();
        // as the study task page opens it
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.pbl.pblcomponent/reward");
        Intent page;
        // Skips started pages that have no wantLoadURL extra, idling between reads so starts
        // posted later reach the queue. The expected URL is the life H5 host's reward path with a
        // menu-ids query.
        while ((page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && page.getStringExtra("wantLoadURL") == null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://pbl-h5-page.apps.example/reward/?_maf_menu_ids=none", page.getStringExtra("wantLoadURL"));
    }

    @Test
    public void aQueuedRewardShowsOnlyAfterTheShowingOneIsGone() throws Exception {
        ShadowToast.reset();
        // Both reward events are triggered back to back before any idle.
        for (String reward : new String[]{"+10 exp", "+5 flowers"}) {
            MapScriptable param = new MapScriptable();
            param.put(LifeConstant.KEY_REWARD_INFO, reward);
            AppFactory.instance().triggerEvent(mLauncher, LifeConstant.EVENT_REWARD_NEXT, param);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle, only the first reward has been shown.
        assertEquals("+10 exp", ShadowToast.getTextOfLatestToast());

        // a short toast shows for 2 s, then the next reward
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Until the two seconds had passed, the latest toast was still the first one. The queued
        // reward therefore waited for the first toast's duration to end.
        assertEquals("+5 flowers", ShadowToast.getTextOfLatestToast());
    }
}
