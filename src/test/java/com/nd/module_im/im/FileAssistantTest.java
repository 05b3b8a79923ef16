/*
 * Runs the file assistant chat end to end on the stubs. setUp starts and clears the stubs, creates
 * one account, reports a Wi-Fi connection, grants storage permissions and signs in. The test sends
 * a text, a local file picked in the file explorer and a net disk file picked in the net disk
 * chooser, waiting each time until the message reaches the IM stub's conversation. It then closes
 * the pages, signs out through the logout route and signs in again on the login page that route
 * starts. Finally it reopens the file assistant and taps each file row until the download manager
 * holds a file for that file's md5. Pages are built through keep, so closePages can destroy them
 * in reverse order before the sign-out and in tearDown.
 */
package com.nd.module_im.im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetdiskSession;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_File;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file assistant (the friend list's 文件助手 row), from the program's start, signed in on the sign-in page: Dora
 * types a text (its typing signal is no message of the chat) and puts a local file ("+" -> 文件) and a net disk file
 * ("+" -> 网盘) in it; no 未读 under them; after a sign-out and a sign-in both files are listed and a tap downloads
 * each, and 查看更多消息 is not shown (the chat holds its first message).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileAssistantTest {
    /**
     * User id of the single stub account, as a string, used to check its IM session and to name
     * its net disk entry.
     */
    private String mDora;
    /** The pages opened, destroyed before the sign-out and at the end (a late answer would land on one left open). */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        mDora = String.valueOf(UcStub.addAccount("dora", "Secret123", "Dora").userId);
        // on Wi-Fi: on mobile data the chat asks before it sends a file
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Storage permissions are granted before any page reads the external storage file or saves
        // a download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts signed in; the login page comes from UcTestSupport.launch.
        signIn(UcTestSupport.launch());
    }

    @After
    public void tearDown() throws Exception {
        closePages();
        UcTestSupport.destroyApp();
    }

    @Test
    public void filesPutInTheFileAssistantAreListedAfterANewSignIn() throws Exception {
        // A random part in the name keeps this file from matching one that another run left in
        // external storage.
        File report = new File(Environment.getExternalStorageDirectory(), "report-" + UUID.randomUUID() + ".txt");
        Files.write(report.toPath(), "quarterly numbers".getBytes(StandardCharsets.UTF_8));
        // The temporary file is only the source of the upload; the net disk entry is saved under
        // the name minutes.txt.
        File local = File.createTempFile("minutes", ".txt");
        Files.write(local.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        // Uploads synchronously to the content stub; the session callback returns a new random
        // UUID on each call.
        Dentry kept = CSClient.uploadSync("im", local.getPath(), "/im/netdisk", "", 1, null, new IGetSession() {
            @Override
            public UUID getSession() {
                return UUID.randomUUID();
            }
        });
        // Saves the upload's md5 under the net disk root with the name minutes.txt, the name the
        // chooser lists and the message carries.
        NetdiskSession.getInstance().save(mDora, NetdiskSession.ROOT_ID, kept.getINode().getMd5(), "minutes.txt");

        ChatActivity chat = openFileAssistant();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("keep this");
        chat.findViewById(R.id.btn_send).performClick();
        // The server-side conversation between the account and the file assistant URI; the checks
        // below read its messages list.
        final ImStub.Conversation onServer = ImStub.p2pConversation(mDora, MessageEntity.FILE_ASSISTANT_URI);
        awaitOnServer(onServer, "keep this");
        // Index 0 must hold the text: a typing signal stored as a message would come first and
        // fail this check.
        assertTrue("the typing signal is no message: the text is the first", onServer.messages.get(0).content.endsWith("keep this"));

        // Each panel tap returns the intent the chat started for a result; the picker page is
        // built from that intent, and answer hands its result back.
        Intent pick = tapInPanel(chat, R.string.im_chat_attach_file);
        Activity explorer = keep(Robolectric.buildActivity(LocalFileExplorerActivity.class, pick));
        ListView files = findList(explorer.getWindow().getDecorView());
        // Clicks the row at the position that rowOf finds; rowOf throws if the name is not listed.
        files.performItemClick(null, rowOf(files, report.getName()), 0);
        // answer requires RESULT_OK from the explorer, then delivers the explorer's result intent
        // to the chat.
        answer(chat, pick, explorer);
        // The server copy is matched on the name attribute inside the file message body.
        awaitOnServer(onServer, "name=\"" + report.getName() + "\"");
        Intent choose = tapInPanel(chat, R.string.im_chat_attach_net_disk);
        ChooseNetDiskFileActivity chooser = keep(Robolectric.buildActivity(ChooseNetDiskFileActivity.class, choose));
        files = findList(chooser.getWindow().getDecorView());
        files.performItemClick(null, rowOf(files, "minutes.txt"), 0);
        answer(chat, choose, chooser);
        awaitOnServer(onServer, "name=\"minutes.txt\"");
        // Waits until the chat lays out a file row for the net disk file before it looks for 未读.
        awaitFileRow(chat, "minutes.txt");
        // shows stops at any view that is not visible, so a hidden 未读 label does not count.
        assertFalse("no 未读 in the file assistant", shows(chat.getWindow().getDecorView(), chat.getString(R.string.im_chat_p2p_message_unread)));

        // sign out on the settings page's "Sign out", and in again
        closePages();
        // The logout route starts a new login page, which keep builds for the second sign-in.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        UcLoginActivity login = keep(Robolectric.buildActivity(UcLoginActivity.class,
                UcTestSupport.nextStarted(UcLoginActivity.class)));
        // Waits until the IM stub drops the session, so the next sign-in starts from offline.
        await("dora signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(mDora);
            }
        });
        signIn(login);
        chat = openFileAssistant();
        // Both file rows must appear in the reopened chat before any row is tapped.
        ChatItemView_File[] rows = {awaitFileRow(chat, report.getName()), awaitFileRow(chat, "minutes.txt")};
        // The chat holds the assistant's first message, so there is nothing earlier to fetch and
        // the link stays hidden.
        assertFalse("no earlier messages", chat.findViewById(R.id.tv_lookup_moremessage).isShown());
        for (final ChatItemView_File row : rows) {
            // The click goes to the row's contact_ln view.
            row.findViewById(R.id.contact_ln).performClick();
            await("the file downloaded", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The download manager is asked for the file by the md5 of the file in the
                    // row's message; the wait ends once that file exists on disk.
                    File file = DownloadManager.INSTANCE.getDownloadedFile(RuntimeEnvironment.getApplication(),
                            ((nd.sdp.android.im.sdk.im.message.IFileMessage) row.getData()).getFile().getMd5());
                    return file != null && file.exists();
                }
            });
        }
    }

    /**
     * Used by setUp and by the second sign-in; the wait passes once the login page is finishing
     * and the IM stub sees the account online.
     */
    private void signIn(final UcLoginActivity login) throws Exception {
        UcTestSupport.signIn(login, "dora", "Secret123");
        await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() && ImStub.isOnline(mDora);
            }
        });
    }

    private void closePages() {
        // Removes from the end, so pages close in reverse order of opening and the list ends
        // empty; a second call does nothing.
        for (int i = mPages.size() - 1; i >= 0; i--) {
            mPages.remove(i).pause().stop().destroy();
        }
    }

    /** Sets the page up and keeps its controller. */
    private <T extends Activity> T keep(ActivityController<T> page) {
        // setup() takes the page through create to visible, and the controller is stored before
        // the page is returned.
        mPages.add(page.setup());
        return page.get();
    }

    /** The friend list's 文件助手 row -> the file assistant's chat. */
    private ChatActivity openFileAssistant() throws Exception {
        // goPage starts FriendActivity through the system; the started intent is read at once and
        // the page is built here.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/friend_list");
        final FriendActivity friends = keep(Robolectric.buildActivity(FriendActivity.class,
                UcTestSupport.nextStarted(FriendActivity.class)));
        final String name = friends.getString(R.string.im_friend_file_assistant);
        final View[] row = new View[1];
        await("the 文件助手 row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (row[0] = find(friends.getWindow().getDecorView(), name)) != null;
            }
        });
        // Climbs from the text view to the nearest ancestor with a click listener, which is the
        // row that gets the click.
        while (!row[0].hasOnClickListeners()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        final Intent[] started = new Intent[1];
        await("the file assistant's chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        // The chat is kept too, so closePages destroys it along with the friend page.
        return keep(Robolectric.buildActivity(ChatActivity.class, started[0]));
    }

    private static void awaitOnServer(final ImStub.Conversation onServer, final String text) throws Exception {
        await(text + " on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Substring match over all the messages, read from the stub conversation's list on
                // each poll.
                for (ImStub.Message message : onServer.messages) {
                    if (message.content.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Waits for the file row that shows the name. */
    private static ChatItemView_File awaitFileRow(final ChatActivity chat, final String name) throws Exception {
        final ChatItemView_File[] row = new ChatItemView_File[1];
        await("the file row " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // laidOut lays the tree out before every search, so list rows added since the last
                // pass exist to be found.
                View shown = find(laidOut(chat), name);
                // Climbs to the enclosing file item view; the climb ends with null at the root,
                // and the wait keeps polling.
                while (shown != null && !(shown instanceof ChatItemView_File)) {
                    shown = shown.getParent() instanceof View ? (View) shown.getParent() : null;
                }
                return (row[0] = (ChatItemView_File) shown) != null;
            }
        });
        return row[0];
    }

    /** Taps the "+" panel's item of that label; returns the page it started for a result. */
    private static Intent tapInPanel(final ChatActivity chat, int label) throws Exception {
        // btn_more opens the "+" panel; its items are only found after layout, so the search polls
        // on laidOut.
        chat.findViewById(R.id.btn_more).performClick();
        final String text = chat.getString(label);
        final View[] item = new View[1];
        await(text + " in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (item[0] = find(laidOut(chat), text)) != null;
            }
        });
        while (!item[0].hasOnClickListeners()) {
            item[0] = (View) item[0].getParent();
        }
        item[0].performClick();
        // Takes the next intent the chat started for a result; the assertion fails when there is
        // none.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(text + " opens a page", started);
        return started.intent;
    }

    /** Hands the page's answer back to the chat, as the system does when the page finishes. */
    private static void answer(ChatActivity chat, Intent request, Activity page) {
        // The picker page must have set RESULT_OK; its result intent is passed back together with
        // the original request.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The position of the list's row that shows the name. */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Net disk rows are NetDiskDentry items and are compared by name; rows in other lists
            // are compared by their string form.
            if (name.equals(item instanceof NetDiskDentry ? ((NetDiskDentry) item).getName() : String.valueOf(item))) {
                return i;
            }
        }
        // Throws instead of returning a position, so a missing file fails with its name.
        throw new AssertionError(name + " is not listed");
    }

    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        // Measures and lays out the decor at exactly 480 by 800 pixels on every call, so views
        // added since the last pass get sizes and list rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    private static View find(View view, String text) {
        // Unlike shows, this ignores visibility and also matches views that are hidden.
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

    /** Whether a shown text view under the view holds the text. */
    private static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
