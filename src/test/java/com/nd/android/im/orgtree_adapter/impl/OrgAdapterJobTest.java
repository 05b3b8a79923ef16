/*
 * Checks the org tree adapter that the IM gets from OrgTreeAdapterManager, against a UC stub
 * holding one organisation with a Sales node. The first test signs in, runs an organisation sync
 * and waits for it to finish, then reads users through the adapter on a single worker thread and
 * blocks on the result. The second test calls the birthday rule directly on a new adapter, using
 * proxy users that carry only their extended info. The worker is shut down and the stub and app
 * factory are torn down after each test.
 */
package com.nd.android.im.orgtree_adapter.impl;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.mycontact.manager.OrgSyncManager;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The IM (contacts cache, pickers, birthday theme) reaches the organisation through the org tree adapter that
 * OrgTreeAdapterManager hands out: the org tree's own adapter, reading users of the signed-in user's organisation;
 * its birthday rule compares a lunar birthday with the lunar date of the server time.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgAdapterJobTest {

    /**
     * getUser is run on this worker, not on the test thread; the test blocks on the future, and
     * tearDown shuts the worker down.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        UcStub.setOrganization(500L, "Acme");
        // Node 501 hangs under node 0; alice is added at 0 and bob under 501.
        UcStub.addOrgNode(501L, 0L, "Sales");
    }

    @After
    public void tearDown() {
        mWorker.shutdownNow();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void userOfTheOrganisationComesThroughTheImAdapter() throws Exception {
        UcStub.addMember(UcStub.addAccount("alice", "Secret123", "Alice"), 0L);
        final UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        UcStub.addMember(bob, 501L);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Users are read only once isSyncing turns false, so the adapter reads from a finished
        // sync.
        OrgSyncManager.getInstance().sync(false);
        UcTestSupport.await("the organisation sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !OrgSyncManager.getInstance().isSyncing();
            }
        });

        final IOrgTreeAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        assertTrue(adapter instanceof OrgAdapterImpl);
        IUser user = userOf(adapter, bob.userId);
        assertEquals(bob.userId, user.getUid());
        assertEquals("Bob", adapter.getDisplayName(user));
        // the contacts cache reports a user that the organisation does not hold as not found
        try {
            // This uid was never added; the DaoException from getUser arrives as the cause of the
            // ExecutionException thrown by the future.
            userOf(adapter, bob.userId + 1000);
            fail("no user of the organisation");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof DaoException);
        }
    }

    @Test
    public void lunarBirthdayIsMatchedOnItsLunarDay() {
        Calendar newYear2024 = Calendar.getInstance();
        // Noon local time; Calendar keeps the current seconds and milliseconds, which don't change
        // the day.
        newYear2024.set(2024, Calendar.FEBRUARY, 10, 12, 0);
        long time = newYear2024.getTimeInMillis();
        OrgAdapterImpl adapter = new OrgAdapterImpl();

        // 2024-02-10 is the first day of the first lunar month
        assertTrue(adapter.isBirthdayToday(time, userBornOn("01-01", 1)));
        // A birthday_type of 1 is read as a lunar month-day and 0 as a solar one, so the same
        // "02-10" fails as lunar but matches as solar; a malformed string like "2-" gives false
        // instead of throwing.
        assertFalse(adapter.isBirthdayToday(time, userBornOn("02-10", 1)));
        assertTrue(adapter.isBirthdayToday(time, userBornOn("02-10", 0)));
        assertFalse(adapter.isBirthdayToday(time, userBornOn("2-", 0)));
    }

    /**
     * Submits getUser(uid, false) to the single worker and blocks on get(), so failures come back
     * wrapped in ExecutionException.
     */
    private IUser userOf(final IOrgTreeAdapter adapter, final long uid) throws Exception {
        return mWorker.submit(new Callable<IUser>() {
            @Override
            public IUser call() throws Exception {
                return adapter.getUser(uid, false);
            }
        }).get();
    }

    private static IUser userBornOn(String birthday, int birthdayType) {
        final Map<String, Object> exInfo = new HashMap<>();
        exInfo.put("birthday", birthday);
        exInfo.put("birthday_type", birthdayType);
        // The proxy answers getExInfo with the map of birthday and birthday_type and null for
        // every other method, so a method with a primitive return type would throw when called.
        return (IUser) Proxy.newProxyInstance(IUser.class.getClassLoader(), new Class[]{IUser.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getExInfo".equals(method.getName()) ? exInfo : null;
                    }
                });
    }
}
