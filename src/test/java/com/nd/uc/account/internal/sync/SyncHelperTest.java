/*
 * Starts the launcher, then gives a SyncHelper a holder built with ids 10001 and 500, writes three
 * nodes through it and reads back the children of node 501 from that holder's database. tearDown
 * destroys AppFactory after the test.
 */
package com.nd.uc.account.internal.sync;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UC SDK's organisation sync keeps its nodes in the database of the holder it is given; a sync that only
 * refreshes users walks the node tree from that database.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncHelperTest {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Builds a node with id nodeId under parentId, carrying the same 500 the holder is created
     * with; its name is "node " plus the id, and its string id field is the id itself.
     */
    private static NodeInfoDb node(long nodeId, long parentId) {
        return new NodeInfoDb(nodeId, 500L, parentId, "node " + nodeId, "", "", "", "", "", 0L,
                String.valueOf(nodeId), null, false, null);
    }

    @Test
    public void childNodesComeFromTheDatabaseTheSyncWritesInto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // createHolder is called before insertNodeList, so the nodes are written into that
        // holder's database.
        SyncHelper helper = new SyncHelper(null);
        helper.createHolder(app, 10001L, 500L);
        // Nodes 502 and 503 hang under 501 and node 504 under 502; 501 itself is never inserted.
        helper.insertNodeList(Arrays.asList(node(502L, 501L), node(503L, 501L), node(504L, 502L)), true);

        List<Long> children = new ArrayList<>();
        // Only direct children count, so 504 must be absent, and the order 502 then 503 matters
        // because whole lists are compared.
        for (NodeInfoDb child : helper.getChildNodeInfos(501L, true)) {
            children.add(child.getNodeId());
        }
        assertEquals(Arrays.asList(502L, 503L), children);
    }
}
