/*
 * Seeds three accounts, a mutual friendship and a one-to-one text to the user, then signs in and
 * runs three searches from the chat list. A word from the text gives a message row naming the
 * sender; clicking it starts the history page with the sender's uri and the message, and that page
 * then shows the text. The friend's name finds the friend, who has no chat with the user. An
 * unmatched word shows only the empty-result text. A second test calls the friend matcher directly
 * on a Friend parsed from JSON.
 */
package com.nd.module_im.search_v2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.module_im.search_v2.search_widget_provider.view.SearchMessageItemView;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.FriendStub;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list's search: its chat-history section finds a text that Bob got by a word in it and opens the chat's
 * history at that text; its friend section finds Bob's friend Carol (no chat with her) by her name; a word that no
 * text or contact holds shows no results.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSearchTest {

    /**
     * Only the app is destroyed here. The first test starts and clears the stubs itself, and the
     * second test uses no stub.
     */
    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    @Test
    public void theSearchFindsATextByAWordAndAFriendByName() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        UcStub.setOrganization(500, "Harbor School");
        UcStub.Account aliceAccount = UcStub.addAccount("alice", "Secret123", "Alice");
        UcStub.Account bobAccount = UcStub.addAccount("bob", "Secret123", "Bob");
        UcStub.addMember(aliceAccount, 0);
        UcStub.addMember(bobAccount, 0);
        final String alice = String.valueOf(aliceAccount.userId);
        String bob = String.valueOf(bobAccount.userId);
        UcStub.Account carolAccount = UcStub.addAccount("carol", "Secret123", "Carol");
        UcStub.addMember(carolAccount, 0);
        String carol = String.valueOf(carolAccount.userId);
        // The friendship is added in both directions, so each account lists the other.
        FriendStub.friendsOf(bob).add(carol);
        FriendStub.friendsOf(carol).add(bob);
        // The raw message is a content-type header, a blank line, then the body. Later checks look
        // for the body's words inside the raw message.
        ImStub.send(alice, ImStub.p2pConversation(alice, bob).convId, "Content-Type:text/plain\r\n\r\nmeet at the harbour at six");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        // Waits until the client has the one-to-one conversation with a latest message, so the
        // search runs after the text has arrived.
        UcTestSupport.await("the text arrived", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(alice, EntityGroupType.P2P);
                return conversation != null && conversation.getLatestMessage() != null;
            }
        });

        // The keyword "Harbour" starts with a capital H while the text is all lowercase. The test
        // therefore expects the match to ignore case.
        final SearchActivity page = search("Harbour");
        final View[] row = new View[1];
        UcTestSupport.await("the chat-history row with Alice's name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first message row found is kept in the array for the click. The wait passes
                // only when that row also shows the sender's name.
                return (row[0] = find(page.getWindow().getDecorView(), SearchMessageItemView.class, null)) != null
                        && find(row[0], TextView.class, "Alice") != null;
            }
        });
        row[0].performClick();
        Intent history = UcTestSupport.nextStarted(ChatHistoryMsgActivity.class);
        assertEquals(alice, history.getStringExtra(ChatHistoryMsgActivity.KEY_CHATTER_URI));
        // The started intent carries the message found. Its raw message must hold the searched
        // words, and it is used as the assertion message so a failure shows what arrived.
        ISDPMessage hit = (ISDPMessage) history.getSerializableExtra(ChatHistoryMsgActivity.KEY_MESSAGE);
        assertTrue(hit.getRawMessage(), hit.getRawMessage().contains("meet at the harbour"));
        final ChatHistoryMsgActivity chat = UcTestSupport.open(history, ChatHistoryMsgActivity.class);
        UcTestSupport.await("the text in the chat's history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(chat.getWindow().getDecorView(), TextView.class, "meet at the harbour at six") != null;
            }
        });

        // Each search() call opens a new chat list and a new search page, so no results carry over
        // from the previous keyword.
        final SearchActivity friends = search("Carol");
        UcTestSupport.await("Carol among the friends", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(friends.getWindow().getDecorView(), TextView.class, "Carol") != null;
            }
        });

        final SearchActivity none = search("zebra");
        UcTestSupport.await("no results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected text is the app's no-results string formatted with the keyword. The
                // wait ends only when that exact text is shown.
                return find(none.getWindow().getDecorView(), TextView.class, none.getString(R.string.search_widget_search_none, "zebra")) != null;
            }
        });
        // Besides the notice, no message row may be shown.
        assertEquals(null, find(none.getWindow().getDecorView(), SearchMessageItemView.class, null));
    }

    @Test
    public void aFriendWhoseRemarkIsTheWordMatchesCompletelyThoughHisFullPinyinOnlyHoldsIt() throws Exception {
        // The remark is "An", the short pinyin is "wa" and the full pinyin is "wangan". "wangan"
        // contains "an" but is not equal to it, while the remark equals the lowercase keyword
        // apart from case. The expected COMPLETELY therefore has to come from the remark.
        Friend friend = new ObjectMapper().readValue("{\"uri\":\"42\",\"description\":\"An\","
                + "\"simple_sequencer\":\"wa\",\"full_sequencer\":\"wangan\"}", Friend.class);
        assertEquals(MatchType.COMPLETELY, MatchUtils.matchFriend("an", friend));
    }

    /**
     * Goes through the chat list each time and takes the search intent it started from the
     * shadow's queue. The keyword extra is added before the search activity is built.
     */
    private static SearchActivity search(String keyword) throws Exception {
        RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        AppFactory.instance().goPage(list, "cmp://com.nd.social.im/RecentContactSearch");
        Intent search = shadowOf(list).getNextStartedActivity();
        search.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        return UcTestSupport.open(search, SearchActivity.class);
    }

    /** A shown view of the class (a text view holding the text, the search box aside). */
    private static View find(View view, Class<? extends View> cls, String text) {
        // When the text is null, any shown view of the class matches. A non-null text is read
        // through a TextView cast, so the class must then be a TextView type.
        if (cls.isInstance(view) && !(view instanceof EditText) && view.isShown()
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
