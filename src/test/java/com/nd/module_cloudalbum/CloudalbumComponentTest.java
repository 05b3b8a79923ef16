/*
 * Calls the cloud album component's events synchronously through the app factory, against the
 * album stub, with a launcher activity as the context. setUp starts the stub server, resets the
 * album data, builds the launcher from the package's launch intent and drains the activities it
 * started; tearDown destroys the factory. event() fails the test when nothing handles a name and
 * otherwise returns the first answer map, whose keys each test reads: total, items, album_id,
 * portrait_url, result, error.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.CloudalbumStub;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud album component as the start creates it: its events against the stand-in album server (a
 * user's timeline, an app's album and all its photos, portraits); then the faults of its events. Its pages are
 * in CloudalbumPagesTest (they are for signed-in users).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumComponentTest {
    private static final String ID = CloudalbumComponent.COMPONENT_ID;
    /**
     * USER owns the seeded albums and is the uid passed to the events.
     */
    private static final String USER = "2001";
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        CloudalbumStub.reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // nextStarted idles the main looper, then pops one started intent; looping until null
        // empties the queue.
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MapScriptable event(String name, MapScriptable param) {
        // A null array means no component handled the event name.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, name, param);
        assertNotNull(name + " has no handler", results);
        // Only the first handler's answer is used.
        return results[0];
    }

    @Test
    public void timelineEventGivesTheOwnersPhotosNewestFirst() throws Exception {
        assertTrue(AppFactory.instance().getComponent(ID) instanceof CloudalbumComponent);
        String album = CloudalbumStub.addAlbum(USER, "trip", 0);
        CloudalbumStub.addPhoto(USER, album, "2024-05-01T10:00:00.000+0800", "dentry://a");
        // Photos are added out of time order, and the newest id is kept to check that it comes
        // first.
        String newest = CloudalbumStub.addPhoto(USER, album, "2024-05-03T10:00:00.000+0800", "dentry://c");
        CloudalbumStub.addPhoto(USER, album, "2024-05-02T10:00:00.000+0800", "dentry://b");
        // A photo owned by another user, which must not count in USER's total.
        CloudalbumStub.addPhoto("3001", CloudalbumStub.addAlbum("3001", "other", 0), "2024-05-04T10:00:00.000+0800", "dentry://x");

        MapScriptable param = new MapScriptable();
        param.put("u", USER);
        param.put("limit", 2);
        MapScriptable page = event(CloudalbumComponent.EVENT_GET_TIMELINE_PHOTO, param);
        // total counts all three of USER's photos while limit 2 trims items to two.
        assertEquals(3, page.get("total"));
        JSONArray items = (JSONArray) page.get("items");
        assertEquals(2, items.length());
        assertEquals(newest, items.getJSONObject(0).getJSONObject("photo").getString("photo_id"));

        // a limit above 200 is not sent: the server's own page size applies
        param.put("limit", 500);
        // Three items, not two, shows the limit of 500 was dropped, not kept.
        assertEquals(3, ((JSONArray) event(CloudalbumComponent.EVENT_GET_TIMELINE_PHOTO, param).get("items")).length());
    }

    @Test
    public void appAlbumEventsGiveTheAlbumAndAllItsPhotos() throws Exception {
        MapScriptable param = new MapScriptable();
        param.put("app_id", "app/1");
        param.put("uid", USER);
        // detail answers the app album's id, and the photos below are added into that album.
        MapScriptable detail = event(CloudalbumComponent.EVENT_APPS_ALBUM_DETAIL, param);
        String albumId = (String) detail.get("album_id");
        assertNotNull(albumId);
        // more than one page of 200
        for (int i = 0; i < 201; i++) {
            // i / 60 and i % 60 give minute and second fields from 00:00 for i = 0 to 03:20 for i
            // = 200, so each photo has its own time.
            CloudalbumStub.addPhoto(USER, albumId, String.format("2024-01-01T10:%02d:%02d.000+0800", i / 60, i % 60), "dentry://p" + i);
        }
        MapScriptable list = event(CloudalbumComponent.EVENT_APPS_ALBUM_PHOTOLIST, param);
        // All 201 photos come back in one answer.
        assertEquals(201, list.get("total"));
        assertEquals(201, ((List<?>) list.get("items")).size());
        // the same app album again, not a second one
        assertEquals(albumId, event(CloudalbumComponent.EVENT_APPS_ALBUM_DETAIL, param).get("album_id"));
    }

    @Test
    public void portraitEventsGiveTheUsersWithAPortrait() throws Exception {
        CloudalbumStub.setPortrait("a", "dentry://portrait-a");
        MapScriptable param = new MapScriptable();
        param.put("uids", new String[]{"a", "b"});
        // Only "a" has a portrait set, so "b" is left out of items.
        JSONArray items = (JSONArray) event(CloudalbumComponent.EVENT_PORTRAIT_UIDS, param).get("items");
        assertEquals(1, items.length());
        JSONObject first = items.getJSONObject(0);
        assertEquals("a", first.getString("uid"));
        assertEquals("dentry://portrait-a", first.getString("src"));

        MapScriptable user = new MapScriptable();
        user.put("user_id", "a");
        user.put("size", "origin");
        String url = (String) event(CloudalbumComponent.EVENT_GET_USER_PORTRAIT, user).get("portrait_url");
        // The url ends with the user's portray path and the requested size.
        assertTrue(url, url.endsWith("/users/a/actions/portray?size=origin"));
    }

    @Test
    public void eventFaultsAnswerFalse() {
        // an app album needs both ids as strings
        MapScriptable param = new MapScriptable();
        param.put("app_id", "app/1");
        // The uid is an Integer here, not a String.
        param.put("uid", 2001);
        MapScriptable detail = event(CloudalbumComponent.EVENT_APPS_ALBUM_DETAIL, param);
        assertEquals(false, detail.get("result"));
        assertEquals(false, event(CloudalbumComponent.EVENT_APPS_ALBUM_PHOTOLIST, param).get("result"));
        // portraits need a String[] of ids
        MapScriptable uids = new MapScriptable();
        // A plain String instead of a String[].
        uids.put("uids", "a");
        assertEquals(false, event(CloudalbumComponent.EVENT_PORTRAIT_UIDS, uids).get("result"));
        // a portrait with no user id still answers an url, with the error beside it
        MapScriptable user = new MapScriptable();
        user.put("size", "small");
        MapScriptable portrait = event(CloudalbumComponent.EVENT_GET_USER_PORTRAIT, user);
        assertNotNull(portrait.get("error"));
        // With no user id the url carries no size parameter, although size was given.
        assertFalse(((String) portrait.get("portrait_url")).contains("size="));
    }
}
