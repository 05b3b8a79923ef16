/*
 * A base class for group chat tests. It seeds Gina as the group owner, with Hugo and Ivan as
 * members, and signs accounts in and out through the sign-in page, waiting on the IM stub each
 * time. It also opens the group's chat as a page and searches what the pages show. group() must
 * run first, because it starts the stub server and sets mGid, which signIn and openChat both use.
 * At most one chat page is held in mChat. openChat, signOut and tearDown each destroy it before it
 * is replaced or dropped.
 */
package com.nd.module_im.group;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.MyGroups;

import static com.nd.sdp.uc.UcTestSupport.await;

/**
 * What the group chat tests share: Gina (the owner), Hugo and Ivan in a group, each signed in from the start
 * through the sign-in page, the group's chat opened as a page, and what the pages show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GroupChatTestSupport {
    /**
     * Set by group(), then read by signIn's cache check and openChat's route.
     */
    protected long mGid;
    /**
     * The current chat page, or null. Kept so it can be destroyed before a new one is built or the
     * app is torn down.
     */
    protected ActivityController<ChatActivity> mChat;

    @After
    public void tearDown() throws Exception {
        // Only a chat page that was opened and not yet destroyed is ended here.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    /** Gina (the owner), Hugo and Ivan in the group of that id; their uids. */
    protected String[] group(long gid) {
        // Starts the stub server and clears accounts, so each test gets a fresh group.
        StubServer.start();
        UcStub.clear();
        mGid = gid;
        String[] uids = new String[3];
        String[] names = {"Gina", "Hugo", "Ivan"};
        ImappsStub.addGroup(gid, "Dinner", false);
        for (int i = 0; i < 3; i++) {
            // Account names are the lowercased display names, for example "gina" for Gina.
            uids[i] = String.valueOf(UcStub.addAccount(names[i].toLowerCase(), "Secret123", names[i]).userId);
            // Index 0 (Gina) gets role 1, and Hugo and Ivan get role 3.
            ImappsStub.group(gid).addMember(uids[i], i == 0 ? 1 : 3);
        }
        return uids;
    }

    protected void signIn(final UcLoginActivity login, String account, final String uid) throws Exception {
        UcTestSupport.signIn(login, account, "Secret123");
        await(account + " signed in with the group", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sign-in counts as done only when the page is finishing, the IM stub has the uid
                // online, and the group is in the local cache.
                return login.isFinishing() && ImStub.isOnline(uid) && MyGroups.getInstance().getLocalGroupByGid(mGid) != null;
            }
        });
    }

    /** The sign-out page, waiting for the IM disconnect; then the account signs in. */
    protected void signOutAndIn(final String uid, String account, String accountUid) throws Exception {
        // Signs out first, then signs the account in on the sign-in page that the sign-out opened.
        signIn(signOut(uid), account, accountUid);
    }

    /** The sign-out page, waiting for the IM disconnect; the sign-in page that it opens. */
    protected UcLoginActivity signOut(final String uid) throws Exception {
        if (mChat != null) {
            // The chat page is destroyed before the sign-out. mChat is then nulled, so tearDown
            // does not destroy it a second time.
            mChat.pause().stop().destroy();
            mChat = null;
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        await(uid + " signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sign-in page opens first. Waiting for the IM stub to drop the uid means the
                // next sign-in does not overlap the old session.
                return !ImStub.isOnline(uid);
            }
        });
        return login;
    }

    /** Opens the group's chat (the chat page opened before is destroyed). */
    protected View openChat() throws Exception {
        // Opens the group's chat by its component route, with the group id and type 2.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + mGid + "&type=2");
        // The previous chat page is destroyed before the new one replaces it in mChat.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        final Intent[] started = new Intent[1];
        await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the route has started a ChatActivity, and keeps that intent to build
                // the page from.
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        return mChat.get().getWindow().getDecorView();
    }

    protected static void awaitShown(final View root, final String text) throws Exception {
        await(text + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(laidOut(root), text);
            }
        });
    }

    /**
     * Measures and lays out the view at exactly 480 by 800, so lists bind their rows before the
     * tree is searched.
     */
    protected static View laidOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /** Whether a shown text view under the view holds the text. */
    protected static boolean shows(View view, String text) {
        // Each view's own visibility flag is checked on the way down, so anything under a hidden
        // view never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first, in child order. Returns the first view of the class, cast to it, or null.
     * Visibility is not checked.
     */
    protected static <T> T find(View view, Class<T> cls) {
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
     * Like shows() but with no visibility check. Returns the first TextView whose text contains
     * the string, or null.
     */
    protected static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

}
