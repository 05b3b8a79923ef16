/*
 * Signs a user in through the UC login page, then drives the activity pages as that user against
 * Social3Stub and UcStub on StubServer. setUp creates the account and four activities that differ
 * in creator, joined users and whether check-in is enabled, then waits until the login page
 * finishes. Every page is opened from that login page through goPage. applyButtonOfDetail opens a
 * detail page and waits until its apply button is usable, so reopening a page shows what the
 * server kept rather than local state. tearDown clears both sets of server data and destroys
 * AppFactory.
 */
package com.nd.sdf.activityui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.Social3Stub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The activity pages that need a signed-in user: the user's own activities, a sign-up the server keeps
 * for that user (the detail opened again offers to cancel it), and the check-in and check-out of a signed-up user.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveSignedInTest {

    private static final String CMP = "cmp://com.nd.social.activity/";

    private UcStub.Account mAlice;
    private UcLoginActivity mLogin;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The account's userId is the value the activities below use as creator and as joined
        // user.
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        String uid = String.valueOf(mAlice.userId);
        // Book club is created by the user, Choir has the user joined, and Football and Fun run
        // have neither; only Fun run enables check-in.
        Social3Stub.putActivity(activity("2001", "Book club", uid, new JSONArray()));
        Social3Stub.putActivity(activity("2002", "Choir", "9", new JSONArray().put(uid)));
        Social3Stub.putActivity(activity("2003", "Football", "9", new JSONArray()));
        Social3Stub.putActivity(activity("2004", "Fun run", "9", new JSONArray()).put("enable_sign", 1));
        mLogin = UcTestSupport.launch();
        UcTestSupport.signIn(mLogin, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mLogin.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        Social3Stub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    private static JSONObject activity(String id, String name, String creator, JSONArray joined) throws Exception {
        // apply_num is taken from the joined list's length, so the count a page shows agrees with
        // joined_users.
        return new JSONObject().put("id", id).put("activity_id", id).put("name", name).put("geo_name", "Hall")
                .put("description", name).put("scope_type", "org").put("scope_id", "7").put("creator", creator)
                .put("apply_num", joined.length()).put("joined_users", joined);
    }

    /** Opens a page from the sign-in page, the Activity the program was on. */
    private <T extends Activity> T goPage(String url, Class<T> cls) {
        AppFactory.instance().goPage(mLogin, url);
        return UcTestSupport.open(UcTestSupport.nextStarted(cls), cls);
    }

    private Button applyButtonOfDetail(String activityId) throws Exception {
        final ActDetailActivity detail = goPage(CMP + "actDetail?actId=" + activityId, ActDetailActivity.class);
        final Button apply = (Button) detail.findViewById(R.id.act_detail_apply);
        // The enabled apply button is the sign that the detail has loaded.
        UcTestSupport.await("the activity's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isEnabled();
            }
        });
        return apply;
    }

    @Test
    public void myListShowsWhatTheUserCreatedOrJoined() throws Exception {
        // Two entries are expected: 2001, which the user created, and 2002, which the user joined;
        // 2003 and 2004 have neither.
        final ActMyActivity page = goPage(CMP + "actMyList?uid=" + mAlice.userId + "&scopeType=org&scopeId=7",
                ActMyActivity.class);
        UcTestSupport.await("the user's activities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null while the page loads, so both null checks come
                // before the count.
                RecyclerView list = (RecyclerView) page.findViewById(R.id.pr);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
    }

    @Test
    public void theServerKeepsTheUsersSignUp() throws Exception {
        final Button apply = applyButtonOfDetail("2003");
        apply.performClick();
        UcTestSupport.await("the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isEnabled() && apply.getText().toString().equals(
                        apply.getContext().getString(R.string.act_detail_cancel_apply));
            }
        });
        // A new detail page reloads from the server, so its cancel label proves the sign-up was
        // stored for this user.
        Button again = applyButtonOfDetail("2003");
        assertEquals(again.getContext().getString(R.string.act_detail_cancel_apply), again.getText().toString());
    }

    @Test
    public void aSignedUpUserChecksInAndOut() throws Exception {
        Button apply = applyButtonOfDetail("2004");
        final Button sign = (Button) apply.getRootView().findViewById(R.id.act_detail_sign);
        // Check-in stays hidden until the user has signed up for the activity.
        assertEquals("no check-in before the sign-up", View.GONE, sign.getVisibility());
        apply.performClick();
        // After the sign-up the button shows check-in; clicking it must turn the label to
        // check-out.
        awaitSignButton(sign, R.string.act_sign_in).performClick();
        awaitSignButton(sign, R.string.act_sign_out);

        // A reopened detail reads the checked-in state back and offers check-out, and clicking it
        // returns the label to check-in.
        Button again = (Button) applyButtonOfDetail("2004").getRootView().findViewById(R.id.act_detail_sign);
        awaitSignButton(again, R.string.act_sign_out).performClick();
        awaitSignButton(again, R.string.act_sign_in);
    }

    /** Waits until the detail's check-in button offers the action textId, and returns it. */
    private static Button awaitSignButton(final Button sign, final int textId) throws Exception {
        UcTestSupport.await("the button " + sign.getContext().getString(textId), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown also needs every ancestor to be visible, so a GONE button or a hidden
                // parent keeps the wait going.
                return sign.isShown() && sign.isEnabled() && sign.getText().toString().equals(sign.getContext().getString(textId));
            }
        });
        return sign;
    }
}
