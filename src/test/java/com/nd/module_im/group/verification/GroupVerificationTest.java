/*
 * Tests the request to join a group that needs approval, from the detail page of a group found by
 * search. setUp starts the servers and signs one account in; each test adds a group on the group
 * server, opens its detail with openDetail, taps join and drives the verification page that join
 * starts. send fills the message and clicks the confirm menu item, and outcomes are read from the
 * latest toast and from the requests the group server recorded.
 */
package com.nd.module_im.group.verification;

import android.content.Intent;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in, "join" on the detail of a group found by search, a group that asks for approval, opens the
 * verification page: the user's message goes to the group server for the administrators.
 * A request without a message is refused on the page; one for a group the server does not know
 * tells the user it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVerificationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Resets toasts so awaitToast does not return a toast raised during sign-in.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Shuts the app down between tests.
        AppFactory.instance().onDestroy();
    }

    /** The detail of a group found by search, as the search result opens it, once the group server answered. */
    private static SearchGroupDetailActivity openDetail(long gid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGroupDetailActivity.class);
        intent.putExtra(SearchGroupDetailActivity.KEY_GID, gid);
        final SearchGroupDetailActivity detail = UcTestSupport.open(intent, SearchGroupDetailActivity.class);
        UcTestSupport.await("the group's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The join button being enabled is taken as the sign that the group server
                // answered.
                return detail.findViewById(R.id.btn_join).isEnabled();
            }
        });
        return detail;
    }

    private static GroupVerificationReqMsgVerifyActivity nextPage() {
        // Opens the verification page from the intent the join or start call issued.
        Intent intent = UcTestSupport.nextStarted(GroupVerificationReqMsgVerifyActivity.class);
        return UcTestSupport.open(intent, GroupVerificationReqMsgVerifyActivity.class);
    }

    private void send(GroupVerificationReqMsgVerifyActivity page, String message) {
        ((EditText) page.findViewById(R.id.im_chat_group_verification_input)).setText(message);
        // The request is sent through the confirm menu item, not a button.
        shadowOf(page).clickMenuItem(R.id.chat_menu_confirm);
    }

    private static String awaitToast() throws Exception {
        UcTestSupport.await("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast counts, so callers reset toasts before an action whose toast they
                // read.
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void requestWithAMessageReachesTheGroupsAdministrators() throws Exception {
        ImappsStub.addGroup(5001, "Class 3", true);
        openDetail(5001).findViewById(R.id.btn_join).performClick();
        GroupVerificationReqMsgVerifyActivity page = nextPage();
        send(page, "I teach the class");
        assertEquals(page.getString(R.string.im_chat_group_verification_post_msg_success), awaitToast());
        // The server holds exactly one request for the group, carrying the typed message.
        assertEquals(Collections.singletonList("I teach the class"), ImappsStub.joinRequests(5001));
        assertTrue("the page closes", page.isFinishing());
    }

    @Test
    public void requestsWithoutAMessageOrForAnUnknownGroupAreRefused() throws Exception {
        ImappsStub.addGroup(5002, "Class 4", true);
        SearchGroupDetailActivity detail = openDetail(5002);
        detail.findViewById(R.id.btn_join).performClick();
        GroupVerificationReqMsgVerifyActivity page = nextPage();
        // A message of only spaces counts as no message.
        send(page, "  ");
        assertEquals(page.getString(R.string.im_chat_group_verification_need_message), awaitToast());
        assertTrue("nothing is sent", ImappsStub.joinRequests(5002).isEmpty());

        // Reset so the refusal toast above is not taken for the unknown group's answer.
        ShadowToast.reset();
        // Starts the page directly for gid 5999, which was never added on the server, using the
        // detail page as the context.
        GroupVerificationReqMsgVerifyActivity.start(detail, 5999);
        GroupVerificationReqMsgVerifyActivity unknown = nextPage();
        send(unknown, "let me in");
        // Only the arrival of a toast is checked, not its text; the page must stay open for
        // another try.
        awaitToast();
        assertFalse("the page stays open", unknown.isFinishing());
    }
}
