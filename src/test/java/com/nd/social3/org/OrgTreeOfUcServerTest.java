/*
 * Reads an organisation from the stubbed UC server through the account client after alice signs in
 * and the organisation tree is synchronised. setUp fills UcStub with organisation 500, node 501
 * under the organisation, node 502 under 501, alice directly in the organisation and bob and carol
 * in 502. Every manager call runs on the single worker thread through onWorker, which blocks the
 * test until the call returns and rethrows its own exception. One test swaps the UC host's handler
 * to record a child node query and restores it afterwards. tearDown stops the worker, clears the
 * stub and destroys the factory.
 */
package com.nd.social3.org;

import com.nd.android.mycontact.manager.OrgSyncManager;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.Node;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In an app not migrated to uc 1.1 the org manager reads the organisation of the signed-in user through the
 * account client: after the organisation tree is synchronised (as the org tree page does), a node and its users
 * come from the UC server, page by page; an unknown node has neither.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgTreeOfUcServerTest {

    /**
     * One worker thread per test instance; shutdownNow in tearDown stops it after the test.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        UcStub.setOrganization(500L, "Acme");
        UcStub.addOrgNode(501L, 0L, "Sales");
        UcStub.addOrgNode(502L, 501L, "East");
        UcStub.addMember(UcStub.addAccount("alice", "Secret123", "Alice"), 0L);
        UcStub.addMember(UcStub.addAccount("bob", "Secret123", "Bob"), 502L);
        UcStub.addMember(UcStub.addAccount("carol", "Secret123", "Carol"), 502L);
    }

    @After
    public void tearDown() {
        mWorker.shutdownNow();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * get blocks until the call finishes; the ExecutionException wrapper is removed so a test sees
     * the call's own exception.
     */
    private <T> T onWorker(Callable<T> call) throws Exception {
        try {
            return mWorker.submit(call).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /**
     * Collects nicknames into a set, so the order of the users doesn't matter and repeated
     * nicknames collapse into one.
     */
    private static Set<String> names(List<UserInfo> users) {
        Set<String> names = new HashSet<>();
        for (UserInfo user : users) {
            names.add(user.getNickName());
        }
        return names;
    }

    /** Starts the program and signs in as alice; then synchronises the organisation tree as its page does. */
    private static void signInAndSync() throws Exception {
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // Waits, under the given label, until the login activity is finishing, which marks the
        // sign-in as done.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The sync is then awaited until the manager no longer reports syncing.
        OrgSyncManager.getInstance().sync(false);
        UcTestSupport.await("the organisation sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !OrgSyncManager.getInstance().isSyncing();
            }
        });
    }

    @Test
    public void nodeAndItsUsersComeFromTheUcServer() throws Exception {
        signInAndSync();

        final IOrgManager manager = Org.getIOrgManager();
        NodeInfo org = onWorker(new Callable<NodeInfo>() {
            @Override
            public NodeInfo call() throws Exception {
                return manager.getSelectedOrgTypeNode();
            }
        });
        // The selected organisation node is the organisation itself, id 500.
        assertEquals(500L, org.getNodeId());
        NodeInfo node = onWorker(new Callable<NodeInfo>() {
            @Override
            public NodeInfo call() throws Exception {
                return manager.getNode(502L);
            }
        });
        assertEquals("East", node.getNodeName());
        List<UserInfo> users = onWorker(new Callable<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() throws Exception {
                return manager.getUserInfos(502L, 0, 10);
            }
        });
        assertEquals(new HashSet<>(java.util.Arrays.asList("Bob", "Carol")), names(users));
        // the second page of one holds the other user
        List<UserInfo> second = onWorker(new Callable<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() throws Exception {
                return manager.getUserInfos(502L, 1, 1);
            }
        });
        assertEquals(1, second.size());
        // With a page size of one, page 1 holds a single user, and it must be users.get(1), so
        // paging keeps the same order as the page of ten.
        assertEquals(users.get(1).getUid(), second.get(0).getUid());
        // users directly in the organisation
        assertEquals(java.util.Collections.singleton("Alice"), names(onWorker(new Callable<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() throws Exception {
                // Alice was added to node 0, that is directly in the organisation; bob and carol
                // in node 502 must not appear, so this list doesn't include sub-nodes.
                return manager.getUserInfos(500L, 0, 10);
            }
        })));

        // a node the organisation doesn't have: no node, no users
        assertNull(onWorker(new Callable<NodeInfo>() {
            @Override
            public NodeInfo call() throws Exception {
                return manager.getNode(999L);
            }
        }));
        assertTrue(onWorker(new Callable<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() throws Exception {
                return manager.getUserInfos(999L, 0, 10);
            }
        }).isEmpty());
    }

    @Test
    public void aNodeReadThroughTheUcOrgManagerKeepsItsParent() throws Exception {
        signInAndSync();
        Node node = onWorker(new Callable<Node>() {
            @Override
            public Node call() throws Exception {
                // Arguments are the organisation id, the node id and no extra parameters; the node
                // keeps 501 as its parent.
                return NdUc.getIOrgManager().getNodeInfo(500L, 502L, null);
            }
        });
        assertEquals("East", node.getNodeName());
        assertEquals(501L, node.getParentId());
    }

    @Test
    public void tagsChosenForAChildNodeListGoToTheUcServer() throws Exception {
        signInAndSync();
        // Keeps the current UC handler so that requests other than child node lists still reach it
        // and so it can be put back in the finally block.
        final StubServer.Handler uc = StubServer.handler(UcStub.HOST_UC_NEW);
        final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
        StubServer.route(UcStub.HOST_UC_NEW, request -> {
            if (!request.path.endsWith("/childnodes")) {
                return uc.handle(request);
            }
            queries.add(request.query);
            // Records the query of each child node request and answers with an empty list of zero
            // items.
            return new StubServer.Response(200, "{\"items\":[],\"count\":0}");
        });
        try {
            onWorker(() -> NdUc.getIOrgManager().getChildNodeInfos(500L, 501L, 0, 10,
                    OtherParamsBuilder.create().withTag(true).withTags("7").build()));
        } finally {
            StubServer.route(UcStub.HOST_UC_NEW, uc);
        }
        assertEquals(1, queries.size());
        // withTag(true) and withTags("7") must reach the server as with_tag=true&tags=7, after
        // with_ext=false and followed by another parameter; the query itself is the failure
        // message.
        assertTrue(queries.get(0), queries.get(0).contains("with_ext=false&with_tag=true&tags=7&"));
    }

    @Test
    public void aNodeUnderTheOrganisationsRootListsTheOrganisationOnceAmongItsParents() throws Exception {
        // the organisation's root node has the organisation's id; a top node lies under it
        UcStub.addOrgNode(500L, 0L, "Acme");
        UcStub.addOrgNode(503L, 500L, "West");
        signInAndSync();
        assertEquals(java.util.Collections.singletonList(500L), onWorker(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // Node 503 lies under the root node 500, which has the organisation's id, so its
                // parents must list 500 exactly once and not twice.
                return Org.getIOrgManager().getParentNodes(503L);
            }
        }));
    }
}
