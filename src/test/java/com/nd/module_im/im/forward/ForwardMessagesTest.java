/*
 * Drives the whole app under Robolectric against stub servers, from the sign-in page through
 * chats, the contact chooser and the receiver's chat. setUp creates three accounts, signs alice
 * in, and waits until carol's conversation is in the IM manager's list so that the chooser can
 * offer her. The forwarding tests follow one pattern: open a chat through the app's page route,
 * long-press an item (or use multi-select, or fire the share event), pick Carol in the chooser and
 * confirm, wait for the message on the IM stub server, then sign out, sign in as the receiver and
 * wait for the item in that chat. mChat holds the one chat activity alive at a time; openChat,
 * pickInChooser and signOutAndIn destroy it before the next is built, and tearDown destroys what
 * is left. One test has no UI and only checks that a message parsed from saved JSON text still
 * carries its Blink header and code.
 */
package com.nd.module_im.im.forward;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.search_v2.activity.ChooseContactActivity;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forwards from the program's start, signed in on the sign-in page: a received message forwarded from its
 * long-press menu to a third user, several messages forwarded as one, a link shared to a friend, an emotion sent from
 * the panel as its picture and forwarded; the third user then signs in and sees them in his chat. A message parsed
 * from its saved text for forwarding keeps its headers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForwardMessagesTest {
    /** The dentry id of bob's picture on the content service. */
    private static final String PICTURE = "5c1d0e2a-7f00-4b6e-9a51-picture";
    /** The src of the emotion [smile] sent as a picture. */
    private static final String SMILEY = "smiley://[smile]";
    /**
     * User ids of the three stub accounts as strings, set in setUp; they are compared with
     * conversation chatter URIs and used to look up p2p conversation ids on the stub.
     */
    private String mAlice;
    private String mBob;
    private String mCarol;
    /**
     * Controller of the single chat activity currently created; null before any chat is opened and
     * right after signOutAndIn, which is why openChat, pickInChooser and tearDown only destroy it
     * when set.
     */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        // Started first: every later step in setUp, and the app's sign-in, talks to the stub
        // services.
        StubServer.start();
        // Clearing before the three addAccount calls means each test starts with just these
        // accounts, none left over from an earlier test.
        UcStub.clear();
        mAlice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        mCarol = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        // Signs alice in on the page that launch returns; the IM connection comes up after the UC
        // sign-in, hence the separate wait on ImStub.isOnline.
        signIn(UcTestSupport.launch(), "alice");
        UcTestSupport.await("the IM sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.isOnline(mAlice);
            }
        });
        // carol wrote first: the forward's contact chooser lists her conversation (from alice's conversation list, as
        // it is when the chooser opens)
        ImStub.send(mCarol, ImStub.p2pConversation(mCarol, mAlice).convId, "Content-Type:text/plain\r\n\r\nhi alice");
        // Re-reads the conversation list on each poll instead of holding a live subscription, so
        // the condition reflects the list as it is at that moment.
        UcTestSupport.await("carol's conversation listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A one-element array because the anonymous Action1 can't assign a captured local
                // variable.
                final boolean[] listed = new boolean[1];
                // take(1) gets the current list once, and the unsubscribe right after makes sure
                // no subscription outlives this poll.
                _IMManager.instance.getObservableConversations().take(1).subscribe(new Action1<List<IConversation>>() {
                    @Override
                    public void call(List<IConversation> conversations) {
                        for (IConversation conversation : conversations) {
                            // The |= keeps the flag true once any conversation matches; later
                            // non-matching conversations can't clear it.
                            listed[0] |= mCarol.equals(conversation.getChatterURI());
                        }
                    }
                }).unsubscribe();
                return listed[0];
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // mChat can be null here, e.g. when setUp failed before any chat was opened; the pause,
        // stop, destroy order follows the activity lifecycle.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void aReceivedTextAndPictureAreForwardedFromTheirMenuToAThirdUser() throws Exception {
        String bobConv = ImStub.p2pConversation(mBob, mAlice).convId;
        // Raw message content is a header block, a blank line (CRLF CRLF), then the body; the same
        // form is used for every message sent here.
        ImStub.send(mBob, bobConv, "Content-Type:text/plain\r\n\r\nlunch at noon");
        // bob's client uploaded the picture to the content service
        ImappsStub.putFile("/v0.1/download?dentryId=" + PICTURE, picture(Color.GREEN));
        // The img/xml body names the dentry id as src, so the picture item's original-picture URL
        // equals PICTURE, which is what findPicture matches on.
        ImStub.send(mBob, bobConv, "Content-Type:img/xml\r\n\r\n<img src=\"" + PICTURE
                + "\" mime=\"png\" name=\"green.png\" width=\"40\" height=\"30\"/>");
        ChatActivity chat = openChat(mBob);
        longPressMenu(awaitView(chat, "lunch at noon"), "转发");
        pickInChooser("Carol");
        awaitOnServer(ImStub.p2pConversation(mAlice, mCarol).convId, "lunch at noon");
        // openChat again because pickInChooser left the chat with carol open; TRANSPARENT accepts
        // the picture item before its bitmap has loaded, since the long-press only needs the item.
        longPressMenu(awaitPicture(openChat(mBob), PICTURE, Color.TRANSPARENT), "转发");
        pickInChooser("Carol");
        awaitOnServer(ImStub.p2pConversation(mAlice, mCarol).convId, PICTURE);
        // Signing in as carol and opening her chat with alice checks that both forwards reached
        // the receiver; expecting GREEN there proves the picture was fetched from the bytes put on
        // the content stub and decoded.
        signOutAndIn("carol");
        ChatActivity carolsChat = openChat(mAlice);
        awaitView(carolsChat, "lunch at noon");
        awaitPicture(carolsChat, PICTURE, Color.GREEN);
    }

    /** Waits for the chat's item of the picture at the url (shown in the colour; TRANSPARENT: any). */
    private static View awaitPicture(final ChatActivity chat, final String url, final int color) throws Exception {
        final View[] found = new View[1];
        UcTestSupport.await("the picture shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measures and lays out the window at 480x800 on each poll so that list items get
                // created and sized before the search; without a layout pass the picture item may
                // never appear in the tree.
                View root = chat.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                found[0] = findPicture(root, url, color);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The picture item under the view of the picture at the url (shown in the colour; TRANSPARENT: any), or null. */
    private static View findPicture(View view, String url, int color) {
        // A match needs the item type, picture-message data, and an original URL equal to url;
        // only after all three does the colour matter.
        if (view instanceof ChatItemView_Picture && ((ChatItemView_Picture) view).getData() instanceof IPictureMessage
                && url.equals(((IPictureMessage) ((ChatItemView_Picture) view).getData()).getOriPicture().getUrl())) {
            Drawable shown = ((ImageView) view.findViewById(R.id.iv_chat_picture)).getDrawable();
            Bitmap bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
            // Samples the centre pixel of the shown bitmap, e.g. (20,15) for a 40x30 one. Since &&
            // binds tighter than ||, TRANSPARENT accepts the item even when the drawable is null
            // or not a bitmap.
            if (color == Color.TRANSPARENT || bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == color) {
                return view;
            }
        }
        // The loop condition rechecks instanceof ViewGroup, so a leaf view skips the loop; the
        // search is depth-first and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findPicture(((ViewGroup) view).getChildAt(i), url, color);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEmotionSentFromThePanelShowsAsItsPictureAlsoForwarded() throws Exception {
        ChatActivity chat = openChat(mBob);
        // Clicking the emoticon button brings up the panel; findPanel returns only a shown
        // EmotionView, so the wait covers the panel becoming visible.
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        final View root = chat.getWindow().getDecorView();
        UcTestSupport.await("the emotion panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findPanel(root) != null;
            }
        });
        // the panel sends an emotion of the library ([smile], a 32x32 picture of 99 bytes) as a picture
        findPanel(root).getEmotionEvent().onEmotionSend("[smile]", 32, 32, 99);
        // The emotion is sent to bob's conversation with SMILEY as the picture's src, so its
        // presence in the raw content proves the send.
        awaitOnServer(ImStub.p2pConversation(mAlice, mBob).convId, SMILEY);
        // The expected colour is read from the same asset's centre pixel (16,16 of the 32x32
        // picture), so the check follows the asset instead of a fixed colour.
        Bitmap smile = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("emotion/default/smile.png"));
        int color = smile.getPixel(16, 16);
        longPressMenu(awaitPicture(chat, SMILEY, color), "转发");
        pickInChooser("Carol");
        awaitOnServer(ImStub.p2pConversation(mAlice, mCarol).convId, SMILEY);
        // Both receivers are checked: bob, to whom the emotion was sent, and carol, to whom it was
        // forwarded; each signOutAndIn destroys the open chat and waits for the IM disconnect
        // before the next sign-in.
        signOutAndIn("bob");
        awaitPicture(openChat(mAlice), SMILEY, color);
        signOutAndIn("carol");
        awaitPicture(openChat(mAlice), SMILEY, color);
    }

    /** The shown emotion panel under the view, or null. */
    private static EmotionView findPanel(View view) {
        // isShown needs the view and all its ancestors to be visible, so a panel that is in the
        // tree but hidden is passed over.
        if (view instanceof EmotionView && view.isShown()) {
            return (EmotionView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EmotionView found = findPanel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A 40x30 PNG of one colour. */
    private static byte[] picture(int color) {
        // ARGB_8888 with eraseColor fills all 1200 pixels with the colour; PNG is lossless, so the
        // decoded centre pixel equals the colour (PNG ignores the quality value 100).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void severalMessagesForwardedAsOneShowAsTheMergedItemThatOpensTheirList() throws Exception {
        String bobConv = ImStub.p2pConversation(mBob, mAlice).convId;
        ImStub.send(mBob, bobConv, "Content-Type:text/plain\r\n\r\nfirst point");
        ImStub.send(mBob, bobConv, "Content-Type:text/plain\r\n\r\nsecond point");
        ChatActivity chat = openChat(mBob);
        // Waiting for the second message first ensures both items are listed before multi-select
        // starts.
        awaitView(chat, "second point");
        // This menu entry switches the chat into multi-select; checkInMultiSelect then ticks both
        // items.
        longPressMenu(awaitView(chat, "first point"), "更多");
        checkInMultiSelect(chat, "first point");
        checkInMultiSelect(chat, "second point");
        final View root = chat.getWindow().getDecorView();
        final View[] forward = new View[1];
        // The forward control is found by its content description, and the wait also requires it
        // to be shown and enabled, which means the selection has registered.
        UcTestSupport.await("the multi-select's forward", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                forward[0] = findDescribed(root, "逐条转发");
                return forward[0] != null && forward[0].isShown() && forward[0].isEnabled();
            }
        });
        forward[0].performClick();
        pickInChooser("Carol");
        // The merged forward goes out as one associate/xml message, so the server check is on that
        // content type instead of the two texts.
        awaitOnServer(ImStub.p2pConversation(mAlice, mCarol).convId, "associate/xml");
        signOutAndIn("carol");
        ChatActivity carolsChat = openChat(mAlice);
        // The merged item's title names both chatters and the count 2; its summary joins the two
        // texts with a newline, and find needs that whole string exactly.
        awaitView(carolsChat, "Bob和Alice的聊天记录(2)");
        View merged = awaitView(carolsChat, "first point\nsecond point");
        // Climbs from the text view to its list item, whose contact_ln is the clickable body of
        // the item.
        while (!(merged instanceof ChatListItemView)) {
            merged = (View) merged.getParent();
        }
        merged.findViewById(R.id.contact_ln).performClick();
        // The click only records the start of MultiForwardMsgActivity; the test creates the
        // activity from that intent, as Robolectric creates no started activity by itself.
        MultiForwardMsgActivity list = UcTestSupport.open(UcTestSupport.nextStarted(MultiForwardMsgActivity.class),
                MultiForwardMsgActivity.class);
        awaitView(list, "first point");
        awaitView(list, "second point");
    }

    @Test
    public void aMessageParsedForForwardingKeepsTheHeadersThatItCarries() {
        // The JSON's messageHeader holds the header lines as one CRLF-terminated string; parsing
        // must turn Blink-Code:3 into a MessageHeader_Blink with code 3.
        ISDPMessage message = MessageFactory.parseFromString(
                "{\"rawMessage\":\"hi\",\"contentType\":\"text/plain\",\"messageHeader\":\"Blink-Code:3\\r\\n\"}");
        MessageHeader_Blink blink = message.getHeader(MessageHeader_Blink.class);
        assertNotNull(blink);
        assertEquals(3, blink.getCode());
    }

    @Test
    public void aLinkSharedToAFriendShowsAsItsCardThatOpensItsAddress() throws Exception {
        MapScriptable share = new MapScriptable();
        share.put("url", "https://news.portal.example/article/7");
        share.put("title", "Exam week plan");
        share.put("content", "Rooms and times");
        // The share event carries url, title and content and leads straight to the contact chooser
        // with no chat open yet, so mChat is null inside pickInChooser.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_share_to_friend", share);
        pickInChooser("Carol");
        awaitOnServer(ImStub.p2pConversation(mAlice, mCarol).convId, "link/xml");
        signOutAndIn("carol");
        ChatActivity chat = openChat(mAlice);
        // The link card shows content and title in separate text views, so each is awaited on its
        // own.
        awaitView(chat, "Rooms and times");
        View card = awaitView(chat, "Exam week plan");
        while (!(card instanceof ChatListItemView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.contact_ln).performClick();
        // Each poll takes the next started intent; it must target the web view page and carry the
        // shared address in the wantLoadURL extra.
        UcTestSupport.await("the link's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started != null && WebViewActivity.class.getName().equals(started.getComponent().getClassName())
                        && "https://news.portal.example/article/7".equals(started.getStringExtra("wantLoadURL"));
            }
        });
    }

    /** In the chat's multi-select, checks the message with the text. */
    private static void checkInMultiSelect(final ChatActivity chat, final String text) throws Exception {
        final View[] item = new View[1];
        UcTestSupport.await("the multi-select of " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Climbs from the text to its list item; the condition waits until the item's
                // multi-forward click area is shown, i.e. the list is in multi-select mode.
                item[0] = find(chat.getWindow().getDecorView(), text);
                while (item[0] != null && !(item[0] instanceof ChatListItemView)) {
                    item[0] = (View) item[0].getParent();
                }
                return item[0] != null && item[0].findViewById(R.id.multi_forward_click_ln).isShown();
            }
        });
        item[0].findViewById(R.id.multi_forward_click_ln).performClick();
        // Asserting right after the click confirms that the click area toggles the item's
        // checkbox.
        assertTrue(((CompoundButton) item[0].findViewById(R.id.multi_forward_checkbox)).isChecked());
    }

    /** The view under the view whose content description is the text, or null. */
    private static View findDescribed(View view, String text) {
        // String.valueOf turns a null description into the string "null" instead of throwing, so
        // views without a description are compared safely.
        if (text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findDescribed(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs the account in on the sign-in page; returns once the main page opened. */
    private static void signIn(final UcLoginActivity login, String account) throws Exception {
        UcTestSupport.signIn(login, account, "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sign-in page finishes on success; after that the main container must have
                // been started.
                return login.isFinishing();
            }
        });
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    /** The settings' sign-out, waiting for the IM disconnect; then the account signs in on the sign-in page. */
    private void signOutAndIn(String account) throws Exception {
        // mChat must be set here; it is destroyed and cleared so the next openChat or tearDown
        // doesn't destroy it a second time.
        mChat.pause().stop().destroy();
        mChat = null;
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        UcTestSupport.await("the IM sign-out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires both the stub server seeing the account offline and the local transport
                // layer reporting Disconnected, so the next account signs in only after the old
                // connection is gone.
                return !ImStub.isOnline(mAlice) && TransportLayerFactory.getInstance().getTransportManager()
                        .getConnectionStatus() == IMConnectionLayerStatus.Disconnected;
            }
        });
        signIn(login, account);
    }

    /** Opens the chat with the contact (the chat opened before is destroyed). */
    private ChatActivity openChat(String uid) throws Exception {
        // goPage only records a start intent; openStartedChat builds the activity from it. The
        // previous chat is destroyed before the new one is set up, so only one chat activity is
        // alive.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid + "&type=1");
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        return openStartedChat();
    }

    /** Creates the chat page that was started (after the contact's conversation is looked up). */
    private ChatActivity openStartedChat() throws Exception {
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because the start may come only after the contact's conversation is
                // looked up, not right after goPage returns.
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        // setup drives the activity through create, start, resume and visible, so its views exist
        // and are shown for the searches.
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        return mChat.get();
    }

    /** Long-presses the chat's item of the view and picks the menu's entry. */
    private static void longPressMenu(View view, final String entry) throws Exception {
        View target = view;
        // The given view must lie inside a ChatListItemView; the climb stops at the list item,
        // which is what handles the long press.
        while (!(target instanceof ChatListItemView)) {
            target = (View) target.getParent();
        }
        target.performLongClick();
        final View[] item = new View[1];
        UcTestSupport.await("the menu's " + entry, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The menu is the latest dialog shown; the entry is looked up as a shown text view
                // in its window and clicked once found.
                Dialog menu = ShadowDialog.getLatestDialog();
                return menu != null && menu.isShowing()
                        && (item[0] = find(menu.getWindow().getDecorView(), entry)) != null;
            }
        });
        item[0].performClick();
    }

    /** In the contact chooser that was started, picks the contact and confirms the forward; the chat with the
     *  contact opens and sends it. */
    private void pickInChooser(String name) throws Exception {
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the contact chooser", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChooseContactActivity.class)) != null;
            }
        });
        ChooseContactActivity chooser = UcTestSupport.open(started[0], ChooseContactActivity.class);
        View row = awaitView(chooser, name);
        // Climbs to the row that is a direct child of the RecyclerView, since the row, not the
        // name text inside it, handles the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        UcTestSupport.await("the confirmation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picking a contact opens a MaterialDialog to confirm; the wait makes sure it is
                // showing before its positive button is clicked.
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // mChat is null when the forward came from the share event; otherwise the chat the forward
        // started from is destroyed before the chat with the picked contact is created.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        openStartedChat();
    }

    /** Waits until the IM server holds a message of the conversation whose content has the text. */
    private static void awaitOnServer(final String convId, final String text) throws Exception {
        UcTestSupport.await(text + " on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.conversation(convId).messages) {
                    // A substring match on the raw content, so a dentry id or a content type such
                    // as associate/xml can serve as the text.
                    if (message.content.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Waits for a view of the page showing the text. */
    private static View awaitView(android.app.Activity page, final String text) throws Exception {
        // Unlike awaitPicture, no measure or layout pass is done; this relies on the views that
        // are already present in the window.
        final View root = page.getWindow().getDecorView();
        final View[] found = new View[1];
        UcTestSupport.await("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = find(root, text)) != null;
            }
        });
        return found[0];
    }

    /** The shown text view under the view with the text, or null. */
    private static TextView find(View view, String text) {
        // Matches the whole text exactly and only in shown views; a partial text or a hidden view
        // never matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
