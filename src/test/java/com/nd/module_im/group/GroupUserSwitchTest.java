package com.nd.module_im.group;

import com.nd.android.coresdk.common.Instance;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertFalse;

/**
 * Users switch on one start, each signing out right after their groups came: Gina, signing in again, has her group
 * (the group database is her own, not one opened by the sync's last steps after the sign-out before) and its chat.
 */
public class GroupUserSwitchTest extends GroupChatTestSupport {
    @Test
    public void aUserSigningInAgainHasHerGroup() throws Exception {
        String[] uids = group(6701);
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        signOutAndIn(uids[0], "hugo", uids[1]);
        signOutAndIn(uids[1], "gina", uids[0]);
        awaitShown(openChat(), "Dinner");
    }

    /**
     * Ivan signs out while his group sync waits for his group list (held by the group server): that sync, ending after
     * the sign-out, marks nothing as synced, so a group text that comes as soon as Gina is in the IM (her groups maybe
     * not synced yet) reaches her group conversation.
     */
    @Test
    public void aGroupSyncEndingAfterItsSignOutLeavesTheNextSignInsTexts() throws Exception {
        final String[] uids = group(6702);
        final StubServer.Handler groups = StubServer.handler(ImappsStub.HOST_GROUP);
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch answered = new CountDownLatch(1);
        StubServer.route(ImappsStub.HOST_GROUP, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (request.path.endsWith("/entities/" + uids[2] + "/groups")) {
                    held.countDown();
                    answered.await(30, TimeUnit.SECONDS);
                }
                return groups.handle(request);
            }
        });
        UcLoginActivity login;
        try {
            UcTestSupport.signIn(UcTestSupport.launch(), "ivan", "Secret123");
            await("ivan's group list asked for", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return held.getCount() == 0;
                }
            });
            login = signOut(uids[2]);
        } finally {
            answered.countDown();
            StubServer.route(ImappsStub.HOST_GROUP, groups);
        }
        await("ivan's group sync ended", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ThreadPoolExecutor) ImComExecutor.getInstance().getBackThreadExector()).getActiveCount() == 0;
            }
        });
        assertFalse(Instance.get(GroupConversationSynchronize.class).isSynchronizeFinished());
        UcTestSupport.signIn(login, "gina", "Secret123");
        await("gina in the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.isOnline(uids[0]);
            }
        });
        ImStub.send(uids[1], "group-6702", "Content-Type:text/plain\r\n\r\nat eight");
        await("the text in gina's group conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation("group-6702");
                return conversation != null && conversation.getLatestMessage() != null
                        && conversation.getLatestMessage().getRawMessage().contains("at eight");
            }
        });
    }
}
