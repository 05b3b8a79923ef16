/*
 * Tests two chat flows for alice, who is signed in before each test: the picture grid reached from
 * the chat's menu, and sending a picture emoticon to bob. setUp starts StubServer, registers alice
 * and bob, signs alice in and waits until ImStub reports her online. Each test then opens the chat
 * with bob through openChat, which keeps the controller in mChat so that tearDown can pause, stop
 * and destroy it before UcTestSupport.destroyApp. Every check is a condition passed to
 * UcTestSupport.await, and the helpers laidOut and find first lay the window out at 480x800 and
 * then search it depth-first.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.chatImage.grid.GridActivity;
import com.nd.module_im.im.fragment.ChatFragment;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signed in from the start, in the chat with Bob: the chat's menu -> 图片 lists the pictures that Bob sent as tiles
 * in their colours; a tap on a picture emoticon of the emotion panel sends it to Bob as a smiley.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPictureGridAndSmileyTest {
    /**
     * alice's user id as a string, used to check that she is online and as the receiver in bob's
     * conversation.
     */
    private String mAlice;
    private String mBob;
    /**
     * Set only by openChat, so tearDown skips it when a test failed before a chat was opened.
     */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold together: the login screen finishing and ImStub
                // reporting alice online.
                return login.isFinishing() && ImStub.isOnline(mAlice);
            }
        });
        // Asserts that the sign-in went on to start MainContainerActivity.
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void theChatsPictureGridShowsThePicturesReceived() throws Exception {
        final ChatActivity chat = openChat();
        // Conversation id from ImStub for the bob/alice pair; all three of bob's sends below
        // target it.
        String conv = ImStub.p2pConversation(mBob, mAlice).convId;
        // One picture per colour: the grid check later reads each tile's centre pixel and needs
        // three different values.
        final int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            // bob's client uploaded the picture to the content service
            ImappsStub.putFile("/v0.1/download?dentryId=grid-picture-" + i, picture(colours[i]));
            // The body is a Content-Type header, a blank line, then an img element that names the
            // dentry, png as its mime, a file name such as p0.png and the 40x30 size that
            // picture() produces.
            ImStub.send(mBob, conv, "Content-Type:img/xml\r\n\r\n<img src=\"grid-picture-" + i
                    + "\" mime=\"png\" name=\"p" + i + ".png\" width=\"40\" height=\"30\"/>");
        }
        // the chat's menu -> 图片
        final ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment_container);
        UcTestSupport.await("the chat's menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The menu click below reads the popup from this field, so the wait lasts until
                // the fragment has created it.
                return fragment.get("topMenuPopup") != null;
            }
        });
        // the pictures' keys are kept in the background as they arrive: the grid lists what is kept
        UcTestSupport.await("the three pictures received and kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until PictureKeyTableOperator lists three keys for the fragment's
                // conversation, so the grid opened next has all three to show.
                return PictureKeyTableOperator.getPictureKeyList(fragment.getConversationId(), null).size() == 3;
            }
        });
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        PopupWindow menu = (PopupWindow) fragment.get("topMenuPopup");
        // Finds the popup's entry by its label text and clicks it.
        find(menu.getContentView(), chat.getString(R.string.im_chat_top_menu_p2p_picture)).performClick();
        // A one-element array lets the anonymous Callable hand back the intent it found.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the picture grid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Assigns and tests in one expression, so the wait ends holding the GridActivity
                // intent.
                return (started[0] = UcTestSupport.nextStarted(GridActivity.class)) != null;
            }
        });
        // Replays the started intent into an activity that Robolectric builds and takes through
        // setup.
        final GridActivity grid = Robolectric.buildActivity(GridActivity.class, started[0]).setup().get();
        UcTestSupport.await("three tiles in the pictures' colours", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Set<Integer> shown = new HashSet<>();
                // The window is laid out again on each poll so the RecyclerView creates its
                // children; find returns null until the RecyclerView exists, hence the null
                // checks.
                RecyclerView tiles = (RecyclerView) find(laidOut(grid.getWindow().getDecorView()), RecyclerView.class);
                for (int i = 0; tiles != null && i < tiles.getChildCount(); i++) {
                    Drawable drawable = ((ImageView) tiles.getChildAt(i).findViewById(R.id.iv_img)).getDrawable();
                    // Only BitmapDrawables count, so a tile whose image has not loaded yet adds
                    // nothing.
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // Reads the centre pixel; for a 40x30 bitmap that is pixel (20, 15).
                        shown.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                    }
                }
                // The Set drops repeats: three tiles with one colour shown twice give a size of 2,
                // and the wait goes on.
                return tiles != null && tiles.getChildCount() == 3 && shown.size() == 3;
            }
        });
    }

    @Test
    public void aTapOnAPictureEmoticonSendsItAsASmiley() throws Exception {
        ChatActivity chat = openChat();
        // The emoticon button opens the emotion panel.
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        final View root = chat.getWindow().getDecorView();
        final GridView[] pictures = new GridView[1];
        UcTestSupport.await("the panel's picture emoticons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                EmotionView panel = (EmotionView) find(laidOut(root), EmotionView.class);
                // The panel's first child is taken as the holder of its grids; stays null while
                // the panel is missing or hidden.
                ViewGroup grids = panel == null || !panel.isShown() ? null : (ViewGroup) panel.getChildAt(0);
                // The holder's second child (index 1) is taken as the picture emoticon grid; it
                // must already have item views.
                pictures[0] = grids == null || grids.getChildCount() < 2 ? null : (GridView) grids.getChildAt(1);
                return pictures[0] != null && pictures[0].getChildCount() > 0;
            }
        });
        // The first item of the grid is read as a String and used as the smiley code.
        String code = (String) pictures[0].getItemAtPosition(0);
        pictures[0].performItemClick(pictures[0].getChildAt(0), 0, 0);
        final String smiley = "smiley://" + code;
        UcTestSupport.await("the smiley on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.inbox(mBob)) {
                    // Only img/xml messages count, and only those that contain the smiley
                    // reference.
                    if (message.content.startsWith("Content-Type:img/xml") && message.content.contains(smiley)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Opens the chat with bob. */
    private ChatActivity openChat() throws Exception {
        // Opens the chat page through AppFactory, with bob's id in the page URI.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + mBob + "&type=1");
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        // Kept in mChat before returning so that tearDown can end it.
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        return mChat.get();
    }

    /** A 40x30 PNG of one colour. */
    private static byte[] picture(int colour) {
        // A 40x30 ARGB_8888 bitmap filled with one colour and compressed to PNG bytes in memory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Measures and lays out the root at exactly 480x800 so its views get sizes; returns the same
     * root so a call can be chained.
     */
    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The view that shows the text (a String) or is of the class. */
    private static View find(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
