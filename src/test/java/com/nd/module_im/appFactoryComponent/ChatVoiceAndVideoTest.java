/*
 * Drives the one-to-one chat page under Robolectric to check that a voice recording and a small
 * video leave through the IM server, and that the same content, sent back by the contact, is shown
 * in the chat. Each test first calls openChat, which opens the chat with bob and waits until a
 * text reaches bob's inbox. The test then acts on the page's views. awaitOnServer scans ImStub's
 * inbox for the sent message, and the test resends its body as bob. The view searches walk the
 * decor view depth-first after a fixed 480×800 layout. mChat holds the open page so tearDown can
 * destroy it before the app is torn down.
 */
package com.nd.module_im.appFactoryComponent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice and video in a one-to-one chat, signed in from the start: the record button sends the recording (the
 * host has no microphone: a recording put where the recorder writes stands in) and "+" -> 小视频 sends the recorded
 * video with its thumbnail (the host has no camera: the recorder's answer stands in); both go through the content
 * service and the IM stand-in, and the contact's same message shows as a voice item with its length and as a video
 * item with its thumbnail downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceAndVideoTest {
    /**
     * User ids of the two accounts as decimal strings, the form in which ImStub inboxes and
     * message senders are compared. Alice's id also names the audio cache folder the recorder
     * writes into.
     */
    private String mAliceUid;
    private String mBobUid;
    /**
     * Set by openChat. It is still null when a test fails before the chat opens, which is why
     * tearDown checks it.
     */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        // The account store is cleared before alice and bob are added, so the sign-in below runs
        // against this test's accounts.
        StubServer.start();
        UcStub.clear();
        mAliceUid = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBobUid = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // Sign-in finishes asynchronously, and the login page finishing marks its end. Only then
        // is the main page expected among the started activities.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
        // Granted after sign-in, so recording, the camera path and file writes find their
        // permissions. The permission test later denies RECORD_AUDIO on top of this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // The chat page is stepped through pause, stop and destroy before destroyApp, the order in
        // which the system would end it.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    /** The chat's voice mode, and its record button once it takes touches. */
    private static View recordButton(ChatActivity chat) throws Exception {
        // Switching to voice mode shows the press-to-speak button, but its touch listener is
        // attached later. A touch dispatched before this wait would reach a button that does not
        // handle it.
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        final View speak = chat.findViewById(R.id.btn_press_to_speak);
        UcTestSupport.await("the record button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(speak).getOnTouchListener() != null;
            }
        });
        return speak;
    }

    @Test
    public void theRecordButtonSendsTheVoiceAndTheContactsVoiceShowsItsLength() throws Exception {
        // openChat has already sent a text, so bob's inbox holds that text before the recording
        // arrives. awaitOnServer tells the two apart by content type.
        ChatActivity chat = openChat();
        final View speak = recordButton(chat);
        // The files already in alice's audio cache folder are noted first. The file that appears
        // after ACTION_DOWN can then be told apart as the new recording.
        final File folder = new File(FilePathManager.getAudioParentPathInSDCardCache(chat, mAliceUid));
        final List<String> before = Arrays.asList(folder.list());
        // Pressing the button starts the recorder, which creates its output file in that folder.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        final File[] recording = new File[1];
        UcTestSupport.await("the recorder's file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every file not seen before is taken, so if several appear, the last one listed
                // wins. The wait ends as soon as any new file is found.
                for (File file : folder.listFiles()) {
                    if (!before.contains(file.getName())) {
                        recording[0] = file;
                    }
                }
                return recording[0] != null;
            }
        });
        // what the microphone would have recorded: 3 seconds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording[0].getPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The recording is overwritten with an AMR header and 4800 zero bytes, so the file sent on
        // release has content. Its length comes from the 3000 ms MediaInfo registered above, not
        // from these bytes.
        try (FileOutputStream out = new FileOutputStream(recording[0])) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[4800]);
        }
        // Releasing the button ends the recording and sends it. The body on the server gives the
        // length in whole seconds, so 3000 ms is expected as dura="3".
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ImStub.Message sent = awaitOnServer("audio/xml", "dura=\"3\"");

        // The same body is sent back as bob, so the chat receives a voice message from the contact
        // rather than showing its own.
        ImStub.send(mBobUid, sent.convId, sent.content);
        final ChatItemView_Audio[] item = new ChatItemView_Audio[1];
        UcTestSupport.await("the contact's voice in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the page out again, scrolled to the newest row, because rows
                // exist only after layout. received passes over alice's own voice item by checking
                // the sender.
                item[0] = received(newest(mChat.get()), ChatItemView_Audio.class);
                return item[0] != null;
            }
        });
        // The duration label shows the whole seconds followed by a double-prime sign: 3000 ms
        // gives "3″".
        assertEquals("3″", ((TextView) item[0].findViewById(R.id.tv_audio_duration)).getText().toString());
    }

    @Test
    public void holdingTheRecordButtonWithoutTheMicrophonePermissionSaysSo() throws Exception {
        // recordButton returns with the permission still granted, so voice mode opens normally and
        // only the press meets the denial.
        ChatActivity chat = openChat();
        final View speak = recordButton(chat);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Earlier toasts are cleared so that the toast awaited next can only come from this press.
        ShadowToast.reset();
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(chat.getString(R.string.audio_record_no_record_permission), UcTestSupport.awaitToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the thumbnail's colours
    public void aSmallVideoReachesTheContactAndTheContactsVideoShowsItsThumbnail() throws Exception {
        // The thumbnail is a solid red 64×48 JPEG, so after compression its centre should still be
        // close to pure red. The video is 2048 zero bytes, with a 5000 ms length registered for
        // the media player.
        File thumb = new File(Environment.getExternalStorageDirectory(), "thumb-" + UUID.randomUUID() + ".jpg");
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(Environment.getExternalStorageDirectory(), "video-" + UUID.randomUUID() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ChatActivity chat = openChat();

        // "+" -> 小视频: the recorder (no camera on the host: it opens no page) answers with the recorded video
        ShadowToast.reset();
        // The "+" button opens the attachment panel. Its small-video entry is found by its label
        // in the laid-out window, polled until the panel has built it.
        chat.findViewById(R.id.btn_more).performClick();
        final String label = chat.getString(R.string.im_chat_attach_small_video);
        final View[] entry = new View[1];
        UcTestSupport.await(label + " in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (entry[0] = find(laidOut(mChat.get()), label)) != null;
            }
        });
        // The matched view is the label's TextView, which may sit inside the clickable cell, so
        // the walk climbs parents until one has a click listener.
        while (!entry[0].hasOnClickListeners()) {
            entry[0] = (View) entry[0].getParent();
        }
        entry[0].performClick();
        // The toast confirms the click reached the recorder before the recorder's result is
        // delivered by hand.
        assertEquals(chat.getString(R.string.media_recorder_not_available), UcTestSupport.awaitToast());
        // onActivityResult is called by reflection with request code 20, RESULT_OK and a VideoInfo
        // of the video and thumbnail paths under "video_info". The page answers with a
        // confirmation dialog, taken as the latest dialog and confirmed with its positive button.
        ReflectionHelpers.callInstanceMethod(chat, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 20),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class,
                        new Intent().putExtra("video_info", new VideoInfo(video.getPath(), thumb.getPath()))));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Unlike the voice message, the video's dura attribute is in milliseconds, so the 5000 ms
        // length is expected unchanged.
        ImStub.Message sent = awaitOnServer("video/xml", "dura=\"5000\"");

        ImStub.send(mBobUid, sent.convId, sent.content);
        UcTestSupport.await("the contact's video with its thumbnail (red) in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait goes on while there is no item from bob yet or the thumbnail is not yet
                // a BitmapDrawable, for example a placeholder shown before the download ends.
                ChatItemView_Video item = received(newest(mChat.get()), ChatItemView_Video.class);
                Drawable shown = item == null ? null : ((ImageView) item.findViewById(R.id.iv_chat_video_thumb)).getDrawable();
                if (!(shown instanceof BitmapDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
                // The centre pixel is checked with margins (red above 0xe0, green and blue below
                // 0x20) because JPEG at quality 90 does not keep the exact colour. The native
                // graphics mode gives real pixel values.
                int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                return Color.red(pixel) > 0xe0 && Color.green(pixel) < 0x20 && Color.blue(pixel) < 0x20;
            }
        });
    }

    /** Opens the chat with bob once its conversation is on the server (a text sent). */
    private ChatActivity openChat() throws Exception {
        // The chat is opened through its component URI with bob's uid and type 1. The page starts
        // later, so the started intent is polled for and then built into a running activity.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + mBobUid + "&type=1");
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        ChatActivity chat = mChat.get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        chat.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the text sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.inbox(mBobUid).isEmpty();
            }
        });
        return chat;
    }

    /** Waits for bob's message of the content type with the attribute on the IM server. */
    private ImStub.Message awaitOnServer(final String contentType, final String attribute) throws Exception {
        // On each poll the whole inbox is scanned and the last match kept. A message must start
        // with the content type and also carry both the attribute and a src attribute, so the
        // opening text never matches.
        final ImStub.Message[] sent = new ImStub.Message[1];
        UcTestSupport.await(contentType + " on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.inbox(mBobUid)) {
                    if (message.content.startsWith("Content-Type:" + contentType) && message.content.contains(attribute)
                            && message.content.contains(" src=\"")) {
                        sent[0] = message;
                    }
                }
                return sent[0] != null;
            }
        });
        return sent[0];
    }

    /**
     * The whole window is measured and laid out at exactly 480×800, so the list has a size and
     * creates rows for its visible items. Each call lays it out afresh.
     */
    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /** The page laid out with its chat list scrolled to the newest message, as the user sees it then. */
    private static View newest(Activity page) {
        // The list is scrolled to its last adapter position, then the page is laid out again so
        // the scroll takes effect before the views are searched.
        RecyclerView list = find(laidOut(page), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return laidOut(page);
    }

    /**
     * Depth-first search that returns the first view, the start view included, that is an instance
     * of the class. Children are visited in index order; null means none was found.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, matching a TextView whose whole text equals the label. A partial
     * match does not count.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** The item of the class that shows a message bob sent. */
    private <T extends View> T received(View view, Class<T> cls) {
        // Any view of the class is cast to ChatListItemView to read its message. Only items whose
        // sender is bob match, so alice's own item of the same class is passed over.
        if (cls.isInstance(view) && mBobUid.equals(((ChatListItemView) view).getData().getSender())) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = received(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
