/*
 * Exercises the collections component through the app factory after a real sign-in, with the login
 * activity as the context of every event and page call. Events go through event(), which runs them
 * synchronously and takes the first handler's answer. Pages go through goPage, and nextStarted
 * idles the main looper before taking the next started intent, which the test then builds into an
 * activity with Robolectric. Other tests call the rename dialog, the URL helper and the HTTP call
 * directly, and tearDown clears the accounts and the app factory so each test runs on its own
 * setUp.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.catalog.CollectionsCatalogActivity;
import com.nd.module_collections.ui.activity.catalog.CollectionsCatalogFavoritesActivity;
import com.nd.module_collections.ui.activity.catalog.CollectionsSelectCatalogDialogActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.widget.RenameCatalogDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.CollectionsStub;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collection component as the start creates it: its favorite events against the stand-in favorites server
 * (add, status of sources, delete), its list page and a catalog's page; then the faults of its events.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsComponentTest {
    private static final String ID = CollectionsComponent.COLLECTIONS_COMPONENT_ID;
    /**
     * The sign-in activity, already finishing once setUp returns; it stays the context for
     * triggered events and goPage calls.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must be running, and the favorites store and the account must
        // be in place, before the login page signs in against them.
        StubServer.start();
        CollectionsStub.reset();
        UcStub.addAccount("fav_user", "secret", "Fav User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "fav_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        mLauncher = login;
        // nextStarted idles the looper before each take, so this loop runs until every page the
        // sign-in started has been consumed, and the first nextStarted in a test returns only what
        // that test opened.
        while (nextStarted() != null) {
            // drop the pages the sign-in opened
        }
    }

    @After
    public void tearDown() {
        UcStub.clear();
        // Destroys the app factory, so the next test does not reuse this one's app factory state.
        AppFactory.instance().onDestroy();
    }

    private static Intent nextStarted() {
        // Runs the pending main-looper work first, so activities started from posted callbacks are
        // already recorded; returns null when none is left.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MapScriptable event(String name, MapScriptable param) {
        // Runs every handler of the event synchronously; the assertion fails with the event name
        // when no handler is registered, and only the first handler's answer is returned.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, name, param);
        assertNotNull(name + " has no handler", results);
        return results[0];
    }

    private MapScriptable addText(String text, String sourceId) {
        // A TEXT favorite from source weibo; the answer holds result and, on success, the new
        // fav_id as a String.
        MapScriptable param = new MapScriptable();
        param.put("content_type", "TEXT");
        param.put("text", text);
        param.put("source", "weibo");
        param.put("source_id", sourceId);
        return event(CollectionsComponent.EVENT_SAVE_TO_COLLECTION_SYNC, param);
    }

    private static void waitFor(RecyclerView list, int rows) throws InterruptedException {
        // Polls every 50 ms for at most 10 s, about 200 rounds, idling the looper so the adapter's
        // posted updates land; on timeout it returns quietly and the caller's assertEquals reports
        // the count.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (list.getAdapter().getItemCount() < rows && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void favoriteEventsAddFindAndDelete() throws Exception {
        assertTrue(AppFactory.instance().getComponent(ID) instanceof CollectionsComponent);

        MapScriptable added = addText("hello favorites", "weibo-1");
        assertEquals(true, added.get("result"));
        String favId = (String) added.get("fav_id");
        assertNotNull(favId);

        MapScriptable status = new MapScriptable();
        // Asks about one favorited source and one never favorited; items come back in the order
        // asked, weibo-1 with its fav_id and count 1, weibo-2 with count 0.
        status.put("source_ids", new ArrayList<>(Arrays.asList("weibo-1", "weibo-2")));
        MapScriptable found = event(CollectionsComponent.EVENT_COLLECTION_BATCH_GET_EVENT, status);
        JSONArray items = (JSONArray) found.get("items");
        assertEquals(2, items.length());
        JSONObject first = items.getJSONObject(0);
        assertEquals("weibo-1", first.getString("source_id"));
        assertEquals(favId, first.getString("fav_id"));
        assertEquals(1, first.getInt("count"));
        assertEquals(0, items.getJSONObject(1).getInt("count"));

        MapScriptable delete = new MapScriptable();
        delete.put("fav_id", favId);
        assertEquals(true, event(CollectionsComponent.EVENT_DELETE_COLLECTION, delete).get("result"));
        found = event(CollectionsComponent.EVENT_COLLECTION_BATCH_GET_EVENT, status);
        // Deleting keeps weibo-1's entry in the answer but drops its count from 1 to 0.
        assertEquals(0, ((JSONArray) found.get("items")).getJSONObject(0).getInt("count"));
    }

    @Test
    public void listPageShowsTheFavoritesOfItsTags() throws Exception {
        addText("first", "s1");
        addText("second", "s2");
        AppFactory.instance().goPage(mLauncher, "cmp://" + ID + "/" + CollectionsComponent.PAGE_COLLECTIONS_LIST);
        Intent intent = nextStarted();
        assertEquals(CollectionsListActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, and the favorites then load into the RecyclerView
        // that waitFor watches.
        Activity page = Robolectric.buildActivity(CollectionsListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(com.nd.app.factory.zjyx.R.id.recyclerView);
        // two favorites and the row that loads the next page
        waitFor(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());

        // The tag query value a,b is split at the comma into the key_tags list extra, in order.
        AppFactory.instance().goPage(mLauncher, "cmp://" + ID + "/" + CollectionsComponent.PAGE_COLLECTIONS_LIST + "?tag=a,b");
        assertEquals(Arrays.asList("a", "b"), nextStarted().getStringArrayListExtra("key_tags"));
    }

    @Test
    public void catalogPageOpensTheDictionaryList() {
        // catalog_id=7, source=dict and sort=101 travel in the URI; the page must turn sort into
        // its initial sort type 101.
        AppFactory.instance().goPage(mLauncher, "cmp://" + ID + "/" + CollectionsComponent.PAGE_COLLECTIONS_DIC_COLLECTION_LIST
                + "?catalog_id=7&source=dict&sort=101");
        Intent intent = nextStarted();
        assertEquals(CollectionsCatalogFavoritesActivity.class.getName(), intent.getComponent().getClassName());
        CollectionsCatalogFavoritesActivity page = Robolectric.buildActivity(CollectionsCatalogFavoritesActivity.class, intent)
                .setup().get();
        assertEquals(101, page.getInitSortType());
        assertNotNull(page.findViewById(com.nd.app.factory.zjyx.R.id.recycler_view));
    }

    @Test
    public void catalogDialogMovesTheOneFavoriteGiven() {
        // Opened for a result, with the listener supplying the launcher as context and request
        // code 1; favorite_ids=7 must arrive as a one-element list under KEY_FAVORITE_IDS.
        AppFactory.instance().goPageForResult(new PageUri("cmp://" + ID + "/" + CollectionsComponent.PAGE_COLLECTIONS_CATALOG_DIALOG
                + "?action=move&catalog_id=3&favorite_ids=7"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return mLauncher;
            }

            @Override
            public int getRequestCode() {
                return 1;
            }
        });
        Intent intent = nextStarted();
        assertEquals(CollectionsSelectCatalogDialogActivity.class.getName(), intent.getComponent().getClassName());
        CollectionsSelectCatalogDialogActivity page = Robolectric.buildActivity(CollectionsSelectCatalogDialogActivity.class,
                intent).setup().get();
        assertEquals(Arrays.asList("7"),
                page.getIntent().getStringArrayListExtra(CollectionsSelectCatalogDialogActivity.KEY_FAVORITE_IDS));
    }

    @Test
    public void renameDialogKeepsItsCatalogWhenRecreated() {
        ActivityController<CollectionsCatalogActivity> controller = Robolectric.buildActivity(CollectionsCatalogActivity.class,
                new Intent(mLauncher, CollectionsCatalogActivity.class)).setup();
        Catalog catalog = new Catalog();
        catalog.setCatalogId("7");
        catalog.setName("Words");
        RenameCatalogDialog dialog = RenameCatalogDialog.newInstance();
        dialog.setCatalog(catalog);
        dialog.show(controller.get().getFragmentManager(), "rename_catalog");
        // Idling commits the pending fragment transaction, so the dialog exists before the
        // activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from its saved state; the dialog
        // found afterwards under the same tag must still show Words in its title field, with no
        // new setCatalog call.
        controller.recreate();
        dialog = (RenameCatalogDialog) controller.get().getFragmentManager().findFragmentByTag("rename_catalog");
        EditText title = (EditText) dialog.getDialog().findViewById(com.nd.app.factory.zjyx.R.id.et_title);
        assertEquals("Words", title.getText().toString());
    }

    @Test
    public void pathImageAsksForItsPathNotADentry() {
        String url = CsUrlUtils.getImageNormalUrl("path://album/a.jpg", CsUrlUtils.SIZE.THUMB);
        assertTrue(url, url.contains("?path=album/a.jpg&"));
    }

    @Test
    public void transferWithoutIdsStillSendsItsDestination() throws Exception {
        // The current handler for the favorites host is kept, so it can serve every request but
        // the PATCH and be put back afterwards.
        final StubServer.Handler favorites = StubServer.handler(CollectionsStub.HOST);
        final String[] body = new String[1];
        StubServer.route(CollectionsStub.HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"PATCH".equals(request.method)) {
                    return favorites.handle(request);
                }
                // Only the PATCH body is recorded; it is answered with 200 and an empty JSON
                // object without reaching the favorites handler.
                body[0] = request.body;
                return new StubServer.Response(200, "{}");
            }
        });
        try {
            // Null favorite ids, first argument 3 and destination 5; the request body must still
            // carry transfer_id 5.
            CollectionsHttpCom.patchCatalogTransfer("3", "5", null);
        } finally {
            // Restored in finally, so a failing call still leaves the normal routing for later
            // requests.
            StubServer.route(CollectionsStub.HOST, favorites);
        }
        assertEquals("5", new JSONObject(body[0]).getString("transfer_id"));
    }

    @Test
    public void eventFaultsAnswerFalse() {
        // the server refuses a favorite without content: no id, the server's reason
        MapScriptable param = new MapScriptable();
        param.put("content_type", "TEXT");
        MapScriptable refused = event(CollectionsComponent.EVENT_SAVE_TO_COLLECTION_SYNC, param);
        assertEquals(false, refused.get("result"));
        assertTrue(refused.containsKey("error"));

        // an id of another type than Integer, Long or String deletes nothing
        String favId = (String) addText("kept", "s3").get("fav_id");
        MapScriptable delete = new MapScriptable();
        // Double.valueOf parses the String id, for example 12 to 12.0, so this step needs the
        // server's ids to be numeric.
        delete.put("fav_id", Double.valueOf(favId));
        assertEquals(false, event(CollectionsComponent.EVENT_DELETE_COLLECTION, delete).get("result"));
        MapScriptable status = new MapScriptable();
        status.put("source_ids", new ArrayList<>(Arrays.asList("s3")));
        MapScriptable found = event(CollectionsComponent.EVENT_COLLECTION_BATCH_GET_EVENT, status);
        assertEquals(1, ((JSONArray) found.get("items")).length());
        assertFalse(((JSONArray) found.get("items")).isNull(0));
    }
}
