/*
 * Signs alice in through the login page, opens a chat with bob by its cmp address and sends a
 * text, counting the pictures that then fall in the chat's animation view. setUp clears UcStub,
 * adds alice and bob, and waits for the login page to finish. The test waits for ChatActivity to
 * be started, opens it, and hooks a listener onto the animation view before sending, so no picture
 * added after the send goes uncounted. It expects exactly 20 pictures for the sent text.
 */
package com.nd.android.sdp.im.plugin.chat_animation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.sdp.im.plugin.chat_animation.view.AnimationView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;


import static org.junit.Assert.assertTrue;

/**
 * The chat animation plug-in, listed for the IM's plug-in functions: the chat page puts its animation view over
 * the messages, and a sent text with a keyword of the assets' list (chat_animation/petals.json) lets that entry's
 * pictures fall over the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAnimationTest {
    /**
     * Kept so the chat address can carry bob's userId.
     */
    private UcStub.Account mBob;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        mBob = UcStub.addAccount("bob", "Secret123", "Bob");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The login page finishing marks the sign-in as done.
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /** The pictures that fall over the chat: each is added to the animation view, and taken away once down. */
    private static List<View> fallingInto(ViewGroup animation) {
        // Copy-on-write, so the await condition can read the size while the listener is still
        // adding without any locking.
        final List<View> fallen = new CopyOnWriteArrayList<>();
        // A ViewGroup holds one hierarchy listener, so this replaces any listener the view already
        // had.
        animation.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Exact class match: subclasses of ImageView are not counted, only plain
                // ImageViews.
                if (child.getClass() == ImageView.class) {
                    fallen.add(child);
                }
            }

            // Removals are ignored, so a picture stays counted after it is taken off the view.
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return fallen;
    }

    @Test
    public void aSentTextWithAKeywordLetsPicturesFallOverTheChat() throws Exception {
        // The provider must hand back this plug-in's own ChatAnimationFunction.
        assertTrue(PluginFunctionProvider.getChatAnimationFunction() instanceof ChatAnimationFunction);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/chat?id=" + mBob.userId + "&type=1");
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The anonymous class can only write into an array element, so each check stores
                // nextStarted's result in started[0] for use after the wait.
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        ChatActivity chat = UcTestSupport.open(started[0], ChatActivity.class);
        // The listener goes on before the send, so the first falling picture is not missed.
        AnimationView animation = (AnimationView) chat.findViewById(R.id.layout_chat_animation);
        final List<View> fallen = fallingInto(animation);

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Happy Birthday, Bob!");
        chat.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the petals", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Equality, not at least: the list never shrinks, so going past 20 between two
                // checks would leave this false for good.
                return fallen.size() == 20;
            }
        });
    }
}
