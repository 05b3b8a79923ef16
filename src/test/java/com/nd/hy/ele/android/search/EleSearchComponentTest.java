package com.nd.hy.ele.android.search;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.EleSearchStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ele-search component as the start creates it, for a signed-in user: its search page looks a keyword up in
 * all channels (a section per channel with matches, "more" for a channel with five or more, which searches that
 * channel alone); with search_type it looks in those resource types only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out every section of the results
public class EleSearchComponentTest {

    private static final String PAGE = "cmp://com.nd.sdp.component.elsearch.ele-search/search";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.addAccount("search_user", "secret", "Search User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "search_user", "secret");
        UcTestSupport.await("the sign-in", login::isFinishing);
        for (int i = 1; i <= 5; i++) {
            EleSearchStub.putResource("c1", "Courses", "course" + i, "auxo-open-course", "Java part " + i);
        }
        EleSearchStub.putResource("c1", "Courses", "course9", "auxo-open-course", "Rainy week");
        EleSearchStub.putResource("c2", "Exams", "exam1", "standard_exam", "Java exam");
        EleSearchStub.putResource("c3", "Trains", "train1", "auxo-train", "Cooking class");
    }

    @After
    public void tearDown() {
        EleSearchStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** Opens the page from a screen of the app, as a tap on a search entry does. */
    private static SearchActivity openPage(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(caller, url);
        return UcTestSupport.open(UcTestSupport.nextStarted(SearchActivity.class), SearchActivity.class);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static List<View> shown(View view, Class<?> cls, int id) {
        List<View> found = new ArrayList<>();
        if (cls.isInstance(view) && (id == 0 || view.getId() == id) && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) view).getChildAt(i), cls, id));
        }
        return found;
    }

    /** The view showing exactly this text, or null. */
    private static View viewWithText(View view, String text) {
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

    /** Presses the page's net-search row of the keyword (the provider searches the server); returns the page it opens. */
    private static SearchActivity netSearch(final SearchActivity page, String keyword) throws Exception {
        final String row = page.getString(R.string.search_widget_net_search_item, keyword,
                page.getString(R.string.search_widget_net_source));
        UcTestSupport.await("the net-search row", () -> viewWithText(page.getWindow().getDecorView(), row) != null);
        View pressed = viewWithText(page.getWindow().getDecorView(), row);
        while (!pressed.hasOnClickListeners()) {
            pressed = (View) pressed.getParent();
        }
        pressed.performClick();
        return UcTestSupport.open(UcTestSupport.nextStarted(SearchActivity.class), SearchActivity.class);
    }

    /** Submits the keyword on the page and searches the server; returns the results shown. */
    private static View search(SearchActivity page, String keyword, final String expected)
            throws Exception {
        ((SearchView) shown(page.getWindow().getDecorView(), SearchView.class, 0).get(0)).setQuery(keyword, true);
        final SearchActivity net = netSearch(page, keyword);
        UcTestSupport.await("the results", () -> texts(net.getWindow().getDecorView()).contains(expected));
        return net.getWindow().getDecorView();
    }

    @Test
    public void searchShowsTheChannelsWithMatchesAndMoreSearchesOneChannel() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elsearch.ele-search") instanceof EleSearchComponent);
        SearchActivity page = openPage(PAGE);

        View results = search(page, "Java", "Exams");
        List<String> shown = texts(results);
        assertTrue(shown.contains("Courses") && shown.contains("Java part 5") && shown.contains("Java exam"));
        // a channel without matches gets no section; "more" only for the channel with five matches
        assertFalse(shown.contains("Trains") || shown.contains("Rainy week"));
        List<View> moreRows = shown(results, View.class, R.id.layout_channel_search_more);
        assertEquals(1, moreRows.size());

        moreRows.get(0).performClick();
        final SearchActivity channelPage = netSearch(
                UcTestSupport.open(UcTestSupport.nextStarted(SearchActivity.class), SearchActivity.class),
                "Java");
        UcTestSupport.await("the channel's results", () -> texts(channelPage.getWindow().getDecorView()).contains("Java part 3"));
        assertFalse(texts(channelPage.getWindow().getDecorView()).contains("Java exam"));
    }

    @Test
    public void searchTypeLimitsTheSearchToThoseResourceTypes() throws Exception {
        View results = search(openPage(PAGE + "?search_type=standard_exam,auxo-train"),
                "a", "Java exam");
        List<String> shown = texts(results);
        assertTrue(shown.contains("Cooking class"));
        assertFalse(shown.contains("Java part 1") || shown.contains("Rainy week"));
    }
}
