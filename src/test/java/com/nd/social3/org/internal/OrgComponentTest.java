/*
 * Starts the app's launcher under Robolectric with StubServer running, then checks the org
 * component through AppFactory. It covers the component's registration, its data provider and what
 * its event handlers answer. It also covers the org manager's user lookups, its argument and
 * thread checks, a paged node search, and two OrgTreeView cases. Each test gets a launcher built
 * in setUp and a single worker thread for calls that must stay off the main thread. tearDown stops
 * that worker, clears UcStub and destroys AppFactory.
 */
package com.nd.social3.org.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nd.android.mycontact.view.OrgTreeView;
import com.nd.android.mycontact.view.SearchBarWidget;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.utils.Util;
import com.nd.stub.OrgStub;
import com.nd.stub.UcStub;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The org component as the program's start creates it: its events and its data provider answer, the org
 * manager reads users from the server and checks its arguments and threads.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgComponentTest {

    /**
     * Event whose handler takes the JSON in its "user" parameter; the tests fire it synchronously
     * through AppFactory so its effect is visible on the next line.
     */
    private static final String EVENT_UPDATE_USER = "ORG_EVENT_UPDATE_LOCAL_USER";
    /**
     * One background thread per test instance (JUnit makes a new instance for each test); onWorker
     * runs calls on it and tearDown shuts it down.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private Activity mLauncher;

    @Before
    public void setUp() {
        // StubServer is started before the launcher is built, so it is already running for
        // everything the start and the tests do.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager for this app's own package, so
        // LauncherActivity starts with the intent it would get from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume; the component registration
        // checked by the first test is a result of this start.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Idling the main looper runs the messages the start posted, so that queued work is
        // finished before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a call still running on the worker, so a test that failed
        // mid-call does not leave the thread busy.
        mWorker.shutdownNow();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Submits call to the worker and blocks until it ends; an exception thrown inside arrives
     * wrapped in ExecutionException, so its cause is rethrown and callers can catch OrgException
     * directly.
     */
    private <T> T onWorker(Callable<T> call) throws Exception {
        try {
            return mWorker.submit(call).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void startCreatesOrgComponentWithItsEventsAndProvider() {
        // The start registers the org component under OrgConst.COM_ID and the kv provider under
        // its PROVIDER_NAME.
        assertTrue(AppFactory.instance().getComponent(OrgConst.COM_ID) instanceof OrgComponent);
        assertNotNull(AppFactory.instance().getDataCenter().getKvProvider(UserCacheUpdatedKvDataProvider.PROVIDER_NAME));

        MapScriptable param = new MapScriptable();
        // A one-field user JSON with uid 0; exactly one answer comes back, and assertSame checks
        // it is the very parameter object, not just equal content.
        param.put("user", "{\"uid\":0}");
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, EVENT_UPDATE_USER, param);
        assertEquals(1, results.length);
        assertSame(param, results[0]);

        // without a parameter the handler answers nothing; the tab event only syncs when configured to
        results = AppFactory.instance().triggerEventSync(mLauncher, EVENT_UPDATE_USER, null);
        assertEquals(1, results.length);
        assertNull(results[0]);
        // other components handle the tab event as well; the org component answers it without syncing
        assertTrue(AppFactory.instance().triggerEventSync(mLauncher, "event_send_open_tab_activity", new MapScriptable()).length >= 1);
    }

    @Test
    public void orgManagerReadsUsersOfTheSignInServer() throws Exception {
        final UcStub.Account account = UcStub.addAccount("org_user", "secret", "Org User");
        final IOrgManager manager = Org.getIOrgManager();
        // getUserInfo goes through onWorker because on the main thread it is refused, as the next
        // test shows.
        UserInfo user = onWorker(new Callable<UserInfo>() {
            @Override
            public UserInfo call() throws Exception {
                return manager.getUserInfo(account.userId);
            }
        });
        assertEquals(account.userId, user.getUid());
        assertEquals("Org User", user.getNickName());
        assertEquals("Org User", user.getDisplayName());

        // the update-user event replaces the cached user; the memory lookup then sees the new name
        MapScriptable param = new MapScriptable();
        // This JSON uses the user_id and nick_name keys, e.g.
        // {"user_id":<id>,"nick_name":"Renamed"}, unlike the uid key used in the first test.
        param.put("user", "{\"user_id\":" + account.userId + ",\"nick_name\":\"Renamed\"}");
        AppFactory.instance().triggerEventSync(mLauncher, EVENT_UPDATE_USER, param);
        // getUserInfoFromMemory is called here on the main thread without onWorker, and it must
        // already return the name set by the event.
        assertEquals("Renamed", manager.getUserInfoFromMemory(account.userId).getNickName());
    }

    @Test
    public void orgManagerChecksArgumentsAndThread() throws Exception {
        final IOrgManager manager = Org.getIOrgManager();
        // The manager handed out is an ORGAdapter, and the rest of this test exercises its checks.
        assertTrue(manager instanceof ORGAdapter);
        // network lookups are refused on the main thread
        try {
            // Called on the main thread, so the refusal arrives as an OrgException whose cause is
            // IllegalStateException.
            manager.getUserInfo(10001L);
            fail();
        } catch (OrgException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        // bad ids are refused before any lookup
        try {
            onWorker(new Callable<UserInfo>() {
                @Override
                public UserInfo call() throws Exception {
                    // Run on the worker, so the thread check passes and only the negative id -5 is
                    // left to be refused.
                    return manager.getUserInfo(-5L);
                }
            });
            fail();
        } catch (OrgException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        try {
            onWorker(new Callable<List<UserInfo>>() {
                @Override
                public List<UserInfo> call() throws Exception {
                    // The middle argument is -1; a negative value there is refused with
                    // IllegalArgumentException like the bad id above.
                    return manager.getUserInfos(1L, -1, 10);
                }
            });
            fail();
        } catch (OrgException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        assertTrue(onWorker(new Callable<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() throws Exception {
                // An empty id list is not an error; the answer is an empty list.
                return manager.getUserInfos(new ArrayList<Long>());
            }
        }).isEmpty());
    }

    @Test
    public void aLaterPageOfANodeSearchAsksTheServerForThatPage() throws Exception {
        // OrgStub is given institution 1, named "Inst", under this app's id before the search is
        // made.
        OrgStub.setInstitution(Util.getAppId(), 1L, "Inst");
        // OrgStub's own handler is kept so that every request other than the search can be passed
        // on to it, and so that it can be put back afterwards.
        final StubServer.Handler org = StubServer.handler(OrgStub.HOST);
        final List<String> searches = Collections.synchronizedList(new ArrayList<String>());
        // Temporary route: search requests have their query recorded and are answered with an
        // empty item list. The list is synchronized because the route is called from the server
        // side rather than from the test thread.
        StubServer.route(OrgStub.HOST, request -> {
            if (!request.path.endsWith("/actions/search")) {
                return org.handle(request);
            }
            searches.add(request.query);
            return new StubServer.Response(200, "{\"items\":[]}");
        });
        try {
            // Searches under node 501 for "East" with descendant set, offset 20 and limit 10, i.e.
            // items 21 to 30, the third page of ten.
            onWorker(() -> HttpDao.instance(mLauncher).searchChildNodeTreesByName(501L, "East", true, 20, 10));
        } finally {
            // The original route and a cleared OrgStub are restored even when the search throws,
            // so later tests get OrgStub's normal answers.
            StubServer.route(OrgStub.HOST, org);
            OrgStub.clear();
        }
        // Exactly one search request went out, and its query carries the requested offset and
        // limit rather than those of a first page.
        assertEquals(1, searches.size());
        assertTrue(searches.get(0), searches.get(0).contains("descendant=true&$offset=20&$limit=10"));
    }

    @Test
    public void anOrgTreeViewAttachedAgainKeepsOneLayout() {
        // A bare Activity with a FrameLayout as content gives the tree view a window to attach to.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        page.setContentView(root);
        OrgTreeView tree = new OrgTreeView(page);
        root.addView(tree);
        // Child count after the first attach; detaching and attaching again must leave the same
        // number, not a second inflated layout.
        int children = tree.getChildCount();
        root.removeView(tree);
        root.addView(tree);
        assertEquals(children, tree.getChildCount());
        tree.release();
    }

    @Test
    public void anOrgTreeViewClearedStillTakesSearchTextCancelAndClose() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        page.setContentView(root);
        OrgTreeView tree = new OrgTreeView(page);
        root.addView(tree);
        // clear() runs before the search bar is used. The bar must still be found by
        // R.id.search_bar, and text, cancel and closeMarker must all still work on it.
        tree.clear();
        SearchBarWidget bar = (SearchBarWidget) tree.findViewById(R.id.search_bar);
        bar.setSearchText("ann");
        // Cancel empties the search text; the final assertion reads it after closeMarker has also
        // run.
        bar.performClickCancel();
        tree.closeMarker();
        assertEquals("", bar.getSearchText());
    }
}
