/*
 * Tests the news component as AppFactory creates it, through routes, events, notifications, the
 * jump service and the search provider. setUp starts the stub server, empties NewsStub and
 * launches the launcher. It then drains every activity already started, so each test sees only
 * what it starts itself. nextStarted idles the main looper before polling, because starts are
 * posted. push builds the nested JSON a push event carries. condition and search adapt the search
 * widget's interfaces so that Rx events land in a plain list.
 */
package com.nd.sdp.android.rnnews;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.nd.component.MainComponent;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.rnnews.common.NewsConfig;
import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultItem;
import com.nd.sdp.android.rnnews.service.NotificationJumpService;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeExtendListener;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainActivity;
import com.nd.smartcan.appfactory.script.react.ReactUri;
import com.nd.stub.NewsStub;
import com.nd.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news component as the start creates it: its React pages (routes cmp://com.nd.social.news/...), the push
 * event with its notification and tab badge, the newest-news time, the news search provider against the
 * stand-in news server and the notification's jump service; then the faults.
 */
@RunWith(RobolectricTestRunner.class)
public class RNNewsComponentTest {
    /**
     * The id under which AppFactory registers the news component; the page intents and the light
     * bundle path carry this same id.
     */
    private static final String COMPONENT_ID = "com.nd.sdp.component.rnnews";
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        NewsStub.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // nextStarted returns null once no started intent is left, which ends the drain.
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
    }

    @After
    public void tearDown() {
        // the React host keeps a spare instance for the next page; let it finish starting
        shadowOf(Looper.getMainLooper()).idle();
        AppFactory.instance().onDestroy();
    }

    /**
     * Idles first so any startActivity posted to the main looper has happened before the shadow
     * application is asked for it.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The news sits under source.content with a single category in its categories array. The title
     * doubles as the summary prefix, and the test later expects it as the notification title.
     */
    private static String push(String id, String title, String category) throws Exception {
        JSONObject news = new JSONObject().put("id", id).put("title", title).put("summary", title + " summary")
                .put("categories", new JSONArray().put(category)).put("publish_time", 1700000000000L);
        return new JSONObject().put("category", "news").put("user-type", "all")
                .put("source", new JSONObject().put("content-type", "news").put("content", news)).toString();
    }

    @Test
    public void newsPagesOpenFromTheirRoutes() {
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof RNNewsComponent);
        assertEquals(COMPONENT_ID, RNNewsComponent.getComponentId());

        // the detail page (as a push notification opens it) is routed to the component's React page with its news id
        AppFactory.instance().goPage(mLauncher, RNNewsComponent.createDetailActivityUrl("n1", "biz1"));
        Intent detail = nextStarted();
        assertEquals(ReactContainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(COMPONENT_ID, detail.getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID));
        Map<?, ?> pageParam = (Map<?, ?>) detail.getSerializableExtra("page_param");
        assertEquals("newsDetail", pageParam.get("_maf_page_name"));
        Map<?, ?> param = (Map<?, ?>) pageParam.get("_maf_page_param");
        assertEquals("n1", param.get("newsid"));
        assertEquals("biz1", param.get("bizContextId"));
        // Building the activity from the routed intent checks that the intent is enough for the
        // page to load its component and bundle.
        Activity page = Robolectric.buildActivity(ReactContainActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(COMPONENT_ID, ((ReactContainActivity) page).getComponentId());
        // The page loads the bundle packed in assets under the component's id, not one from the
        // network.
        assertEquals("assets://app_factory/react_app/" + COMPONENT_ID + "/main/main.bundle",
                ((ReactContainActivity) page).getCurrentLightUrl());
    }

    @Test
    public void pushedNewsIsNotifiedAndMarksTheNewsTab() throws Exception {
        final List<String> badges = new ArrayList<>();
        MainComponent main = (MainComponent) AppFactory.instance().getComponent(ProtocolConstant.REAL_MAIN_COMID);
        // Each badge change is recorded as "page=message,visible", so one string captures what the
        // tab would show.
        main.registerBadgetChange("news", new IBadgetChangeExtendListener() {
            @Override
            public void onChange(String pageName, BadgetStatus status, Map<String, Object> params) {
                badges.add(pageName + "=" + status.getMessage() + "," + status.isVisible());
            }

            @Override
            public void onChange(String pageName, BadgetStatus status) {
            }
        });
        // as in a fresh process: no unread news kept from an earlier test
        RNNewsComponent.setUnReadCount(0);

        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content", push("n7", "Hello", "cat-3"));
        // The push event is handled on the main looper, so it is idled before the notification and
        // badge are read.
        AppFactory.instance().triggerEvent(mLauncher, "rnnews_push_notification", param);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) mLauncher.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Hello", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("cat-3", RNNewsComponent.getLastUnReadCategoryId());
        assertEquals(1, badges.size());
        // Starting from zero unread, one push makes the message "1" and the badge visible.
        assertEquals(AppUtil.NEWS_TAB_PAGE + "=1,true", badges.get(0));

        // the notification's intent goes to the jump service, which opens the news detail
        Intent jump = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationJumpService.class.getName(), jump.getComponent().getClassName());
        // Flags 0 and start id 1 deliver the saved notification intent to the service as the
        // system would.
        Robolectric.buildService(NotificationJumpService.class, jump).create().startCommand(0, 1);
        Intent opened = null;
        // The service opens the page later than this call returns, so the test polls up to 50
        // times at 20 ms, about one second. If nothing arrives, opened stays null and the next
        // line throws.
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(20);
            opened = nextStarted();
        }
        assertEquals(ReactContainActivity.class.getName(), opened.getComponent().getClassName());
        Map<?, ?> pageParam = (Map<?, ?>) opened.getSerializableExtra("page_param");
        assertEquals("newsDetail", pageParam.get("_maf_page_name"));
    }

    @Test
    public void badPushContentNotifiesNothing() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // Content that is not JSON must be dropped without posting any notification.
        param.put("content", "not json");
        AppFactory.instance().triggerEvent(mLauncher, "rnnews_push_notification", param);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) mLauncher.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void newestNewsTimeStartsAtItsDefault() {
        // The synchronous event returns one result per handler; a single one is expected, with the
        // default time as a string.
        MapScriptable[] result = AppFactory.instance().triggerEventSync(mLauncher, "news_get_max_data", new MapScriptable());
        assertEquals(1, result.length);
        assertEquals("31507200", result[0].get("max_data"));
    }

    @Test
    public void openFileEventWithoutPathOpensNothing() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("path", "");
        MapScriptable[] result = AppFactory.instance().triggerEventSync(mLauncher, "rnnews_open_file", param);
        // The handler hands its param back unchanged. An empty path starts no activity.
        assertEquals(param, result[0]);
        assertNull(nextStarted());

        // a file that is not there is reported, not opened
        param.put("path", "/no/such/file.png");
        AppFactory.instance().triggerEventSync(mLauncher, "rnnews_open_file", param);
        assertNull(nextStarted());
    }

    /**
     * Always asks for network search. A null biz is put into the extras as a null string, which is
     * what the error test relies on.
     */
    private static ISearchCondition condition(final String keyword, final int offset, final int count, final String biz) {
        return new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return offset;
            }

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public SearchMode getSearchMode() {
                return SearchMode.NET;
            }

            @Override
            public Bundle getExtraParams() {
                Bundle bundle = new Bundle();
                bundle.putString("bizContextId", biz);
                return bundle;
            }
        };
    }

    /**
     * Events are read right after subscribe returns. The observable must emit synchronously, or
     * the list is still empty. Order is onNext's list, then "completed", or the throwable on
     * error.
     */
    private static List<Object> search(ISearchProvider<SearchResultItem> provider, ISearchCondition condition) {
        final List<Object> events = new ArrayList<>();
        provider.getSearchObservable(condition).subscribe(new Observer<List<SearchResultItem>>() {
            @Override
            public void onCompleted() {
                events.add("completed");
            }

            @Override
            public void onError(Throwable e) {
                events.add(e);
            }

            @Override
            public void onNext(List<SearchResultItem> items) {
                events.add(items);
            }
        });
        return events;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchFindsNewsOnTheNewsServer() throws Exception {
        // Three matching news with publish_time 1000, 2000 and 3000, and one non-matching news
        // without a time. The expected n3, n2 puts the latest first, and the count of 2 leaves n1
        // out.
        for (int i = 1; i <= 3; i++) {
            NewsStub.putNews(new JSONObject().put("id", "n" + i).put("title", "Campus news " + i)
                    .put("summary", "s").put("publish_time", 1000L * i));
        }
        NewsStub.putNews(new JSONObject().put("id", "x").put("title", "Weather").put("summary", "s"));

        Map<String, Class<? extends ISearchProvider>> providers = SearchManager.INSTANCE.getSearchProviderMap();
        // The provider is registered as a class in SearchManager's map and built by newInstance,
        // so it needs a public no-argument constructor.
        ISearchProvider<SearchResultItem> provider = providers.get(NewsConfig.COMPONENT_ID_SEARCH).newInstance();
        assertEquals(SearchMode.NET, provider.getSearchMode());

        List<Object> events = search(provider, condition("Campus", 0, 2, "biz9"));
        List<SearchResultItem> items = (List<SearchResultItem>) events.get(0);
        assertEquals(2, items.size());
        assertEquals("n3", items.get(0).getNews().getId());
        assertEquals("n2", items.get(1).getNews().getId());
        assertEquals("completed", events.get(1));
    }

    @Test
    public void searchErrorOfTheServerReachesTheSubscriber() throws Exception {
        ISearchProvider<SearchResultItem> provider = SearchManager.INSTANCE.getSearchProviderMap()
                .get(NewsConfig.COMPONENT_ID_SEARCH).newInstance();
        // An empty keyword with no biz context makes the server fail. The failure must reach
        // onError, and the message prints all events if it does not.
        List<Object> events = search(provider, condition("", 0, 2, null));
        assertTrue(String.valueOf(events), events.get(0) instanceof Throwable);
    }

    @Test
    public void unknownReactPageIsNotFound() {
        // An unknown component still returns a map rather than null, and no activity is started;
        // the react protocol resolves only known components.
        Map<String, String> result = AppFactory.instance().getIApfPage().goPageWithReturn(mLauncher,
                "react://com.nd.sdp.component.no_such/page");
        assertNotNull(result);
        assertNull(nextStarted());
        assertFalse(AppFactory.instance().getProtocol("react").isUrlResolvable(
                new com.nd.smartcan.appfactory.vm.PageUri("react://com.nd.sdp.component.no_such/page")));
        assertTrue(AppFactory.instance().getProtocol("react").isUrlResolvable(
                new com.nd.smartcan.appfactory.vm.PageUri("react://" + COMPONENT_ID + "/newsHomePage")));
    }
}
