/*
 * Drives the app under Robolectric against stub servers to check how a one-to-one chat's files use
 * the conversation's content token. setUp creates three accounts, records bob's conversation id,
 * clears the stub's issued tokens, signs alice in and waits until carol's conversation is listed
 * for the chooser. The first test lists a text, a file and a voice from bob, waits for the voice
 * download, checks that a token was issued, plays the voice, then forwards the file to carol and
 * checks that she sees it. The second removes alice from the conversation's members and checks
 * that the forward is refused with a toast, with no token and no chooser. mChat holds the single
 * live chat activity, which the navigation helpers destroy before building the next.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.search_v2.activity.ChooseContactActivity;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A contact's files in a one-to-one chat, signed in from the start, with the content service's token of the
 * conversation (asked of the IM core API through the token provider of the conversation's type): a received voice is
 * listed with the messages before it, downloaded with the token and played from its download; a received file that
 * was never opened is forwarded to a third user; a user no longer in the conversation gets no token and can't
 * forward it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFileTokenTest {
    /**
     * Dentry ids on the content stub; VOICE is also the name of the downloaded file in the user's
     * voice folder.
     */
    private static final String VOICE = "7b0e2f51-4c3a-4d8e-9f10-voice";
    private static final String FILE = "7b0e2f51-4c3a-4d8e-9f10-file";
    /**
     * Raw message of a file item named plan.pdf; both tests send it, and the forward check looks
     * for FILE in the message content.
     */
    private static final String FILE_XML = "Content-Type:file/xml\r\n\r\n<file src=\"" + FILE
            + "\" name=\"plan.pdf\" size=\"2048\" md5=\"0cc175b9c0f1b6a831c399e269772661\"/>";
    private String mAlice;
    private String mBob;
    private String mCarol;
    /**
     * Bob and alice's conversation id, fixed in setUp before any message is sent; assertTokenGiven
     * matches tokens on it.
     */
    private String mBobConv;
    /**
     * Controller of the single chat activity currently created; null before a chat is opened and
     * right after signOutAndIn.
     */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        mCarol = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        mBobConv = ImStub.p2pConversation(mBob, mAlice).convId;
        // Cleared so that assertTokenGiven only sees tokens issued during this test.
        ImStub.TOKENS.clear();
        signIn(UcTestSupport.launch(), "alice");
        // carol wrote first: the forward's contact chooser lists her conversation
        ImStub.send(mCarol, ImStub.p2pConversation(mCarol, mAlice).convId, "Content-Type:text/plain\r\n\r\nhi alice");
        UcTestSupport.await("carol's conversation listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final boolean[] listed = new boolean[1];
                _IMManager.instance.getObservableConversations().take(1).subscribe(new Action1<List<IConversation>>() {
                    @Override
                    public void call(List<IConversation> conversations) {
                        for (IConversation conversation : conversations) {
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
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void aReceivedVoicePlaysItsDownloadAndAFileNeverOpenedIsForwarded() throws Exception {
        // bob's client uploaded his recording to the content service
        final byte[] recording = ("#!AMR\n" + new String(new char[600]).replace('\0', 'v')).getBytes("ISO-8859-1");
        ImappsStub.putFile("/v0.1/download?dentryId=" + VOICE, recording);
        ImStub.send(mBob, mBobConv, "Content-Type:text/plain\r\n\r\nthe plan and a word on it");
        ImStub.send(mBob, mBobConv, FILE_XML);
        // dura="4" is what makes the voice item show 4″, which the wait below looks for.
        ImStub.send(mBob, mBobConv, "Content-Type:audio/xml\r\n\r\n<audio src=\"" + VOICE + "\" dura=\"4\" size=\""
                + recording.length + "\" md5=\"9e107d9d372bb6826bd81d3542a419d6\" name=\"voice.amr\" mime=\"amr\"/>");
        ChatActivity chat = openChat(mBob);
        awaitView(chat, "the plan and a word on it");
        awaitView(chat, "plan.pdf");
        View voice = awaitView(chat, "4″");

        // listed, the voice is downloaded with the conversation's token to the user's voice folder
        final File downloaded = new File(FilePathManager.getAudioParentPathInSDCardCache(chat, mAlice), VOICE);
        UcTestSupport.await("the voice downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A byte-for-byte compare, so a download that is partial or still being written
                // doesn't pass.
                return downloaded.exists() && Arrays.equals(recording, Files.readAllBytes(downloaded.toPath()));
            }
        });
        assertTokenGiven(true);
        // Robolectric's shadow player needs media info registered for a data source before it can
        // be played; 4000 ms matches the 4-second duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Climbs from the duration text to the audio item, whose contact_ln starts playback.
        while (!(voice instanceof ChatItemView_Audio)) {
            voice = (View) voice.getParent();
        }
        voice.findViewById(R.id.contact_ln).performClick();
        UcTestSupport.await("the player on the downloaded voice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the player's private field by reflection; the wait passes only once the
                // player's data source is the downloaded file's path.
                MediaPlayer player = ReflectionHelpers.getField(AudioRecordPlayer.INSTANCE, "mMediaPlayer");
                return player != null && DataSource.toDataSource(downloaded.getPath()).equals(shadowOf(player).getDataSource());
            }
        });

        // The file item was never opened before this forward, so nothing about it has been fetched
        // by the client.
        longPressMenu(awaitView(chat, "plan.pdf"), "转发");
        pickInChooser("Carol");
        UcTestSupport.await("the file on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.conversation(ImStub.p2pConversation(mAlice, mCarol).convId).messages) {
                    if (message.content.contains(FILE)) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Signing in as carol and opening her chat with alice checks that the forwarded file
        // arrived.
        signOutAndIn("carol");
        awaitView(openChat(mAlice), "plan.pdf");
    }

    @Test
    public void aUserNoLongerInTheConversationGetsNoTokenAndCantForwardItsFile() throws Exception {
        ImStub.send(mBob, mBobConv, FILE_XML);
        ChatActivity chat = openChat(mBob);
        View file = awaitView(chat, "plan.pdf");
        // Alice is removed only after the file is shown, so the chat opened and listed the file
        // while she was still a member.
        ImStub.conversation(mBobConv).members.remove(mAlice);
        // Reset so that awaitToast reads the toast raised by this forward and not an earlier one.
        ShadowToast.reset();
        longPressMenu(file, "转发");
        assertEquals(chat.getString(R.string.im_chat_cant_forward_file), UcTestSupport.awaitToast());
        assertTokenGiven(false);
        // nextStarted returning null shows the contact chooser was never started.
        assertNull(UcTestSupport.nextStarted(ChooseContactActivity.class));
    }

    /** Whether the IM core API gave alice a token for her conversation with bob. */
    private void assertTokenGiven(boolean given) {
        boolean found = false;
        for (String token : ImStub.TOKENS) {
            // Issued tokens start with the user id, a space, the conversation id and a space; the
            // trailing space stops a conversation id that is only a prefix of another from
            // matching.
            found |= token.startsWith(mAlice + " " + mBobConv + " ");
        }
        assertEquals(given, found);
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
                // layer reporting Disconnected before the next account signs in.
                return !ImStub.isOnline(mAlice) && TransportLayerFactory.getInstance().getTransportManager()
                        .getConnectionStatus() == IMConnectionLayerStatus.Disconnected;
            }
        });
        signIn(login, account);
    }

    /** Opens the chat with the contact (the chat opened before is destroyed). */
    private ChatActivity openChat(String uid) throws Exception {
        // goPage only records a start intent; the previous chat is destroyed before
        // openStartedChat builds the new one from it, so only one chat activity is alive.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid + "&type=1");
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        return openStartedChat();
    }

    /** Creates the chat page that was started. */
    private ChatActivity openStartedChat() throws Exception {
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because the chat page's start may not be recorded right after goPage
                // returns.
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        return mChat.get();
    }

    /** Long-presses the chat's item of the view and picks the menu's entry. */
    private static void longPressMenu(View view, final String entry) throws Exception {
        View target = view;
        while (!(target instanceof ChatListItemView)) {
            target = (View) target.getParent();
        }
        target.performLongClick();
        final View[] item = new View[1];
        UcTestSupport.await("the menu's " + entry, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The menu is the latest dialog shown; the entry is looked up as a shown text view
                // in its window.
                android.app.Dialog menu = ShadowDialog.getLatestDialog();
                return menu != null && menu.isShowing()
                        && (item[0] = find(menu.getWindow().getDecorView(), entry)) != null;
            }
        });
        item[0].performClick();
    }

    /** In the contact chooser that was started, picks the contact and confirms; the chat with the contact opens. */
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
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Not null-checked: the forwards here always start from an open chat, so mChat is set.
        mChat.pause().stop().destroy();
        openStartedChat();
    }

    /** Waits for a view of the page showing the text (the page laid out, as the user sees it). */
    private static View awaitView(final Activity page, final String text) throws Exception {
        final View[] found = new View[1];
        UcTestSupport.await("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measures and lays out the window at 480x800 on each poll so that list items such
                // as the voice item are created before the search.
                View root = page.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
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
