/*
 * Tests the live component against LiveStub and the IM and chat room stores on StubServer. setUp
 * clears the stores, signs alice in, points the component's live and replay service URLs at
 * LiveStub, adds the component to the app's component list, and reports a connected wifi network.
 * Tests put broadcasts or followed anchors into LiveStub, open pages either directly with
 * Robolectric or through CompPageFactory.goPage, and poll with UcTestSupport.await for what the
 * page or the server shows. Some tests read private fields by reflection to observe request and
 * timer subscriptions, and one replaces RxJava's IO scheduler with an immediate one for a single
 * call.
 */
package com.nd.sdp.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.model.comppage.CompPageFactory;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.adapter.ConcernAnchorsListAdapter;
import com.nd.sdp.live.impl.list.fragment.LiveMyConcrenAnchorFragment;
import com.nd.sdp.live.impl.list.fragment.SmartLiveListFragment;
import com.nd.sdp.live.impl.list.fragment.SmartReplayPartFragment;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.EntertainmentLivePlayActivity;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveReplayFragment;
import com.nd.sdp.live.impl.play.fragment.SmartLiveReplayFragment;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigHelper;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.stub.ChatRoomStub;
import com.nd.stub.ImStub;
import com.nd.stub.LiveStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live component against its live server (the stand-in, reached through the component's service setting
 * VIDEO_LIVE_SER_URL, which the program gets as a module's service.json): the live list shows the server's
 * broadcasts page by page; a viewer enters a broadcast's room (a seat), whose play page shows the viewers and
 * gives the seat back when left, and whose chat enters the room's IM conversation (the IM stand-in) and shows
 * another member's text; an ended
 * broadcast is not entered, a locked one only with its password; the anchors the user follows are listed, one whose
 * user can't be looked up by its uid.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveServerTest {
    /**
     * Signed-in user; the room chat test waits to see this uid online in the room.
     */
    private UcStub.Account mAlice;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        LiveStub.clear();
        ChatRoomStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Both service URLs point to LiveStub, so list, play and replay requests all reach it.
        Map<String, Object> hosts = new HashMap<>();
        hosts.put("VIDEO_LIVE_SER_URL", LiveStub.URL);
        hosts.put("VIDEO_REPLAY_SER_URL", LiveStub.URL);
        Map<String, Map<String, Object>> services = new HashMap<>();
        services.put("com.nd.sdp.component.videolive", hosts);
        // Registers the service map with the config helper, keyed by this test class.
        ConfigHelper.addServiceMap(LiveServerTest.class, services);
        // the app lists the live component, its properties those of its service
        List<ComponentEntry> components = new ArrayList<>(AppFactory.instance().getComponentEntries());
        // The new entry carries the same host map as its properties. resetComponentConfig then
        // gives the app its existing entries plus this one.
        components.add(new ComponentEntry("com.nd.sdp.component", "videolive", SmartLiveComponent.class.getName(), null, hosts));
        AppFactory.instance().getConfigManagerImp().resetComponentConfig(components);
        // on wifi: the play page opens without asking about mobile data
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Drops toasts from earlier tests, so awaitToast sees only this test's toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        LiveStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Stores the org config under the current org id: product_type 1, live_limit -1 and an empty
     * chatroom object. Every test that opens a play or replay page calls this first.
     */
    private static void putOrgConfig() throws Exception {
        LiveStub.putOrgConfig(SmartLiveSDPManager.instance.getOrgID(), new JSONObject()
                .put("product_type", 1).put("live_limit", -1).put("chatroom", new JSONObject()));
    }

    /**
     * Puts an unlocked broadcast with the given name and broadcast_status, owner 1, login_type 0,
     * and a stream URL ending in the name. It returns the bid that LiveStub assigns.
     */
    private static String putBroadcast(String name, int status) throws Exception {
        return LiveStub.putBroadcast(new JSONObject().put("name", name).put("broadcast_status", status)
                .put("owner_id", "1").put("login_type", 0), null, "rtmp://live.apps.example/live/" + name);
    }

    /** The live list page of a category (all lives), as the list activity's tab shows it. */
    private static SmartLiveListFragment openList() throws Exception {
        // A plain activity hosts the fragment; commitNow attaches it synchronously, so its view
        // exists before the wait.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final SmartLiveListFragment page = SmartLiveListFragment.newInstance("", -1L);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        UcTestSupport.await("the live list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test takes a set adapter on rvBroadcast as the sign that the first page has
                // arrived.
                return ((RecyclerView) page.getView().findViewById(R.id.rvBroadcast)).getAdapter() != null;
            }
        });
        return page;
    }

    /**
     * Binds every adapter position into a fresh view holder and reads its tvTitle; a row without
     * tvTitle, such as the load-more row, is reported as (more). Reading through the adapter
     * avoids depending on which rows RecyclerView has laid out.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = (TextView) holder.itemView.findViewById(R.id.tvTitle);
            titles.add(title == null ? "(more)" : title.getText().toString());
        }
        return titles;
    }

    @Test
    public void liveListShowsTheServersBroadcastsPageByPage() throws Exception {
        // Twelve broadcasts, all put with status 1, one more than fits on a page.
        for (int i = 1; i <= 12; i++) {
            putBroadcast("Live " + i, 1);
        }
        SmartLiveListFragment page = openList();
        final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rvBroadcast);
        List<String> first = titles(list);
        // ten a page, newest first (no viewers yet), then the "more" row
        assertEquals(11, first.size());
        // Newest first: Live 12 down to Live 3 fill the ten rows, leaving Live 2 and Live 1 for
        // the second page.
        assertEquals("Live 12", first.get(0));
        assertEquals("Live 3", first.get(9));
        assertEquals("(more)", first.get(10));

        // scrolled to the end, the list asks for its next page
        page.iLiveListPresenter.getMoreBroadcast(1, -1, false);
        // The second page adds two broadcasts; ten plus two gives twelve rows, so the "more" row
        // is gone and Live 1 is last, at index 11.
        UcTestSupport.await("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        assertEquals("Live 1", titles(list).get(11));
    }

    @Test
    public void followedAnchorWhoseUserLookupFailsIsListedByItsUid() throws Exception {
        // Bob is a real account, so his row shows his nickname.
        LiveStub.putFollowedAnchor(UcStub.addAccount("bob", "Secret123", "Bob").userId, null);
        LiveStub.putFollowedAnchor(990001L, null); // no such user: the org's lookup of it fails
        // the user center's "my follows", its anchors tab
        LiveUserCenterMyConcernActivity page = Robolectric.buildActivity(LiveUserCenterMyConcernActivity.class).setup().get();
        ((TabLayout) page.findViewById(R.id.tl_category)).getTabAt(1).select();
        // Keeps the view of the last LiveMyConcrenAnchorFragment among the activity's fragments;
        // tab stays null if none is attached.
        View tab = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof LiveMyConcrenAnchorFragment ? fragment.getView() : tab;
        }
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.rcvBroadcast);
        UcTestSupport.await("the followed anchors", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // the names its rows show
        List<String> names = new ArrayList<>();
        for (ConcernAnchorListEntity anchor : ((ConcernAnchorsListAdapter) list.getAdapter()).getConcernAnchorListEntities()) {
            names.add(anchor.getConcernDetailedAnchorListEntity().getNickName());
        }
        // The anchor with no user keeps its uid as nickname, so 990001 appears in its place, after
        // Bob.
        assertEquals(Arrays.asList("Bob", "990001"), names);
        // and its rows are drawn
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 480 by 800 makes RecyclerView create child views, so child 1
        // is the second anchor's row.
        list.layout(0, 0, 480, 800);
        // startsWith allows more text after the uid in the name view.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString().startsWith("990001"));
    }

    @Test
    public void viewerEntersARoomAndLeavesIt() throws Exception {
        putOrgConfig();
        final String bid = putBroadcast("Weekly meeting", 1);
        // goPage runs live_detail, which takes a seat on the server before it starts the play
        // activity; the test catches that start intent instead of running the page.
        CompPageFactory.getInstance().goPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.videolive/live_detail?bid=" + bid));
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the play page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started play activity, if any, and the wait ends on the
                // first one.
                return (started[0] = UcTestSupport.nextStarted(EnterpriseLivePlayActivity.class)) != null;
            }
        });
        Intent intent = started[0];
        assertNotNull("the play page opens", intent);
        // One viewer is counted as soon as the intent exists, so the seat is taken before the play
        // page starts.
        assertEquals(1, LiveStub.viewers(bid));
        VideoLiveBroadcast broadcast = intent.getParcelableExtra("INTENT_KEY_BROADCAST");
        assertEquals(bid, broadcast.getBid());
        // The seat id travels inside the broadcast extra, which the play page later uses to give
        // the seat back.
        assertNotNull(broadcast.getSeat_hid());

        ActivityController<EnterpriseLivePlayActivity> controller = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, intent).setup();
        final EnterpriseLivePlayActivity page = controller.get();
        // The expected text is the count 1 followed by the members label resource.
        final String members = "1" + page.getString(R.string.live_watch_members);
        UcTestSupport.await("the viewers shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return members.equals(((TextView) page.findViewById(R.id.tv_members)).getText().toString());
            }
        });
        // Pausing, stopping and destroying the page makes it give the seat back, and the viewer
        // count returns to 0.
        controller.pause().stop().destroy();
        UcTestSupport.await("the seat given back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LiveStub.viewers(bid) == 0;
            }
        });
    }

    @Test
    public void playPageStartedWithoutABroadcastClosesItself() throws Exception {
        // An intent with no INTENT_KEY_BROADCAST extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseLivePlayActivity.class);
        ActivityController<EnterpriseLivePlayActivity> controller = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, intent).setup();
        assertTrue("the page closes itself", controller.get().isFinishing());
        controller.pause().stop().destroy();
        Thread.sleep(600); // the page refuses a start within 0.6 s of a destroy
    }

    @Test
    public void roomsChatJoinsItsImConversation() throws Exception {
        putOrgConfig();
        // Bob owns both the room and the broadcast; he joins the room's IM conversation only just
        // before he sends.
        final String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final ChatRoomStub.Room room = ChatRoomStub.addRoom(0, bob, null, "Weekly meeting", "");
        // gid ties the broadcast to the chat room, so the play page enters room.convId.
        String bid = LiveStub.putBroadcast(new JSONObject().put("name", "Weekly meeting").put("broadcast_status", 1)
                .put("owner_id", bob).put("login_type", 0).put("gid", room.id), null, "rtmp://live.apps.example/live/weekly");
        CompPageFactory.getInstance().goPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.videolive/live_detail?bid=" + bid));
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the play page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(EnterpriseLivePlayActivity.class)) != null;
            }
        });
        final EnterpriseLivePlayActivity page = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, started[0]).setup().get();
        final String alice = String.valueOf(mAlice.userId);
        // The page entering the room's conversation shows up as alice's uid in the room's online
        // list.
        UcTestSupport.await("in the room's conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return room.online().contains(alice);
            }
        });

        // a text typed in the room's chat reaches its conversation; another member's text shows in the list
        View bar = page.findViewById(R.id.ll_bottom);
        ((TextView) bar.findViewById(R.id.et_sendmessage)).setText("hello room");
        bar.findViewById(R.id.iv_send).performClick();
        UcTestSupport.await("the typed text in the conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.conversation(room.convId).messages) {
                    if (message.content.contains("hello room")) {
                        return true;
                    }
                }
                return false;
            }
        });
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_message);
        // Row count before bob's message; the wait below passes as soon as any row is added.
        final int before = list.getAdapter().getItemCount();
        // Bob is added to the conversation's members so that ImStub accepts his send.
        ImStub.conversation(room.convId).members.add(bob);
        // The content is a Content-Type header, a blank line, then the text.
        ImStub.send(bob, room.convId, "Content-Type:text/plain\r\n\r\nhi all");
        UcTestSupport.await("bob's text in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > before;
            }
        });
    }

    @Test
    public void endedOrLockedBroadcastIsNotEnteredWithoutItsPassword() throws Exception {
        putOrgConfig();
        // The broadcast put with status 4 is the ended case.
        String ended = putBroadcast("Last week", 4);
        CompPageFactory.getInstance().goPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.videolive/live_detail?bid=" + ended));
        // The refusal shows only as the has-ended toast: no play page starts and no seat is taken.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_error_tip_has_end), UcTestSupport.awaitToast());
        assertNull(UcTestSupport.nextStarted(EnterpriseLivePlayActivity.class));
        assertEquals(0, LiveStub.viewers(ended));

        // login_type 1 with password 4321 makes this broadcast locked; the first attempt below
        // uses the wrong password 1234.
        final String locked = LiveStub.putBroadcast(new JSONObject().put("name", "Board meeting").put("broadcast_status", 1)
                .put("owner_id", "1").put("login_type", 1), "4321", "rtmp://live.apps.example/live/board");
        Thread.sleep(1100); // the page refuses a second start within a second of the first
        // Clears the has-ended toast, so awaitToast returns the password error.
        ShadowToast.reset();
        enterWithPassword(locked, "1234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_chat_room_password_error_to_the_room),
                UcTestSupport.awaitToast());
        assertEquals(0, LiveStub.viewers(locked));

        // Waits past the same one-second guard again before the third start.
        Thread.sleep(1100);
        // Entered from a host activity, the play page is started by that activity, so the start is
        // read from its shadow.
        final AppCompatActivity from = enterWithPassword(locked, "4321");
        UcTestSupport.await("the seat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The correct password takes exactly one seat.
                return LiveStub.viewers(locked) == 1;
            }
        });
        UcTestSupport.await("the play page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        assertEquals(EnterpriseLivePlayActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entertainmentBroadcastNotYetOnAirShowsItsNameAsThePreviewTitle() throws Exception {
        putOrgConfig();
        // PRODUCT_TYPE is static; the finally block sets it back to 1, the product_type that
        // putOrgConfig stores, so later tests are unaffected.
        GetOrgConfigDao.OrgConfig.PRODUCT_TYPE = 2L; // the org's product as the live list read it: entertainment
        // Status 0 together with product type 2 makes goPage start the entertainment play page.
        String bid = putBroadcast("Evening show", 0);
        try {
            CompPageFactory.getInstance().goPage(RuntimeEnvironment.getApplication(),
                    new PageUri("cmp://com.nd.sdp.component.videolive/live_detail?bid=" + bid));
            final Intent[] started = new Intent[1];
            UcTestSupport.await("the play page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return (started[0] = UcTestSupport.nextStarted(EntertainmentLivePlayActivity.class)) != null;
                }
            });
            EntertainmentLivePlayActivity page = Robolectric.buildActivity(EntertainmentLivePlayActivity.class, started[0]).setup().get();
            // the player finds the broadcast not on air yet: the page shows its preview card
            page.onShowUserRemindPre(true, (VideoLiveBroadcast) started[0].getParcelableExtra("INTENT_KEY_BROADCAST"), "20:00 ~ 21:00");
            // The preview card's title is the broadcast's name.
            View preview = page.findViewById(R.id.layout_entertainment_live_preview);
            assertEquals("Evening show", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            GetOrgConfigDao.OrgConfig.PRODUCT_TYPE = 1L;
        }
    }

    @Test
    public void replayTabLeftBeforeItsCategoriesArriveIsNotShownAsFailed() throws Exception {
        putOrgConfig();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmartReplayPartFragment page = SmartReplayPartFragment.newInstance();
        // commitNow attaches the page synchronously, so its presenter has already requested the
        // categories when the page is removed below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View view = page.getView();
        // the user leaves the tab before its categories come back
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // The presenter and its category subscription are private and read by reflection; the
        // subscription field becoming null is taken as the request having finished.
        Field presenterField = SmartReplayPartFragment.class.getDeclaredField("presenter");
        presenterField.setAccessible(true);
        final Object presenter = presenterField.get(page);
        final Field request = presenter.getClass().getDeclaredField("getLiveCategorySubscription");
        request.setAccessible(true);
        UcTestSupport.await("the categories", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return request.get(presenter) == null;
            }
        });
        // container_main still visible shows that the late answer did not switch the removed page
        // to its reload view.
        assertEquals("the left tab is not switched to its reload button", View.VISIBLE,
                view.findViewById(R.id.container_main).getVisibility());
    }

    @Test
    public void replayLeftBeforeItsLastWatchTimeArrivesStartsNoUploadTimer() throws Exception {
        putOrgConfig();
        // Keeps the normal LiveStub handler, so other paths still reach it and it can be restored
        // afterwards.
        final StubServer.Handler live = StubServer.handler(LiveStub.HOST);
        // Answers the record request for replay r1 at once, with watch_time 0.
        StubServer.route(LiveStub.HOST, request -> request.path.endsWith("/replays/r1/record")
                ? new StubServer.Response(200, "{\"replay_id\":\"r1\",\"watch_time\":0}") : live.handle(request));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ReplayWithoutPlayerViews has no view, so it is added by tag without a container.
        ReplayWithoutPlayerViews page = new ReplayWithoutPlayerViews();
        // Reuses the arguments the factory method builds for replay r1.
        page.setArguments(EnterpriseLiveReplayFragment.newInstance("r1", null, null).getArguments());
        host.getSupportFragmentManager().beginTransaction().add(page, "replay").commitNow();
        // the request answers before its call returns; its answer waits for the main thread
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // With the immediate IO scheduler, onLivePrepared sends the request on this thread. The
        // finally block restores the hook and the route even if the call throws.
        try {
            page.onLivePrepared();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
            StubServer.route(LiveStub.HOST, live);
        }
        // the user leaves the replay before the last watch time comes back
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Idling the main looper now delivers the answer to the page that was already removed.
        shadowOf(Looper.getMainLooper()).idle();
        // The timer field is declared on SmartLiveReplayFragment, so it is looked up there; null
        // means no upload timer was started.
        Field timer = SmartLiveReplayFragment.class.getDeclaredField("postReplayLastWatchTimeSubscription");
        timer.setAccessible(true);
        assertNull("the left replay uploads no watch time", timer.get(page));
    }

    /** The replay page without the player container and controller, which its layout here does not hold. */
    public static class ReplayWithoutPlayerViews extends EnterpriseLiveReplayFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Returning null leaves the fragment without a view.
            return null;
        }
    }

    /** Opens the broadcast's page from another page, and types the password it asks for. */
    private static AppCompatActivity enterWithPassword(String bid, String password) throws Exception {
        // Each call uses a fresh host activity, so its shadow sees only this start.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Resetting the dialogs makes getLatestDialog return the one this goPage shows.
        ShadowDialog.reset();
        CompPageFactory.getInstance().goPage(host, new PageUri("cmp://com.nd.sdp.component.videolive/live_detail?bid=" + bid));
        UcTestSupport.await("the password asked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the dialog's first EditText by walking its view tree, without using any id.
        editText(dialog.getWindow().getDecorView()).setText(password);
        // The positive button submits the password.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return host;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
