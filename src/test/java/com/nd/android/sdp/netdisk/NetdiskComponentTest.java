/*
 * Checks the net disk component through the app factory: its cmp address opens FileListActivity, a
 * chat's more panel leads to ChooseNetDiskFileActivity, and a page it lacks, asked for a result,
 * starts nothing while the caller stays open. Each test first calls signIn, which also starts
 * StubServer, so no test works without it. The panel test lays the chat's window out at 480 by
 * 800, searches the tree by text for the entry, then climbs to the ancestor that handles clicks.
 */
package com.nd.android.sdp.netdisk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in, the net disk component, listed in G_app_components under com.nd.social.netdisk: its page netdisk_main (the
 * address the IM chat's bottom bar and the activities' cloud helper open) shows the user's files; a chat's bottom bar opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetdiskComponentTest {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void theNetDiskPageOpensThroughItsAddress() throws Exception {
        signIn();
        // The component under com.nd.social.netdisk must be NetdiskComponent itself.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.netdisk") instanceof NetdiskComponent);
        FileListActivity page = UcTestSupport.goPage("cmp://com.nd.social.netdisk/netdisk_main", FileListActivity.class);
        // The page stays open, not closed right after being started.
        assertFalse(page.isFinishing());
    }

    /** The "+" panel of a chat (once its conversation is on the server) lists the net disk, which opens its files. */
    @Test
    public void theChatsBottomBarOpensTheNetDisk() throws Exception {
        signIn();
        // bob is added after sign-in; his userId, as text, goes into the chat address.
        final String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        // External storage writing is granted to the application before the chat page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + bob + "&type=1");
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        final ChatActivity chat = UcTestSupport.open(started[0], ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        // A text is sent first, and the wait below on bob's inbox in ImStub holds the panel steps
        // back until it has arrived.
        chat.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the text sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.inbox(bob).isEmpty();
            }
        });
        // btn_more opens the "+" panel that is searched next.
        chat.findViewById(R.id.btn_more).performClick();
        final View[] item = new View[1];
        UcTestSupport.await("the net disk in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The window is laid out again on every check, so panel items added since the last
                // check get sizes and rows before find searches for the im_chat_attach_net_disk
                // text.
                return (item[0] = find(laidOut(chat), chat.getString(R.string.im_chat_attach_net_disk))) != null;
            }
        });
        // The matched view is the label, which may have no click listener; walking up the parents
        // reaches the first view that has one.
        while (!item[0].hasOnClickListeners()) {
            item[0] = (View) item[0].getParent();
        }
        item[0].performClick();
        // The click is expected to start the net disk's file chooser.
        assertNotNull(UcTestSupport.nextStarted(ChooseNetDiskFileActivity.class));
    }

    @Test
    public void anUnknownPageAskedForAResultOpensNothing() throws Exception {
        // asking the net disk for a page it does not have, for a result, crashed the caller with a NullPointerException
        signIn();
        // An open net disk page serves as caller and gives the request its activity context.
        final FileListActivity caller = UcTestSupport.goPage("cmp://com.nd.social.netdisk/netdisk_main", FileListActivity.class);
        // no_such_page is not a page of the component.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.netdisk/no_such_page"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                // The request code the result would come back under.
                return 1;
            }
        });
        // No net disk chooser is started for the unknown page.
        assertNull(UcTestSupport.nextStarted(ChooseNetDiskFileActivity.class));
        assertFalse(caller.isFinishing());
    }

    /**
     * Starts StubServer, adds alice and signs her in through the login page, and returns once that
     * page is finishing.
     */
    private static void signIn() throws Exception {
        StubServer.start();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /**
     * Measures the decor view at exactly 480 by 800 and lays it out at the origin; adapter-backed
     * lists only create their rows during layout, so find can then reach the panel's items.
     * Returns the decor view as the root to search.
     */
    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, checking a
     * view before its children and children in index order. Returns null when nothing matches,
     * which keeps the await condition false.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition lets a plain View skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
