package com.nd.android.sdp.netdisk;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * After sign-in, the net disk component, listed in G_app_components under com.nd.social.netdisk: its page netdisk_main (the
 * address the IM chat's bottom bar and the activities' cloud helper open) shows the user's files.
 */
@RunWith(RobolectricTestRunner.class)
public class NetdiskComponentTest {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void theNetDiskPageOpensThroughItsAddress() throws Exception {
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
        assertTrue(AppFactory.instance().getComponent("com.nd.social.netdisk") instanceof NetdiskComponent);
        FileListActivity page = UcTestSupport.goPage("cmp://com.nd.social.netdisk/netdisk_main", FileListActivity.class);
        assertFalse(page.isFinishing());
    }
}
