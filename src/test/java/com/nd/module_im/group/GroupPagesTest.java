/*
 * Robolectric tests for the IM group pages, each run after setUp has started the stub server,
 * added one account and signed it in. The tests click the groups page's menu and read which
 * activity was started next. They open group_detail for a group the user does not hold and check
 * the toast. They remove a file task through the file cache and check the transfer task store, and
 * they check SelGroupsParam's selection limit. tearDown destroys the app factory instance after
 * every test.
 */
package com.nd.module_im.group;

import android.content.Intent;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.db.TransferTaskCache;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in the IM component's page "groups" lists the user's groups; from its menu a new group
 * starts with picking its members, and joining one starts with the group search. The settings of a
 * group the user does not hold are refused; deleting a file message drops its transfer task; the
 * group picker keeps to its limit.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPagesTest {

    @Before
    public void setUp() throws Exception {
        // The user-centre stub is cleared before the account is added, so the sign-in below meets
        // the same single account in every test.
        StubServer.start();
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // Sign-in counts as done once the login page is finishing; every test relies on a
        // signed-in user.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Tears down the app factory instance that setUp's launch and sign-in used.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void groupsPageLeadsToCreatingAndJoiningGroups() {
        GroupsActivityStyle2 groups = UcTestSupport.goPage("cmp://com.nd.social.im/groups", GroupsActivityStyle2.class);
        // The menu is clicked through the shadow, so it need not be shown; nextStarted is then
        // asked for the next intent aimed at that activity class.
        shadowOf(groups).clickMenuItem(com.nd.app.factory.zjyx.R.id.chat_menu_add_group);
        Intent create = UcTestSupport.nextStarted(SelectMemberActivity.class);
        assertNotNull("creating a group starts with picking its members", create);
        shadowOf(groups).clickMenuItem(com.nd.app.factory.zjyx.R.id.chat_menu_join_group);
        assertNotNull("joining a group starts with the group search", UcTestSupport.nextStarted(SearchGroupsActivity.class));
    }

    @Test
    public void settingsOfAGroupNotHeldLocallyAreRefused() throws Exception {
        ShadowToast.reset();
        // Group 424242 is never added in setUp.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/group_detail?groupId=424242");
        // the page opens after the quit-user check, which runs in the background
        UcTestSupport.await("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The toast is compared with the string resource rather than a literal, so the check
        // follows the app's own text.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.nd.app.factory.zjyx.R.string.im_chat_not_found_group_detail),
                ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: no settings page may have been started.
        assertNull("no settings page opens", UcTestSupport.nextStarted(GroupSettingNormalActivity.class));
    }

    @Test
    public void deletingAFileMessageDropsItsTransferTask() {
        // Contact type 2 is also the handler picked below, and the pair 2/7 is what listTasks
        // checks at the end.
        CachedFile task = new CachedFile("task-1");
        task.setContactType(2);
        task.setContactId(7);
        task.setLocalPath("/sdcard/a.txt");
        task.setLocalMsgId("local-msg-1");
        TransferTaskCache.getInstance().saveTask(task);
        ChatFileListManager.FileCache cache = ChatFileListManager.getInstance().getHandler(2).getFileCache();
        assertEquals("the task is found by its message", task, cache.getCachedFile("local-msg-1"));
        // Removal through the file cache must also empty the transfer task store for this contact.
        cache.removeCachedFile(task);
        assertNull(cache.getCachedFile("local-msg-1"));
        assertTrue(TransferTaskCache.getInstance().listTasks(2, 7).isEmpty());
    }

    @Test
    public void groupPickerKeepsToItsLimit() {
        // Starts with "1" picked and a limit of 2: "2" fits, "3" would be a third and is refused,
        // and toggling "1" drops it, leaving ["2"].
        SelGroupsParam multi = new SelGroupsParam(new ArrayList<>(Arrays.asList("1")), 2);
        assertTrue(multi.toggle("2"));
        assertFalse("a third group is refused", multi.toggle("3"));
        assertTrue("a picked group can be dropped", multi.toggle("1"));
        assertEquals(Arrays.asList("2"), multi.getSelectedGids());

        // A null start list is accepted; with a limit of 1, picking "2" replaces "1" instead of
        // being refused.
        SelGroupsParam single = new SelGroupsParam(null, 1);
        single.toggle("1");
        single.toggle("2");
        assertEquals("a single pick replaces the last", Arrays.asList("2"), single.getSelectedGids());
        // Value 7 must map to Direct.
        assertEquals(GroupJoinStrategy.Direct, GroupJoinStrategy.fromValue(7));
    }
}
