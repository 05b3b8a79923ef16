/*
 * Signs in through the UC login page against StubServer, then drives the e-learning favourites
 * component only through AppFactory. The test uses a synchronous save event, the collection_list
 * page and a synchronous delete event. The fav_id returned by the save is carried into the delete,
 * so the steps must run in this order within the one test. The private nextStarted idles the main
 * looper before reading the application's next started intent, so activities started by posted
 * work are seen.
 */
package com.nd.ele.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.CollectionsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-learning favourites component as the start creates it: a course saved by its save event is a favourite of
 * the program's favorites component, shown by the component's favourites page, and its delete event removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EleCollectionComponentTest {

    /**
     * The login activity after it finished; the context for every event and page link.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The favourites store is reset before the account is made, so the list later holds only
        // the course saved in the test.
        CollectionsStub.reset();
        UcStub.addAccount("ele_fav_user", "secret", "Ele Fav User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "ele_fav_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        mLauncher = login;
        // Each call removes one started intent; the loop ends when none is left, so the next
        // intent read is the list page's.
        while (nextStarted() != null) {
            // drop the pages the sign-in opened
        }
    }

    @After
    public void tearDown() {
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSavedCourseShowsInTheFavouritesPageUntilDeleted() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.e101-collection") instanceof EleCollectionComponent);
        MapScriptable course = new MapScriptable();
        course.put("title", "Course c1");
        course.put("source_id", "eLearning-businesscourse_2-c1");
        course.put("text", "A course");
        course.put("content_type", "LINK");
        course.put("link", "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=c1");
        // Only the first result of the event is read; it reports result true and the new
        // favourite's fav_id as a Long.
        MapScriptable saved = AppFactory.instance().triggerEventSync(mLauncher, "ele_collection_save_event_sync", course)[0];
        assertEquals(true, saved.get("result"));
        Long favId = (Long) saved.get("fav_id");

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.sdp.component.e101-collection/collection_list");
        Intent intent = nextStarted();
        assertEquals(CollectionsListActivity.class.getName(), intent.getComponent().getClassName());
        // The intent AppFactory started is built into a real activity with Robolectric and set up
        // through its lifecycle.
        Activity page = Robolectric.buildActivity(CollectionsListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(com.nd.app.factory.zjyx.R.id.recyclerView);
        // Polls for up to ten seconds, sleeping 50 ms and idling the main looper each round so
        // loaded data posted to the main thread reaches the adapter; stops once there are 2 rows.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the favourite and the row that loads the next page
        assertEquals(2, list.getAdapter().getItemCount());

        MapScriptable delete = new MapScriptable();
        delete.put("fav_id", favId);
        // The delete is keyed by the saved fav_id, and its result must echo that same id.
        MapScriptable deleted = AppFactory.instance().triggerEventSync(mLauncher, "ele_collection_delete_event_sync", delete)[0];
        assertEquals(true, deleted.get("result"));
        assertEquals(favId, deleted.get("fav_id"));
    }
}
