/*
 * End-to-end tests of the vote component after a user signs in against UcStub. The publish page is
 * filled through its own views, the vote list's adapter is read, and ballots are cast on the
 * detail page. Results are checked through the vote service, through toasts, or through events
 * sent with triggerEventSync. Some tests reroute a stub host with StubServer.route to force
 * failures and restore the saved handler in a finally block, so later tests get normal responses.
 * The helpers open the publish page, fill its fields, build a VoteInfo for direct publishing and
 * read the votes shown in the list.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteFragment;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishDescribeView;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishOptionsView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.VoteStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vote component from the start, after sign-in (stand-in VoteStub): a vote published on the publish page
 * shows in the vote center's list, its detail page takes a ballot; the events that other modules trigger
 * read and delete votes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteComponentTest {
    /**
     * Prefix for the component's pages; page names and query strings are appended to it.
     */
    private static final String CMP = "cmp://com.nd.social.component.ndvote/";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Both stubs are cleared before the account is added, so every test starts with only this
        // user and no votes.
        UcStub.clear();
        VoteStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // The login page finishing is taken as the sign-in having completed.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void publishListDetailAndVote() throws Exception {
        assertNotNull("the start creates the vote component", AppFactory.instance().getComponent("com.nd.social.component.ndvote"));

        VoteListActivity list = UcTestSupport.goPage(CMP + "VoteList", VoteListActivity.class);
        final VotePublishActivity publish = openPublishPage(list);
        // A title and two filled options, the smallest vote the publish page accepts.
        fill(publish, "Lunch", "Rice", "Noodles");
        publish.findViewById(R.id.ndvote_publish_btn).performClick();
        // The publish page finishing marks a successful publish.
        UcTestSupport.await("the vote published", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return publish.isFinishing();
            }
        });

        // the open list takes the published vote (PublishEvent)
        final List<VoteInfo> shown = new ArrayList<>();
        final Activity listPage = list;
        UcTestSupport.await("the vote in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is rebuilt on every poll, so repeated tries do not collect duplicates.
                shown.clear();
                shown.addAll(listed(listPage));
                return !shown.isEmpty();
            }
        });
        assertEquals("Lunch", shown.get(0).getTitle());

        // The detail page is opened by the id of the vote the list showed.
        final VoteDetailActivity detail = UcTestSupport.goPage(CMP + "VoteDetail?voteId=" + shown.get(0).getId(), VoteDetailActivity.class);
        UcTestSupport.await("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lunch".equals(((TextView) detail.findViewById(R.id.vote_detail_titleText)).getText().toString());
            }
        });
        // The option rows live in a container inside the option view; the first row is picked
        // before voting.
        ViewGroup options = (ViewGroup) detail.findViewById(R.id.vote_detail_voteOptionView).findViewById(R.id.container);
        options.getChildAt(0).performClick();
        detail.findViewById(R.id.ndvote_dovote_btn).performClick();
        final String voteId = shown.get(0).getId();
        // The count is checked through the vote service, not the page: the vote must be marked
        // voted and have one participant.
        UcTestSupport.await("the ballot counted", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                VoteInfo vote = VoteServiceFactory.getInstance().getVoteService().getVoteInfo(null, voteId);
                return vote.isVoted() && vote.getResult().getJoinNum() == 1;
            }
        });
    }

    @Test
    public void eventsReadAndDeleteVotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Published straight through the service, with no page involved.
        VoteInfo vote = VoteServiceFactory.getInstance().getVoteService().publishVote(null, newVote("Trip", "Sea", "Hills"));

        MapScriptable ask = new MapScriptable();
        ask.put("voteIds", new String[]{vote.getId()});
        // triggerEventSync returns one map per handler; the first map holds voteList_object, a map
        // from vote id to VoteInfo.
        MapScriptable[] read = AppFactory.instance().triggerEventSync(app, EventProcessor.HANDLER_VOTE_GET_VOTES, ask);
        Map<?, ?> votes = (Map<?, ?>) read[0].get("voteList_object");
        assertEquals("Trip", ((VoteInfo) votes.get(vote.getId())).getTitle());

        MapScriptable[] deleted = AppFactory.instance().triggerEventSync(app, EventProcessor.HANDLER_VOTE_DELETE_VOTES, ask);
        // One Boolean per requested id; a single true means the one vote was deleted.
        assertEquals(Arrays.asList(true), Arrays.asList((Boolean[]) deleted[0].get("deleteResult")));
        read = AppFactory.instance().triggerEventSync(app, EventProcessor.HANDLER_VOTE_GET_VOTES, ask);
        // Reading the same id again returns an empty map.
        assertTrue(((Map<?, ?>) read[0].get("voteList_object")).isEmpty());
    }

    /** A vote needs two options; a user votes once. */
    @Test
    public void publishNeedsTwoOptionsAndBallotIsCastOnce() throws Exception {
        VotePublishActivity publish = openPublishPage(UcTestSupport.goPage(CMP + "VoteList", VoteListActivity.class));
        // The empty third text adds no option, so only one option is filled and publishing is
        // refused.
        fill(publish, "Lunch", "Rice", "");
        ShadowToast.reset();
        publish.findViewById(R.id.ndvote_publish_btn).performClick();
        assertEquals(publish.getString(R.string.ndvote_publish_options_too_few), UcTestSupport.awaitToast());

        // Published through the service so that item ids exist for the ballot cast below.
        VoteInfo vote = VoteServiceFactory.getInstance().getVoteService().publishVote(null, newVote("Trip", "Sea", "Hills"));
        final VoteDetailActivity detail = UcTestSupport.goPage(CMP + "VoteDetail?voteId=" + vote.getId(), VoteDetailActivity.class);
        UcTestSupport.await("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Trip".equals(((TextView) detail.findViewById(R.id.vote_detail_titleText)).getText().toString());
            }
        });
        // the user votes elsewhere while the page shows the vote open
        VoteServiceFactory.getInstance().getVoteService().doVote(null, vote.getId(),
                Arrays.asList(vote.getItems().get(1).getItemId()));
        ViewGroup options = (ViewGroup) detail.findViewById(R.id.vote_detail_voteOptionView).findViewById(R.id.container);
        options.getChildAt(0).performClick();
        ShadowToast.reset();
        detail.findViewById(R.id.ndvote_dovote_btn).performClick();
        // Casting a second ballot on a page that still shows the vote as open gives this toast.
        assertEquals("already voted", UcTestSupport.awaitToast());
    }

    /** The tabs request fails: the list tells the user and shows its one "All" tab (it crashed). */
    @Test
    public void tabsRequestFailsShowsAllTab() throws Exception {
        // The current handler is saved so non-tab requests go to it and it can be restored
        // afterwards.
        final StubServer.Handler votes = StubServer.handler(VoteStub.HOST);
        StubServer.route(VoteStub.HOST, request -> request.path.endsWith("/configs/tabs")
                ? new StubServer.Response(500, StubServer.error("VOTE/INTERNAL_ERROR", "tabs unavailable")) : votes.handle(request));
        try {
            ShadowToast.reset();
            VoteListActivity list = UcTestSupport.goPage(CMP + "VoteList", VoteListActivity.class);
            // The toast shows the message from the error body.
            assertEquals("tabs unavailable", UcTestSupport.awaitToast());
            RadioGroup tabs = (RadioGroup) list.findViewById(R.id.ndvote_list_tabs);
            // After the failure only the single all tab is shown.
            assertEquals(1, tabs.getChildCount());
            assertEquals(list.getString(R.string.ndvote_list_tab_all), ((RadioButton) tabs.getChildAt(0)).getText().toString());
        } finally {
            // Restored even when an assertion fails, so later tests get the normal tab responses.
            StubServer.route(VoteStub.HOST, votes);
        }
    }

    /** Picture options whose upload fails (content server down): the "publishing" dialog closes, a toast says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureUploadFailsClosesDialog() throws Exception {
        final StubServer.Handler votes = StubServer.handler(VoteStub.HOST);
        final StubServer.Handler cs = StubServer.handler(ImappsStub.HOST_CS);
        // The session request succeeds with a random session, so the upload goes on and reaches
        // the content server, which then fails.
        StubServer.route(VoteStub.HOST, request -> request.path.endsWith("/images/sessions")
                ? new StubServer.Response(200, "{\"session\":\"" + UUID.randomUUID() + "\",\"path\":\"/ndvote\"}") : votes.handle(request));
        // Every content server request is answered 503.
        StubServer.route(ImappsStub.HOST_CS, request -> new StubServer.Response(503, StubServer.error("CS/UNAVAILABLE", "down")));
        try {
            VotePublishActivity publish = openPublishPage(UcTestSupport.goPage(CMP + "VoteList", VoteListActivity.class));
            // Only a title is filled; the picture options supply the choices.
            fill(publish, "Logo");
            publish.findViewById(R.id.ndvote_publish_options_type_picRadioBtn).performClick();
            // An 8 by 8 PNG in the cache directory serves as the picture for both options.
            File png = new File(publish.getCacheDir(), "logo.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ViewGroup rows = (ViewGroup) publish.findViewById(R.id.ndvote_publish_options_container);
            // Each picture click starts a picker for a result, and the file's URI is handed back
            // as RESULT_OK.
            for (int i = 0; i < 2; i++) {
                rows.getChildAt(i).findViewById(R.id.ndvote_publish_options_list_item_pic).performClick();
                shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            }
            ShadowToast.reset();
            publish.findViewById(R.id.ndvote_publish_btn).performClick();
            // The failed upload ends in this toast.
            assertEquals(publish.getString(R.string.ndvote_common_refresh_1), UcTestSupport.awaitToast());
            // The publishing dialog is closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The page stays open so the user can try again.
            assertFalse(publish.isFinishing());
        } finally {
            StubServer.route(VoteStub.HOST, votes);
            StubServer.route(ImappsStub.HOST_CS, cs);
        }
    }

    /** Opens the publish page from a page of the program (it opens once the publish limit allows it). */
    private static VotePublishActivity openPublishPage(Activity from) throws Exception {
        // Cleared so that a timeout message reports only a toast shown by this attempt.
        ShadowToast.reset();
        AppFactory.instance().goPage(from, CMP + "VotePublish");
        final Intent[] started = new Intent[1];
        try {
            UcTestSupport.await("the publish page (after the publish limit)", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Each poll takes the next started intent, skipping intents for other
                    // activities, until the publish page starts.
                    started[0] = shadowOf(from).getNextStartedActivity();
                    return started[0] != null && started[0].getComponent() != null
                            && VotePublishActivity.class.getName().equals(started[0].getComponent().getClassName());
                }
            });
        } catch (AssertionError e) {
            // On timeout the latest toast is added to the message, because a toast is what tells
            // why the page did not open.
            throw new AssertionError(e.getMessage() + "; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return UcTestSupport.open(started[0], VotePublishActivity.class);
    }

    /**
     * Options fill the option edits in order; callers pass no more options than the page has
     * edits.
     */
    private static void fill(VotePublishActivity publish, String title, String... options) {
        ((VotePublishDescribeView) publish.findViewById(R.id.ndvote_publish_describe)).getTitleEdit().setText(title);
        List<EditText> edits = ((VotePublishOptionsView) publish.findViewById(R.id.ndvote_publish_options)).getOptionEdits();
        for (int i = 0; i < options.length; i++) {
            edits.get(i).setText(options[i]);
        }
    }

    /**
     * Items carry only their text; item ids come from the service's returned vote.
     */
    private static VoteInfo newVote(String title, String... options) {
        VoteInfo vote = new VoteInfo();
        vote.setTitle(title);
        List<VoteItem> items = new ArrayList<>();
        for (String option : options) {
            VoteItem item = new VoteItem();
            item.setItemText(option);
            items.add(item);
        }
        vote.setItems(items);
        vote.setOnceMin(1);
        vote.setOnceMax(1);
        vote.setScopeType(1);
        return vote;
    }

    /** The votes the list page's shown list holds. */
    private static List<VoteInfo> listed(Activity page) {
        List<VoteInfo> votes = new ArrayList<>();
        // Returns the votes of the first VoteFragment that has a view; an empty list if there is
        // none.
        for (Fragment fragment : ((VoteListActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VoteFragment && fragment.getView() != null) {
                ListAdapter adapter = ((PullToRefreshListView) fragment.getView().findViewById(R.id.ndvote_lsit_listview))
                        .getRefreshableView().getAdapter();
                // A null adapter counts as an empty list.
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    // Adapter items that are not VoteInfo are skipped.
                    if (adapter.getItem(i) instanceof VoteInfo) {
                        votes.add((VoteInfo) adapter.getItem(i));
                    }
                }
                return votes;
            }
        }
        return votes;
    }
}
