/*
 * Tests sending and receiving pictures in alice's one-to-one chat with bob. setUp registers both
 * accounts and signs alice in. The test installs the Pictures provider under the MediaStore
 * authority, which serves the file paths in the static sPictures. openChat first sends a text so
 * that bob's inbox has a message. pick then drives "+" -> 图片 -> PhotoPickerActivity twice, and the
 * test waits for two img/xml messages in bob's inbox and two sent picture rows. Finally bob sends
 * the first picture back, and the test waits for a row from bob whose centre pixel is red.
 * sPictures must be set before the picker queries the provider.
 */
package com.nd.module_im.appFactoryComponent;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures in a one-to-one chat, signed in from the start: two pictures picked from "+" -> 图片 (one with
 * "original") go to the contact through the content service and the IM stand-in; a picture that the contact
 * sends shows in the chat downloaded, in its colours, and the user's own show as sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPicturesTest {
    /**
     * bob's user id as a string: used in the chat URI, for the inbox lookups, and as the sender of
     * the picture sent back.
     */
    private String mBobUid;
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        mBobUid = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Here only the login screen finishing is awaited.
                return login.isFinishing();
            }
        });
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
    public void twoPicturesReachTheContactAndTheContactsPictureShowsInItsColours() throws Exception {
        // the two pictures on the device, as the media store lists them
        sPictures = new String[]{picture(Color.RED), picture(Color.BLUE)};
        // Registers Pictures under the MediaStore authority, so media store queries from the app
        // reach it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Storage read and write permissions are granted to the application before the picker
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = openChat();
        // Row 0 is sent without "original" and row 1 with it.
        pick(chat, 0, false);
        pick(chat, 1, true);
        final List<ImStub.Message> sent = new ArrayList<>();
        UcTestSupport.await("both pictures on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cleared on each poll so that a retry does not count the same message twice.
                sent.clear();
                for (ImStub.Message message : ImStub.inbox(mBobUid)) {
                    // Keeps img/xml messages that carry width="40", the size of the pictures
                    // written by picture().
                    if (message.content.startsWith("Content-Type:img/xml") && message.content.contains("width=\"40\"")) {
                        sent.add(message);
                    }
                }
                return sent.size() == 2;
            }
        });
        UcTestSupport.await("both pictures shown as sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int shown = 0;
                // The picture rows are gathered again from the freshly laid-out window on each
                // poll.
                for (ChatItemView_Picture row : pictureRows(laidOut(mChat.get()), new ArrayList<ChatItemView_Picture>())) {
                    ISDPMessage message = row.getData();
                    // Counts rows whose message status is SEND_SUCCESS; exactly 2 ends the wait.
                    shown += message.getStatus() == MessageStatus.SEND_SUCCESS ? 1 : 0;
                }
                return shown == 2;
            }
        });

        // the contact's client sends the red picture back: it is downloaded and shows in red
        ImStub.send(mBobUid, sent.get(0).convId, sent.get(0).content);
        UcTestSupport.await("the contact's picture in red", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ChatItemView_Picture row : pictureRows(laidOut(mChat.get()), new ArrayList<ChatItemView_Picture>())) {
                    ISDPMessage message = row.getData();
                    Drawable shown = ((ImageView) row.findViewById(R.id.iv_chat_picture)).getDrawable();
                    // Only a picture message from bob that already shows a bitmap is judged, and
                    // the first such row decides: true only if its centre pixel is exactly
                    // Color.RED.
                    if (message instanceof IPictureMessage && mBobUid.equals(message.getSender())
                            && shown instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
                        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Static because Robolectric creates the provider from its class; the test and query share the
     * array this way.
     */
    private static String[] sPictures;

    /** The media store of the device: its pictures. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other URI gets null instead of a cursor.
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            // A single DATA column holding file paths, one row per entry of sPictures, in the
            // array's order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : sPictures) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 40x30 PNG of one colour on the device's storage. */
    private static String picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A random UUID in the name makes each call write a new file under external storage; its
        // path is what the provider lists.
        File file = new File(Environment.getExternalStorageDirectory(), "pic-" + UUID.randomUUID() + ".png");
        // try-with-resources closes the stream once compress has written the PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the chat with bob once its conversation is on the server (a text sent). */
    private ChatActivity openChat() throws Exception {
        // Same page URI as used to open the chat with bob elsewhere: bob's id plus type=1.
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

    /** "+" -> 图片, the picture of that row checked (and "original" when asked), Done; the answer to the chat. */
    private static void pick(final ChatActivity chat, int row, boolean original) throws Exception {
        // The label of the picture entry in the "+" panel, looked up by its text.
        final String text = chat.getString(R.string.im_chat_attach_picture);
        final View[] item = new View[1];
        UcTestSupport.await(text + " in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once the label is found and shown; otherwise "+" is clicked and the next
                // poll looks again.
                if ((item[0] = find(laidOut(chat), text)) != null && item[0].isShown()) {
                    return true;
                }
                chat.findViewById(R.id.btn_more).performClick(); // "+" opens the panel (or first closes a popup)
                return false;
            }
        });
        // find returns the label's own view, so this climbs its parents to the first view with a
        // click listener and clicks that one.
        while (!item[0].hasOnClickListeners()) {
            item[0] = (View) item[0].getParent();
        }
        item[0].performClick();
        // The click must have started an activity for result; the assert checks that it is
        // PhotoPickerActivity.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the same intent so the picker sees what the chat asked for.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        View page = laidOut(picker);
        ListView list = (ListView) find(page, ListView.class);
        // Clicks the given list position with a null view and id 0.
        list.performItemClick(null, row, 0);
        ((CheckBox) find(page, CheckBox.class)).setChecked(original);
        // Done is found by its label string.
        find(page, picker.getString(R.string.imapps_photo_picker_done)).performClick();
        // Delivers the picker's result intent back to the chat as RESULT_OK for the intent that
        // started the picker.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * Lays out the activity's decor view at exactly 480x800 so views get sizes and isShown can be
     * judged; returns the decor view.
     */
    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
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

    /**
     * Adds every ChatItemView_Picture in the tree, nested ones included, to rows in depth-first
     * order and returns that same list.
     */
    private static List<ChatItemView_Picture> pictureRows(View view, List<ChatItemView_Picture> rows) {
        if (view instanceof ChatItemView_Picture) {
            rows.add((ChatItemView_Picture) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pictureRows(((ViewGroup) view).getChildAt(i), rows);
        }
        return rows;
    }
}
