/*
 * Signs alice in before each test, with bob and a group that has both as members, then drives the
 * chat as a user would. openChat opens the chat page through the app factory and sends a text so
 * that bob's inbox shows the conversation exists. tapInPanel opens a "+" panel entry, the picker
 * is built from its intent, a row is clicked, and answer hands the picker's result back to the
 * chat. awaitFileOnServer then polls bob's inbox for the file message by name and size. View
 * lookups lay the window out first and search the tree recursively, and tearDown ends the chat
 * held in mChat before destroying the app.
 */
package com.nd.module_im.appFactoryComponent;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.netdisk.sdk.root.NetdiskSession;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_File;
import com.nd.sdp.im.transmit.interceptor.InterceptDialogActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files in a one-to-one chat, signed in from the start: a local file from "+" -> 文件 and a net disk file from
 * "+" -> 网盘 go to the contact through the content service and the IM stand-in; the contact's file shows as a row
 * with its name and size, and a tap downloads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's: a file that is no picture decodes to none
public class ChatFilesTest {
    /**
     * Group id used by the group test and registered in setUp; openChat opens it with type 2.
     */
    private static final long GID = 6010;
    private String mAliceUid;
    private String mBobUid;
    /**
     * Set by openChat; kept so tearDown can end the chat and the contact's-row lookup can read the
     * current activity.
     */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Empties the accounts first, so alice and bob are added afresh and their user ids are
        // taken from this run.
        UcStub.clear();
        mAliceUid = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBobUid = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        ImappsStub.addGroup(GID, "Project", false);
        // Both users join the group, so a text or file sent to it also lands in bob's inbox, which
        // the group test relies on.
        ImappsStub.group(GID).addMember(mAliceUid, 1);
        ImappsStub.group(GID).addMember(mBobUid, 3);
        // on Wi-Fi: on mobile data the chat asks before it sends a file
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Granted up front, so reading the picked files and writing downloads under external
        // storage are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Signing in must have started the main container page.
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
    public void aLocalFileReachesTheContactAndTheContactsFileDownloadsOnATap() throws Exception {
        // A random name keeps the file apart from those of other runs, so rowOf finds exactly one
        // row; the 17-byte content is what size="17" and the 17B label check.
        File report = new File(Environment.getExternalStorageDirectory(), "report-" + UUID.randomUUID() + ".txt");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("quarterly numbers".getBytes(StandardCharsets.UTF_8));
        }
        ChatActivity chat = openChat();
        Intent pick = tapInPanel(chat, R.string.im_chat_attach_file);
        // Robolectric does not start the picker itself: it is built from the intent the panel
        // asked for.
        Activity explorer = Robolectric.buildActivity(LocalFileExplorerActivity.class, pick).setup().get();
        ListView files = findList(explorer.getWindow().getDecorView());
        // Clicking the file's row makes the explorer set RESULT_OK with the file, which answer
        // requires.
        files.performItemClick(null, rowOf(files, report.getName()), 0);
        answer(chat, pick, explorer);
        final ImStub.Message sent = awaitFileOnServer(report.getName(), "size=\"17\"");
        // Read only after the message is on the server, so it is at or after the time the server
        // stored the file.
        long stored = System.currentTimeMillis();

        // the chat's menu -> 文件: the file's row shows the date the server gives (when it stored the file)
        final ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment_container);
        // The menu item only works once the fragment's topMenuPopup field is set, so the test
        // waits for it.
        UcTestSupport.await("the chat's menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.get("topMenuPopup") != null;
            }
        });
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        // Clicks the popup entry whose text is the one-to-one file label.
        find(((PopupWindow) fragment.get("topMenuPopup")).getContentView(), chat.getString(R.string.im_chat_top_menu_p2p_file)).performClick();
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat's file list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatFileListActivity_P2P.class)) != null;
            }
        });
        // The list activity is opened from the captured intent, and its list fills later, hence
        // the wait.
        final ListView list = findList(UcTestSupport.open(started[0], ChatFileListActivity_P2P.class).getWindow().getDecorView());
        UcTestSupport.await("the file in the chat's file list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        String shown = String.valueOf(list.getItemAtPosition(0));
        // The row's text must start with the file name and end with the formatted store time; the
        // time one minute (60000 ms) earlier is accepted as well, since stored is read after the
        // server stored the file and a minute may have turned between the two.
        assertTrue(shown, shown.startsWith(report.getName()) && (shown.endsWith(ChatFileUtils.formatTime(stored))
                || shown.endsWith(ChatFileUtils.formatTime(stored - 60000))));

        // the contact's client sends the same file back: it shows as a file row, and a tap downloads it
        ImStub.send(mBobUid, sent.convId, sent.content);
        // On alice's client the one-to-one conversation is keyed by bob's uid.
        final IConversation conversation = _IMManager.instance.getConversation(mBobUid, EntityGroupType.P2P);
        UcTestSupport.await("the contact's file in the conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ISDPMessage latest = conversation.getLatestMessage();
                return latest instanceof IFileMessage && mBobUid.equals(latest.getSender());
            }
        });
        final IFileMessage received = (IFileMessage) conversation.getLatestMessage();
        final ChatItemView_File[] row = new ChatItemView_File[1];
        UcTestSupport.await("the contact's file row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // laidOut is redone on each poll, so rows the chat list adds after the message
                // arrives are created and can be matched by their data.
                return (row[0] = rowOf(laidOut(mChat.get()), received)) != null;
            }
        });
        assertEquals(report.getName(), ((TextView) row[0].findViewById(R.id.tv_chat_file_name)).getText().toString());
        // Spaces are removed and letters upper-cased, so labels such as 17 B or 17b both match
        // 17B.
        assertEquals("17B", ((TextView) row[0].findViewById(R.id.tv_chat_file_size)).getText().toString()
                .replace(" ", "").toUpperCase());
        // The tap goes to the row's contact_ln view, which starts the download.
        row[0].findViewById(R.id.contact_ln).performClick();
        UcTestSupport.await("the file downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The download is found by the file's md5, and the check passes only once its
                // bytes equal the text that was sent.
                File file = DownloadManager.INSTANCE.getDownloadedFile(RuntimeEnvironment.getApplication(),
                        received.getFile().getMd5());
                return file != null && file.exists()
                        && "quarterly numbers".equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        });
    }

    @Test
    public void aNetDiskFileChosenInTheChatIsSentByItsMd5() throws Exception {
        // a file kept on the user's net disk (on the content service already)
        File local = File.createTempFile("minutes", ".txt");
        // 22 bytes of content, hence size="22" below.
        Files.write(local.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        // Uploaded straight to the content service under /im/netdisk; each session request gets a
        // new random UUID.
        Dentry kept = CSClient.uploadSync("im", local.getPath(), "/im/netdisk", "", 1, null, new IGetSession() {
            @Override
            public UUID getSession() {
                return UUID.randomUUID();
            }
        });
        // The net disk entry points at the upload by md5 and is named minutes.txt, the name the
        // chooser lists and the message must carry, unlike the temp file's own name.
        NetdiskSession.getInstance().save(mAliceUid, NetdiskSession.ROOT_ID, kept.getINode().getMd5(), "minutes.txt");
        ChatActivity chat = openChat();
        Intent choose = tapInPanel(chat, R.string.im_chat_attach_net_disk);
        // The net disk label must open ChooseNetDiskFileActivity, not the local explorer.
        assertEquals(ChooseNetDiskFileActivity.class.getName(), choose.getComponent().getClassName());
        ChooseNetDiskFileActivity chooser = Robolectric.buildActivity(ChooseNetDiskFileActivity.class, choose).setup().get();
        ListView files = findList(chooser.getWindow().getDecorView());
        files.performItemClick(null, rowOf(files, "minutes.txt"), 0);
        answer(chat, choose, chooser);
        awaitFileOnServer("minutes.txt", "size=\"22\"");
    }

    @Test
    public void aFileInAGroupReachesTheMembersAndTheGroupsFiles() throws Exception {
        File plan = new File(Environment.getExternalStorageDirectory(), "plan-" + UUID.randomUUID() + ".txt");
        // 8 bytes, hence size="8".
        Files.write(plan.toPath(), "the plan".getBytes(StandardCharsets.UTF_8));
        // Type 2 opens the group chat; openChat still waits for bob's inbox, which receives the
        // group's text because bob is a member.
        ChatActivity chat = openChat(String.valueOf(GID), 2);
        Intent pick = tapInPanel(chat, R.string.im_chat_attach_file);
        Activity explorer = Robolectric.buildActivity(LocalFileExplorerActivity.class, pick).setup().get();
        ListView files = findList(explorer.getWindow().getDecorView());
        files.performItemClick(null, rowOf(files, plan.getName()), 0);
        answer(chat, pick, explorer);
        awaitFileOnServer(plan.getName(), "size=\"8\"");

        // Opens the group's shared files; the page started is captured and opened below.
        GroupManager.getInstance().goToGroupShare(GID);
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the group's files", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(GSCollectionActivity.class)) != null;
            }
        });
        final GSCollectionActivity page = UcTestSupport.open(started[0], GSCollectionActivity.class);
        final String name = plan.getName();
        UcTestSupport.await("the file in the group's files", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes once a TextView anywhere in the laid-out page shows the file's exact
                // name.
                return find(laidOut(page), name) != null;
            }
        });
    }

    @Test
    public void aFileAskedAboutOnMobileDataIsSentWhenTheUserContinuesAfterTurningTheDevice() throws Exception {
        // Mobile data replaces the Wi-Fi set in setUp, so the chat asks before sending the file.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        File memo = new File(Environment.getExternalStorageDirectory(), "memo-" + UUID.randomUUID() + ".txt");
        Files.write(memo.toPath(), "the memo".getBytes(StandardCharsets.UTF_8));
        ChatActivity chat = openChat();
        Intent pick = tapInPanel(chat, R.string.im_chat_attach_file);
        Activity explorer = Robolectric.buildActivity(LocalFileExplorerActivity.class, pick).setup().get();
        ListView files = findList(explorer.getWindow().getDecorView());
        files.performItemClick(null, rowOf(files, memo.getName()), 0);
        answer(chat, pick, explorer);
        final Intent[] asked = new Intent[1];
        UcTestSupport.await("the question before sending on mobile data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (asked[0] = UcTestSupport.nextStarted(InterceptDialogActivity.class)) != null;
            }
        });
        // recreate destroys and rebuilds the question activity as turning the device does; the
        // dialog it shows afterwards is the latest one, whose positive button continues the send.
        Robolectric.buildActivity(InterceptDialogActivity.class, asked[0]).setup().recreate();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Continuing after the turn must still send the 8-byte memo.
        awaitFileOnServer(memo.getName(), "size=\"8\"");
    }

    /** Opens the chat with bob once its conversation is on the server (a text sent). */
    private ChatActivity openChat() throws Exception {
        return openChat(mBobUid, 1);
    }

    /** Opens the chat (type 1 one-to-one, 2 group) once its conversation is on the server (a text sent to bob). */
    private ChatActivity openChat(String id, int type) throws Exception {
        // Opened with the application as context; goPage only records the start, so the
        // ChatActivity is built from the captured intent below.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + id + "&type=" + type);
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

    /** Taps the "+" panel's item of that label; returns the page it started for a result. */
    private static Intent tapInPanel(final ChatActivity chat, int label) throws Exception {
        // Opens the "+" panel; its items are found by their label text once laid out.
        chat.findViewById(R.id.btn_more).performClick();
        final String text = chat.getString(label);
        final View[] item = new View[1];
        UcTestSupport.await(text + " in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (item[0] = find(laidOut(chat), text)) != null;
            }
        });
        // The label is a plain TextView, so this climbs to the nearest ancestor with a click
        // listener, the view the panel item handles taps on.
        while (!item[0].hasOnClickListeners()) {
            item[0] = (View) item[0].getParent();
        }
        item[0].performClick();
        // The item must have started a page for a result; its intent is what answer later passes
        // back as the request.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(text + " opens a page", started);
        return started.intent;
    }

    /** Hands the page's answer back to the chat, as the system does when the page finishes. */
    private static void answer(ChatActivity chat, Intent request, Activity page) {
        // Fails at once if the picker did not end with RESULT_OK, before the result is handed to
        // the chat.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** Waits for the file message of that name (and attribute) on the IM server. */
    private ImStub.Message awaitFileOnServer(final String name, final String attribute) throws Exception {
        final ImStub.Message[] sent = new ImStub.Message[1];
        UcTestSupport.await("the file " + name + " on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans bob's whole inbox on each poll and keeps the first message that is
                // file/xml with the exact quoted name and the given attribute, such as size="17".
                for (ImStub.Message message : ImStub.inbox(mBobUid)) {
                    if (message.content.contains("file/xml") && message.content.contains("name=\"" + name + "\"")
                            && message.content.contains(attribute)) {
                        sent[0] = message;
                        return true;
                    }
                }
                return false;
            }
        });
        // Returned so a test can reuse the message's conversation id and content.
        return sent[0];
    }

    private static ListView findList(View view) {
        // Depth-first, pre-order: the first ListView met wins, and null comes back when the tree
        // has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The position of the list's row that shows the text (ends with it: the picker's rows are names). */
    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Strings are compared as they are, net disk entries by their name and anything else
            // by toString; the match is exact equality.
            String shown = item instanceof String ? (String) item : String.valueOf(
                    item instanceof com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry
                            ? ((com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry) item).getName() : item);
            if (shown.equals(text)) {
                return i;
            }
        }
        // An absent name fails the test here instead of clicking a wrong row.
        throw new AssertionError(text + " is not listed");
    }

    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        // Measured at exactly 480 by 800 pixels and laid out at that size, so adapter-backed lists
        // create their rows and find can reach them.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    private static View find(View view, String text) {
        // Exact match of the whole text; subclasses of TextView such as buttons count too. The
        // first match in depth-first pre-order is returned, or null.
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

    /** The file row that shows the message. */
    private static ChatItemView_File rowOf(View view, ISDPMessage message) {
        // A row matches when its bound data equals the message.
        if (view instanceof ChatItemView_File && message.equals(((ChatItemView_File) view).getData())) {
            return (ChatItemView_File) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ChatItemView_File found = rowOf(((ViewGroup) view).getChildAt(i), message);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
