package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderSelector;
import com.nd.sdp.android.common.search_widget.sdk.SearchPortalManager;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.stub.SearchStub;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search widget component as the program's start creates it, the search page that other components open
 * through SearchManager, and the rules of provider and portal registration, the portal server and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    private static final List<String> FRUITS = Arrays.asList("apple", "apricot", "banana", "grape");

    /** A local provider over a fixed list: the items that contain the keyword. */
    public static class FruitProvider implements ISearchProvider<String> {
        @Override
        public String getSearchSourceCode() {
            return "test_fruit";
        }

        @Override
        public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            List<String> result = new ArrayList<>();
            for (String fruit : FRUITS) {
                if (fruit.contains(condition.getKeyword())) {
                    result.add(fruit);
                }
            }
            return Observable.just(result);
        }

        @Override
        public int getSectionHeaderStringResId() {
            return 0;
        }

        @Override
        public int getSectionFooterStringResId() {
            return 0;
        }

        @Override
        public SearchMode getSearchMode() {
            return SearchMode.LOCAL;
        }

        @Override
        public int getItemViewType(String data) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, String data) {
            ((TextView) holder.itemView).setText(data);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }

        @Override
        public View getSearchNoneView(ViewGroup parent, String keyword) {
            return null;
        }

        @Override
        public void onDestroy() {
        }
    }

    public static class OtherFruitProvider extends FruitProvider {
    }

    public static class InactiveProvider extends FruitProvider implements ISearchProviderSelector {
        @Override
        public boolean isActive() {
            return false;
        }
    }

    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
        SearchManager.INSTANCE.unRegisterSearchProvider("test_fruit");
        SearchManager.INSTANCE.unRegisterSearchProvider("test_inactive");
    }

    @After
    public void tearDown() {
        SearchStub.clear();
        AppFactory.instance().onDestroy();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; the page loads its portal on the io thread. */
    private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void searchPageShowsTheResultsOfThePortalProviders() throws Exception {
        assertTrue(AppFactory.instance().getComponent(
                ProtocolUtils.getComId("com.nd.sdp.component", "aggregationsearchcomponent")) instanceof SearchWidgetComponent);

        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        SearchManager.INSTANCE.registerSearchPortal("test_portal", new ArrayList<>(Arrays.asList("test_fruit")));
        SearchManager.INSTANCE.startSearchActivity(mLauncher, "test_portal");
        Intent intent = nextStarted();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("test_portal", intent.getStringExtra("PARAM_SEARCH_PORTAL_CODE"));

        // the portal server does not know test_portal, so the registered providers are searched; before a
        // keyword is typed the default page shows
        final SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("TAG_DEFAULT_FRAGMENT") instanceof DefaultFragment));

        page.goSearch("ap");
        assertTrue(waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT") instanceof SearchMoreFragment));
        final Fragment more = page.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
        assertTrue(waitFor(() -> texts(more.getView()).contains("apricot")));
        List<String> shown = texts(more.getView());
        assertTrue(shown.contains("apple") && shown.contains("grape") && !shown.contains("banana"));
    }

    @Test
    public void severalProvidersShowSectionsAndUnknownProvidersNothing() throws Exception {
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("test_other", OtherFruitProvider.class);
        SearchActivity.innerStart(mLauncher, new ArrayList<>(Arrays.asList("test_fruit", "test_other")), "ban");
        final SearchActivity page = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        assertTrue(waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("TAG_SECTION_FRAGMENT") instanceof SectionSearchFragment));
        final Fragment sections = page.getSupportFragmentManager().findFragmentByTag("TAG_SECTION_FRAGMENT");
        assertTrue(waitFor(() -> texts(sections.getView()).contains("banana")));
        // a section per provider, each headed by its source code
        List<String> shown = texts(sections.getView());
        assertTrue(shown.contains("test_fruit") && shown.contains("test_other"));
        SearchManager.INSTANCE.unRegisterSearchProvider("test_other");

        // no provider code is registered: a toast, and no result page
        SearchActivity.innerStart(mLauncher, new ArrayList<>(Arrays.asList("no_such_provider")), "x");
        final SearchActivity empty = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(empty.getString(com.nd.app.factory.zjyx.R.string.search_widget_no_providers), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void registrationRules() {
        // first registration wins, an inactive provider is not registered, an empty code is refused
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", OtherFruitProvider.class);
        assertEquals(FruitProvider.class, SearchManager.INSTANCE.getSearchProviderMap().get("test_fruit"));
        SearchManager.INSTANCE.registerSearchProvider("test_inactive", InactiveProvider.class);
        assertTrue(!SearchManager.INSTANCE.getSearchProviderMap().containsKey("test_inactive"));
        SearchManager.INSTANCE.registerSearchProvider("", FruitProvider.class);
        assertTrue(!SearchManager.INSTANCE.getSearchProviderMap().containsKey(""));
        SearchManager.INSTANCE.unRegisterSearchProvider("test_fruit");
        assertTrue(!SearchManager.INSTANCE.getSearchProviderMap().containsKey("test_fruit"));

        // no page opens without a context, a portal code, providers or a keyword
        SearchManager.INSTANCE.startSearchActivity(mLauncher, "");
        SearchManager.INSTANCE.startSearchActivity(null, "test_portal");
        SearchManager.INSTANCE.innerStartSearchActivity(mLauncher, new ArrayList<String>(), "ap");
        SearchManager.INSTANCE.innerStartSearchActivity(mLauncher, new ArrayList<>(Arrays.asList("test_fruit")), "");
        assertNull(nextStarted());
    }

    @Test
    public void portalComesFromTheServerAndHistoryIsKeptPerPortal() throws Exception {
        JSONObject portal = new JSONObject()
                .put("portal_code", "server_portal")
                .put("keyword", "apple")
                .put("keyword_desc", "  try apple ")
                .put("keyword_status", 1)
                .put("history_status", 1)
                .put("suggest_status", 1)
                .put("source_items", new JSONArray().put("test_fruit"))
                .put("suggest_items", new JSONArray().put(new JSONObject().put("keyword", "grape"))
                        .put(new JSONObject().put("keyword", "  ")));
        SearchStub.putPortal(portal);
        Context context = RuntimeEnvironment.getApplication();
        String uri = SearchWidgetUtil.getSearchWidgetUri();
        assertEquals("https://search-config.apps.example/v1.0", uri);

        SearchPortal got = SearchPortalManager.INSTANCE.getPortalObservable(context, uri, "server_portal")
                .toBlocking().firstOrDefault(null);
        assertEquals("server_portal", got.getPortalCode());
        assertEquals("try apple", got.getKeywordDesc());
        assertEquals(Arrays.asList("test_fruit"), got.getSourceItems());
        // blank suggestions are dropped
        assertEquals(1, got.getSuggestItems().size());
        // an unknown portal gives no portal
        assertNull(SearchPortalManager.INSTANCE.getPortalObservable(context, uri, "no_such_portal")
                .toBlocking().firstOrDefault(null));

        // the same keyword is kept once, the newest first
        got.getHistoryObservable(context, uri).toBlocking().first();
        got.appendHistoryObservable(context, uri, history("apple", 1)).toBlocking().first();
        got.appendHistoryObservable(context, uri, history("grape", 2)).toBlocking().first();
        SearchHistorys historys = got.appendHistoryObservable(context, uri, history("apple", 3)).toBlocking().first();
        assertEquals(2, historys.searchHistories.size());
        assertEquals("apple", historys.searchHistories.get(0).getKeyword());
        // another portal has its own history
        assertTrue(new SearchPortal("other").getHistoryObservable(context, uri).toBlocking().first().searchHistories.isEmpty());
        got.deleteHistoryObservable(context, uri).toBlocking().first();
        assertTrue(got.getHistoryObservable(context, uri).toBlocking().first().searchHistories.isEmpty());
    }

    private static SearchHistory history(String keyword, long time) {
        SearchHistory history = new SearchHistory();
        history.setKeyword(keyword);
        history.setTime(time);
        return history;
    }
}
