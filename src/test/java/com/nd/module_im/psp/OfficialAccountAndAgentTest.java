/*
 * Two flows run from a signed-in session against the local servers. In the first, an official
 * account is opened from a chat link, subscribed to on its info page, and found by the IM search
 * along with an account subscribed before sign-in; its hit opens its chat, and a text it sends
 * appears in the chat list. In the second, an agent's text appears in the chat list, and its
 * search hit opens its chat. setUp resets every stub, seeds the accounts and signs in. Each test
 * follows navigation by taking the next started intent of a class and building that activity
 * itself.
 */
package com.nd.module_im.psp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.AgentStub;
import com.nd.stub.ImStub;
import com.nd.stub.PspStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * An official account put on the official-account stand-in: Bob opens it from the chat page's link (type 4), its info
 * page shows its name and subscribes him; the IM search then finds it (and the one he had subscribed to before, loaded
 * at sign-in), its hit opens its chat under its name, and a text it sends shows its row, by its name, in the chat list.
 * An agent put on the agent stand-in: its text shows its row by its name, the IM search finds it and its hit opens its
 * chat under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountAndAgentTest {
    /**
     * The signed-in user's id as a string. It is checked against the account's subscriber list and
     * used as the agent's recipient.
     */
    private String mBob;
    private PspStub.Account mNews;
    private AgentStub.Agent mBot;
    /**
     * Holds the chat controller so tearDown can take it through pause, stop and destroy. It stays
     * null when a test ends before opening a chat.
     */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        // Every stub is cleared before seeding, so accounts, subscriptions and messages from an
        // earlier test cannot satisfy this test's waits.
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        PspStub.clear();
        AgentStub.clear();
        UcStub.setOrganization(500, "Harbor School");
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        UcStub.addMember(bob, 0);
        mBob = String.valueOf(bob.userId);
        mNews = PspStub.addAccount("Harbor News", "ENT");
        mBot = AgentStub.addAgent("Library Bot");
        // This account is subscribed before sign-in. Its later appearance in the search therefore
        // depends on what the client loads at sign-in, not on a subscription made in the test.
        PspStub.subscribe(PspStub.addAccount("Harbor Staff", "ENT"), mBob);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        // The login activity finishing marks a completed sign-in. Without this wait, the tests
        // would start pages before a session exists.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test failed before reaching a chat, so there is no chat to shut down.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void anAccountIsSubscribedFoundOpenedAndItsTextShowsItsRow() throws Exception {
        // The chat list is opened first and kept. Later the account's row is looked for in this
        // same activity's fragment.
        RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        // With this id and type, the link starts the account's info page rather than its chat.
        // started() then takes that intent from the queue.
        AppFactory.instance().goPage(list, "cmp://com.nd.social.im/chat?id=" + mNews.pspId + "&type=4");
        final PspInfoActivity info = Robolectric.buildActivity(PspInfoActivity.class, started(PspInfoActivity.class)).setup().get();
        assertEquals("Harbor News", ((TextView) info.findViewById(R.id.tv_psp_name)).getText().toString());
        // The follow button is clicked directly on the built info page.
        final View follow = info.findViewById(R.id.btn_follow);
        follow.performClick();
        UcTestSupport.await("the subscription", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are required. The hidden button shows the page's state, and the
                // subscriber list shows that the server recorded the subscription.
                return follow.getVisibility() == View.GONE && mNews.subscribers.contains(mBob);
            }
        });

        AppFactory.instance().goPage(info, "cmp://com.nd.social.im/RecentContactSearch");
        // The search page is started through its URL. The keyword extra is added before the
        // activity is built, so the page opens with "harbor" already set.
        Intent search = started(SearchActivity.class);
        search.putExtra("PARAM_SEARCH_KEYWORD", "harbor");
        final SearchActivity page = UcTestSupport.open(search, SearchActivity.class);
        UcTestSupport.await("the accounts among the results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lowercase keyword must bring up both "Harbor News" and "Harbor Staff", which
                // share that word.
                return find(page.getWindow().getDecorView(), "Harbor News") != null
                        && find(page.getWindow().getDecorView(), "Harbor Staff") != null;
            }
        });
        // The matching text view is the result's label. The loop climbs to the nearest ancestor
        // with a click listener, which is the clickable row.
        View row = find(page.getWindow().getDecorView(), "Harbor News");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent chat = started(ChatActivity.class);
        // The chat's contactId extra must be the account's uri as a string, not the pspId used in
        // the link.
        assertEquals(String.valueOf(mNews.uri), chat.getStringExtra("contactId"));
        mChat = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        final View chatView = mChat.get().getWindow().getDecorView();
        UcTestSupport.await("the chat titled with the account's name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(chatView, "Harbor News") != null;
            }
        });

        PspStub.send(mNews, "school opens at 8");
        // The fragment belongs to the chat list opened at the start, which is still alive. The new
        // text must reach that fragment's list.
        final RecentContactFragment fragment = (RecentContactFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.im_chat_fragment_container);
        final View listView = list.getWindow().getDecorView();
        UcTestSupport.await("the account's row with its text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row counts only when its contact id is the account's uri and its latest raw
                // message holds the sent text. Only then must the name be shown, so a row that
                // existed before the message does not pass.
                for (IRecentConversation shown : fragment.getSortedList()) {
                    if (String.valueOf(mNews.uri).equals(shown.getContactId()) && shown.getConversation().getLatestMessage() != null
                            && shown.getConversation().getLatestMessage().getRawMessage().contains("school opens at 8")) {
                        return find(listView, "Harbor News") != null;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void anAgentsTextShowsItsRowAndTheSearchOpensItsChat() throws Exception {
        // The agent's text is sent before the chat list is opened.
        AgentStub.send(mBot, mBob, "your book is due tomorrow");
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        final RecentContactFragment fragment = (RecentContactFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.im_chat_fragment_container);
        UcTestSupport.await("the agent's row with its text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (IRecentConversation shown : fragment.getSortedList()) {
                    // The agent's uri is compared as it is, while the official account's uri goes
                    // through String.valueOf.
                    if (mBot.uri.equals(shown.getContactId()) && shown.getConversation().getLatestMessage() != null
                            && shown.getConversation().getLatestMessage().getRawMessage().contains("your book is due tomorrow")) {
                        return find(list.getWindow().getDecorView(), "Library Bot") != null;
                    }
                }
                return false;
            }
        });

        // The same search flow as for the official account, with the keyword "library" matching
        // the name "Library Bot".
        AppFactory.instance().goPage(list, "cmp://com.nd.social.im/RecentContactSearch");
        Intent search = started(SearchActivity.class);
        search.putExtra("PARAM_SEARCH_KEYWORD", "library");
        final SearchActivity page = UcTestSupport.open(search, SearchActivity.class);
        UcTestSupport.await("the agent among the results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(page.getWindow().getDecorView(), "Library Bot") != null;
            }
        });
        View row = find(page.getWindow().getDecorView(), "Library Bot");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals(mBot.uri, chat.getStringExtra("contactId"));
        mChat = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        final View chatView = mChat.get().getWindow().getDecorView();
        UcTestSupport.await("the chat titled with the agent's name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(chatView, "Library Bot") != null;
            }
        });
    }

    /**
     * Polls nextStarted for the class until it returns an intent, then returns that intent. The
     * one-element array carries the hit out of the anonymous Callable, which can only write
     * through a captured final reference.
     */
    private static Intent started(final Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the page " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted((Class) cls)) != null;
            }
        });
        return started[0];
    }

    /**
     * Searches the tree depth-first and returns the first shown TextView whose text equals the
     * given text exactly. EditText fields are skipped, so a box holding typed text is never taken
     * for a label. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
