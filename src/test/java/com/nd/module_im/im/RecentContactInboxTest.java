/*
 * Checks what Bob's app does with a text that waited in his inbox while he was signed out. setUp
 * puts both accounts in one organization, sends Alice's text and signs Bob in. The tests then
 * check the text's arrival, its acknowledgement and notification, and the IM search. They also
 * check the single contact picker's result to its caller and the multi-picker's header. The
 * searches run on a conversation list that already shows Alice, since they match names the app
 * knows.
 */
package com.nd.module_im.im;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.notification.ImNotificationManager;
import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alice's text to Bob, sent while Bob was signed out, waits in his inbox: after Bob signs in it arrives, the
 * conversation list shows Alice's conversation with it, the IM search finds Alice by her name, and so does the single
 * contact picker, which hands her uid to the page that opened it. The picker of people and groups names its header
 * for the contact picker "Choose a person".
 */
@RunWith(RobolectricTestRunner.class)
public class RecentContactInboxTest {
    /**
     * Uids as strings, the form the IM conversation lookups and page results use.
     */
    private String mAlice;
    private String mBob;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        // Both accounts are made members of one organization before any sign-in.
        UcStub.setOrganization(500, "Harbor School");
        UcStub.Account alice = UcStub.addAccount("alice", "Secret123", "Alice");
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        UcStub.addMember(alice, 0);
        UcStub.addMember(bob, 0);
        mAlice = String.valueOf(alice.userId);
        mBob = String.valueOf(bob.userId);
        // Sent while Bob is signed out, so it waits in his inbox on the stub.
        ImStub.send(mAlice, ImStub.p2pConversation(mAlice, mBob).convId, "Content-Type:text/plain\r\n\r\nhello bob");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Only the app factory is ended here; the activities the tests opened are not destroyed.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aTextWaitingInTheInboxShowsInTheListAfterSignIn() throws Exception {
        UcTestSupport.await("the conversation of the text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(mAlice, EntityGroupType.P2P);
                return conversation != null && conversation.getLatestMessage() != null;
            }
        });
        // An empty inbox means the app acknowledged the text after receiving it.
        UcTestSupport.await("the text acknowledged", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.inbox(mBob).isEmpty();
            }
        });
        RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        // The list's fragment lives in the chat fragment container.
        final RecentContactFragment fragment = (RecentContactFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.im_chat_fragment_container);
        UcTestSupport.await("the text in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The conversation shown must be Alice's and its latest raw message must hold the
                // text.
                for (IRecentConversation shown : fragment.getSortedList()) {
                    ISDPMessage latest = shown.getConversation().getLatestMessage();
                    if (mAlice.equals(shown.getContactId()) && latest != null && latest.getRawMessage().contains("hello bob")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // and its notification, made once the sender's picture is read (the default avatar when he has none)
        final NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        UcTestSupport.await("the text's notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The notification is looked up under the IM notification manager's id.
                return shadowOf(notifications).getNotification(ImNotificationManager.NOTIFICATION_ID) != null;
            }
        });
    }

    @Test
    public void theImSearchFindsTheContactByName() throws Exception {
        RecentContactActivity list = listShowingAlice();
        AppFactory.instance().goPage(list, "cmp://com.nd.social.im/RecentContactSearch");
        Intent search = shadowOf(list).getNextStartedActivity();
        // The keyword goes on the intent before the page is built, so the search runs with it.
        search.putExtra("PARAM_SEARCH_KEYWORD", "Alice");
        final SearchActivity page = UcTestSupport.open(search, SearchActivity.class);
        UcTestSupport.await("Alice among the results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(page.getWindow().getDecorView(), "Alice");
            }
        });
    }

    @Test
    public void aContactPickedInTheSinglePickerReachesTheCaller() throws Exception {
        final RecentContactActivity caller = listShowingAlice();
        // The picker is opened for a result with the list as caller and request code 2.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return 2;
            }
        });
        Intent picker = shadowOf(caller).getNextStartedActivity();
        picker.putExtra("PARAM_SEARCH_KEYWORD", "Alice");
        final SearchActivity page = UcTestSupport.open(picker, SearchActivity.class);
        UcTestSupport.await("Alice among the contacts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(page.getWindow().getDecorView(), "Alice");
            }
        });
        View row = find(page.getWindow().getDecorView(), "Alice");
        // The matched text view may not be clickable itself, so the first ancestor with a click
        // listener is taken as the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        UcTestSupport.await("the pick", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // The picker returns the chosen contact's uid under "uid" in its result intent.
        assertEquals(mAlice, shadowOf(page).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void theMultiPickersContactHeaderIsNamedForPeople() throws Exception {
        // No wait for Alice here: the header's text does not depend on known contacts.
        final RecentContactActivity caller = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/chose_person_groups"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return 3;
            }
        });
        CheckContactActivity page = UcTestSupport.open(shadowOf(caller).getNextStartedActivity(), CheckContactActivity.class);
        // The contact header is expected as the first child of the headers layout.
        TextView header = (TextView) ((ViewGroup) page.findViewById(R.id.ll_headers)).getChildAt(0);
        assertEquals(page.getString(R.string.im_chat_select_a_person), header.getText().toString());
    }

    /** The conversation list once it shows Alice's name: the searches match the contacts whose names the app knows. */
    private static RecentContactActivity listShowingAlice() throws Exception {
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        UcTestSupport.await("Alice in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(list.getWindow().getDecorView(), "Alice");
            }
        });
        return list;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Needs the exact text, the view and its ancestors shown, and is depth-first, returning the
     * first match in child order.
     */
    private static View find(View view, String text) {
        // (the search box holds the keyword too)
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
