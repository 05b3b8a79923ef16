/*
 * Tests the RBAC component as the program's start creates it, and the static resource filter.
 * setUp starts the stub server, builds LauncherActivity from the package's own launch intent and
 * idles the main looper so the startup work posted there runs. The first test checks that with the
 * enable property false the resource manager grants a page's registered resources as they are and
 * reports access control off. The second test calls filterResource directly with two tenants and
 * different filters.
 */
package com.nd.social.rbac;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.social.rbac.bean.RbacResult;
import com.nd.social.rbac.manager.IRbacGetResourceManager;
import com.nd.social.rbac.manager.RabcGetResourceListener;
import com.nd.social.rbac.manager.RbacGetResourceManagerImpl;
import com.nd.social.rbacsdk.bean.ResourceInfo;
import com.nd.social.rbacsdk.bean.ResourceListItem;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The RBAC component as the start creates it, its resource manager while access control is off, and the
 * resource filter rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RBACComponentTest {

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertNotNull(launcher);
        // Runs the tasks the launcher queued on the main looper, so the components exist before
        // any test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void disabledAccessControlGrantsThePageResources() {
        assertTrue(AppFactory.instance().getComponent(RBACComponent.CMP_ID) instanceof RBACComponent);
        // getProperty falls back to false, so this holds whether the property is absent or set to
        // false.
        assertFalse(RBACComponent.getProperty("enable", false));

        IRbacGetResourceManager manager = RbacManager.instance().getResourceManager();
        Map<String, Set<String>> pages = new HashMap<>();
        pages.put("page1", new HashSet<>(Arrays.asList("read", "write")));
        manager.registerCmpPageResources(pages);
        // A one-element array lets the anonymous listener hand its result out; it stays null if
        // only the failure callback runs, which makes the equality check fail.
        final Set<String>[] granted = new Set[1];
        manager.getResourcesWithCmpPageAsync("page1", new RabcGetResourceListener() {
            @Override
            public void onGetResourceSuccess(Set<String> resources) {
                granted[0] = resources;
            }

            @Override
            public void onGetResourceFailed(Throwable e) {
            }
        });
        // Runs any callback posted to the main looper before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("read", "write")), granted[0]);

        // toBlocking().first() waits for the first result the observable emits; its result code
        // must not read as enabled.
        RbacResult result = manager.getResourcesWithCmpNameObservable("cmp").toBlocking().first();
        assertFalse(RbacResult.isEnable(result.getResultCode()));
    }

    @Test
    public void filterKeepsTheTenantAndComponentAsked() {
        ResourceListItem t1 = new ResourceListItem("t1", Arrays.asList(new ResourceInfo("a", "cmp1"), new ResourceInfo("b", "cmp2")));
        ResourceListItem t2 = new ResourceListItem("t2", Collections.singletonList(new ResourceInfo("c", "cmp1")));
        // An empty tenant with a null filter keeps every resource of every tenant: a and b from
        // t1, c from t2.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")),
                RbacGetResourceManagerImpl.filterResource("", null, Arrays.asList(t1, t2)));
        // Tenant t1 with a filter comparing component names to cmp1 keeps only a: b belongs to
        // cmp2 and c belongs to tenant t2.
        assertEquals(new HashSet<>(Collections.singletonList("a")),
                RbacGetResourceManagerImpl.filterResource("t1", new com.nd.social.rbac.manager.IRbacFilter() {
                    @Override
                    public String getFilter(ResourceInfo resourceInfo) {
                        return resourceInfo.getComponentName();
                    }

                    @Override
                    public String getCompareValue() {
                        return "cmp1";
                    }
                }, Arrays.asList(t1, t2)));
        // A null list gives an empty set, not null or an exception.
        assertTrue(RbacGetResourceManagerImpl.filterResource("t1", null, null).isEmpty());
    }
}
