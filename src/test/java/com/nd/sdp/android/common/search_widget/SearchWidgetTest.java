/*
 * Tests the search widget component under Robolectric: the pages SearchManager starts from the
 * launcher, the results its providers give, and the rules for registering providers.
 * SearchManager.INSTANCE is shared by every test, so setUp unregisters the three test codes and
 * registers only FruitProvider as test_fruit. SearchStub and NewsStub supply the search
 * configuration and news data, and tearDown clears them. Each page start is caught by nextStarted
 * and built by open. The pages are read by walking their view trees with texts, searchView and
 * viewWithText. waitFor idles the main looper until the loads, which run on the io thread, show
 * up.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderSelector;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.StateLessSearchActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.stub.NewsStub;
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
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search widget component as the program's start creates it; the search pages that other components open
 * through SearchManager (the portal from the search configuration server, the results of the portal's
 * providers, the history); then the fallbacks and the rules of provider registration.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    /**
     * The fixed data FruitProvider searches; for the keyword "ap" its contains check matches
     * apple, apricot and grape but not banana.
     */
    private static final List<String> FRUITS = Arrays.asList("apple", "apricot", "banana", "grape");

    /** A local provider over a fixed list, as another component registers one: the items that contain the keyword. */
    public static class FruitProvider implements ISearchProvider<String> {
        @Override
        public String getSearchSourceCode() {
            // The code the provider is registered and looked up under; the stateless page also
            // shows it as the section header when no header string is given.
            return "test_fruit";
        }

        @Override
        public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            // Matching is a case-sensitive substring test, so an empty keyword would match every
            // item, since contains("") is true.
            List<String> result = new ArrayList<>();
            for (String fruit : FRUITS) {
                if (fruit.contains(condition.getKeyword())) {
                    result.add(fruit);
                }
            }
            // The whole result is emitted at once as a single list.
            return Observable.just(result);
        }

        @Override
        public int getSectionHeaderStringResId() {
            // Zero gives no header string resource; the stateless test relies on the section then
            // showing the source code instead.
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
            // Each row is a bare TextView, so texts() can read every bound result directly.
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

    /**
     * Same data under a second source code, used for a second section in the stateless test and
     * for the duplicate registration check.
     */
    public static class OtherFruitProvider extends FruitProvider {
        @Override
        public String getSearchSourceCode() {
            return "test_other";
        }
    }

    /**
     * Reports itself inactive through ISearchProviderSelector; registrationRules shows that
     * SearchManager then does not register it.
     */
    public static class InactiveProvider extends FruitProvider implements ISearchProviderSelector {
        @Override
        public boolean isActive() {
            return false;
        }
    }

    /**
     * The context every search page in these tests is started from.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // nextStarted removes one recorded start per call, so the loop ends once the launcher's
        // starts are drained.
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
        // the provider map is the app's one enum: start each test without the test providers
        for (String code : Arrays.asList("test_fruit", "test_other", "test_inactive")) {
            // Unregistering is done before registering, so a code left over from an earlier test
            // cannot make the registration below be ignored, as the first-registration-wins rule
            // would.
            SearchManager.INSTANCE.unRegisterSearchProvider(code);
        }
        // Each test begins with exactly this one test provider; the others are added by the tests
        // that need them.
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
    }

    @After
    public void tearDown() {
        // Clearing the stubs keeps portals and news from one test out of the next.
        SearchStub.clear();
        NewsStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Idles first so a start posted to the main looper is recorded, then reads the application's
     * shadow, which catches starts from any activity; returns null when none is pending.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; the pages load on the io thread. */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of idle, check and 50 ms sleep, so it returns false after about 5
        // seconds if the condition never holds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Consumes the next start, fails unless it targets cls, and builds that activity through setup
     * so its fragments get attached.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Fragment fragment(BaseSearchActivity page, String tag) {
        // Null while the page has not yet added a fragment with that tag, which the waits treat as
        // not ready.
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Depth-first, collecting the text of every TextView in the tree, including rows a
     * RecyclerView has bound; a null view gives an empty list.
     */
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

    /**
     * Depth-first search that returns the first SearchView found, or null when the tree has none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchPageShowsTheServerPortalAndTheResultsOfItsProviders() throws Exception {
        // The component must already exist under this id after the launcher's start, and it must
        // be a SearchWidgetComponent.
        assertTrue(AppFactory.instance().getComponent(
                ProtocolUtils.getComId("com.nd.sdp.component", "aggregationsearchcomponent")) instanceof SearchWidgetComponent);
        // The portal lists one registered provider and one code with no provider; the results
        // below come only from the registered one, and keyword_desc supplies the hint.
        SearchStub.putPortal(new JSONObject()
                .put("portal_code", "server_portal")
                .put("keyword_desc", "fruit")
                .put("keyword_status", 1)
                .put("history_status", 1)
                .put("source_items", new JSONArray().put("test_fruit").put("no_such_provider")));

        SearchManager.INSTANCE.startSearchActivity(mLauncher, "server_portal");
        final SearchActivity page = open(SearchActivity.class);
        // before a keyword is typed the page shows its default sections, with the server's hint
        assertTrue(waitFor(() -> fragment(page, "TAG_DEFAULT_FRAGMENT") instanceof DefaultFragment));
        SearchView searchView = searchView(page.getWindow().getDecorView());
        // The hint is the prefix string followed by the portal's keyword_desc, here "fruit".
        assertEquals(page.getString(R.string.search_widget_search_hint_prefix) + "fruit", searchView.getQueryHint().toString());

        // the portal's one registered provider gives the whole result list
        searchView.setQuery("ap", true);
        // Submitting the query swaps the default fragment for the more fragment, which holds the
        // single provider's full list.
        assertTrue(waitFor(() -> fragment(page, "TAG_MORE_FRAGMENT") instanceof SearchMoreFragment));
        final Fragment more = fragment(page, "TAG_MORE_FRAGMENT");
        // apricot is waited for as the sign that the list has loaded, and then the whole set is
        // checked against the "ap" matches.
        assertTrue(waitFor(() -> texts(more.getView()).contains("apricot")));
        List<String> shown = texts(more.getView());
        assertTrue(shown.contains("apple") && shown.contains("grape") && !shown.contains("banana"));

        // the submitted keyword is kept in the portal's history, shown when the page opens again
        SearchManager.INSTANCE.startSearchActivity(mLauncher, "server_portal");
        // The same portal is opened a second time to read the history the first search left.
        final SearchActivity again = open(SearchActivity.class);
        assertTrue(waitFor(() -> fragment(again, "TAG_DEFAULT_FRAGMENT") != null
                && texts(fragment(again, "TAG_DEFAULT_FRAGMENT").getView()).contains("ap")));
        // Both the submitted keyword and the history heading appear in the default fragment of the
        // reopened page.
        assertTrue(texts(fragment(again, "TAG_DEFAULT_FRAGMENT").getView()).contains(again.getString(R.string.search_widget_search_history)));
    }

    /** The view showing exactly this text, or null. */
    private static View viewWithText(View view, String text) {
        // Matches the full text exactly, not a part of it, so the net search row is found only by
        // its complete formatted string.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The news page's search (portal news_portal) with a keyword; presses its net-search row; returns the NET page. */
    private SearchActivity netSearchOfNews(final String keyword) throws Exception {
        Bundle extras = new Bundle();
        // Extras given with the start are carried to the page; this search sets bizContextId.
        extras.putString("bizContextId", "biz1");
        SearchManager.INSTANCE.startSearchActivity(mLauncher, "news_portal", extras);
        final SearchActivity page = open(SearchActivity.class);
        searchView(page.getWindow().getDecorView()).setQuery(keyword, true);
        // The row text is built from the same format string the page uses, the keyword plus the
        // header string of the provider registered as social_news; an instance is created here
        // only to read that resource id.
        final String row = page.getString(R.string.search_widget_net_search_item, keyword, page.getString(
                SearchManager.INSTANCE.getSearchProviderMap().get("social_news").newInstance().getSectionHeaderStringResId()));
        assertTrue(waitFor(() -> viewWithText(page.getWindow().getDecorView(), row) != null));
        View pressed = viewWithText(page.getWindow().getDecorView(), row);
        // The matched TextView may not take clicks itself, so the loop climbs to the nearest
        // ancestor with a click listener, which is the row.
        while (!pressed.hasOnClickListeners()) {
            pressed = (View) pressed.getParent();
        }
        pressed.performClick();
        // Pressing the row starts a second SearchActivity, which holds the net results.
        return open(SearchActivity.class);
    }

    @Test
    public void newsNetSearchRowListsTheMatchingNewsOrSaysNoneMatch() throws Exception {
        // Three news items, of which only the two titles containing "Harbor" should match.
        for (String title : Arrays.asList("Harbor bridge opens", "Rainy week", "Harbor fair")) {
            NewsStub.putNews(new JSONObject().put("id", title).put("title", title).put("summary", "s"));
        }
        final SearchActivity net = netSearchOfNews("Harbor");
        // Waits for one matching title to show, then checks that the other match is present and
        // the non-matching title is not.
        assertTrue(waitFor(() -> texts(net.getWindow().getDecorView()).contains("Harbor fair")));
        List<String> shown = texts(net.getWindow().getDecorView());
        assertTrue(shown.contains("Harbor bridge opens") && !shown.contains("Rainy week"));

        final SearchActivity none = netSearchOfNews("zzz");
        // With no match the page shows the none string formatted with the keyword.
        final String empty = none.getString(R.string.search_widget_search_none, "zzz");
        assertTrue(waitFor(() -> texts(none.getWindow().getDecorView()).contains(empty)));
    }

    @Test
    public void statelessSearchPageShowsASectionPerProvider() throws Exception {
        // A second provider, so the stateless page has two sections to show.
        SearchManager.INSTANCE.registerSearchProvider("test_other", OtherFruitProvider.class);
        // A stateless page takes provider codes and a condition object instead of a portal; "ban"
        // matches only banana in each of the two providers.
        SearchManager.INSTANCE.startStateLessSearchActivity(mLauncher, new ArrayList<>(Arrays.asList("test_fruit", "test_other")),
                new IStateLessSearchCondition() {
                    @Override
                    public String getKeyword() {
                        return "ban";
                    }

                    @Override
                    public SearchMode getSearchMode() {
                        return SearchMode.ALL;
                    }

                    @Override
                    public Bundle getExtraParams() {
                        return new Bundle();
                    }

                    @Override
                    public String getTitleString() {
                        return "Fruit";
                    }
                });
        final StateLessSearchActivity page = open(StateLessSearchActivity.class);
        // The toolbar title comes from the condition's getTitleString.
        assertEquals("Fruit", page.mToolbar.getTitle().toString());
        assertTrue(waitFor(() -> fragment(page, "TAG_SECTION_FRAGMENT") instanceof SectionSearchFragment));
        final Fragment sections = fragment(page, "TAG_SECTION_FRAGMENT");
        assertTrue(waitFor(() -> texts(sections.getView()).contains("banana")));
        // each section is headed by its provider's source code (the providers give no header text)
        List<String> shown = texts(sections.getView());
        assertTrue(shown.contains("test_fruit") && shown.contains("test_other"));
        // apple is absent because neither provider matches it for "ban".
        assertFalse(shown.contains("apple"));
    }

    @Test
    public void portalUnknownToTheServerOrWithoutProviders() throws Exception {
        // the server does not know the portal: the providers registered locally for it are searched
        SearchManager.INSTANCE.registerSearchPortal("test_portal", new ArrayList<>(Arrays.asList("test_fruit")));
        // The portal registered locally just above is unknown to the stub server, which cleared
        // its portals after the earlier test.
        SearchManager.INSTANCE.startSearchActivity(mLauncher, "test_portal");
        final SearchActivity page = open(SearchActivity.class);
        assertTrue(waitFor(() -> fragment(page, "TAG_DEFAULT_FRAGMENT") instanceof DefaultFragment));
        // goSearch runs a search directly, without the search view; "gr" matches only grape.
        page.goSearch("gr");
        assertTrue(waitFor(() -> fragment(page, "TAG_MORE_FRAGMENT") != null
                && texts(fragment(page, "TAG_MORE_FRAGMENT").getView()).contains("grape")));

        // none of the codes has a provider: a toast, and no result page
        SearchManager.INSTANCE.innerStartSearchActivity(mLauncher, new ArrayList<>(Arrays.asList("no_such_provider")), "x");
        SearchActivity empty = open(SearchActivity.class);
        // The toast shows only after the page has opened, so it is waited for.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(empty.getString(R.string.search_widget_no_providers), ShadowToast.getTextOfLatestToast());
        // No fragment is added, so the page shows no results at all.
        assertTrue(empty.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void registrationRules() {
        // first registration wins, an inactive provider is not registered, an empty code is refused
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", OtherFruitProvider.class);
        // The second registration of test_fruit leaves FruitProvider in place.
        assertEquals(FruitProvider.class, SearchManager.INSTANCE.getSearchProviderMap().get("test_fruit"));
        SearchManager.INSTANCE.registerSearchProvider("test_inactive", InactiveProvider.class);
        // An inactive provider never enters the map.
        assertFalse(SearchManager.INSTANCE.getSearchProviderMap().containsKey("test_inactive"));
        SearchManager.INSTANCE.registerSearchProvider("", FruitProvider.class);
        // An empty code is refused.
        assertFalse(SearchManager.INSTANCE.getSearchProviderMap().containsKey(""));
        SearchManager.INSTANCE.unRegisterSearchProvider("test_fruit");
        // Unregistering removes the entry, so the next setUp can register it again.
        assertFalse(SearchManager.INSTANCE.getSearchProviderMap().containsKey("test_fruit"));

        // no page opens without a context, a portal code, providers or a keyword
        SearchManager.INSTANCE.startSearchActivity(mLauncher, "");
        // A null context, following an empty portal code in the call above.
        SearchManager.INSTANCE.startSearchActivity(null, "test_portal");
        // An empty provider list, then an empty keyword, then a null condition for the stateless
        // page.
        SearchManager.INSTANCE.innerStartSearchActivity(mLauncher, new ArrayList<String>(), "ap");
        SearchManager.INSTANCE.innerStartSearchActivity(mLauncher, new ArrayList<>(Arrays.asList("test_fruit")), "");
        SearchManager.INSTANCE.startStateLessSearchActivity(mLauncher, new ArrayList<>(Arrays.asList("test_fruit")), null);
        // One nextStarted after all five calls confirms that none of them started a page.
        assertNull(nextStarted());
    }
}
