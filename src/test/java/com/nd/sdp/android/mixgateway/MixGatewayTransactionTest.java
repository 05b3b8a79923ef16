/*
 * Tests the mix gateway SDK's transaction path on its own. setUp launches the launcher activity so
 * that the app factory starts. The test then points MixGateway at a host that refuses connections,
 * adds one request to TransactionManager under the key "R1", registers callbacks on the
 * transaction and commits it. A CountDownLatch and an AtomicReference carry the failure from the
 * callback thread back to the test.
 */
package com.nd.sdp.android.mixgateway;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.transaction.TransactionManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mix gateway SDK (its component is not in the build; components of other parts call MixGateway): a
 * transaction of requests committed to the gateway in one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class MixGatewayTransactionTest {

    @Before
    public void setUp() {
        // The launcher is found through the package's launch intent, the same way the system
        // starts the app.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the work the launcher posted to the main looper, so the start has finished before
        // the test runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Destroys the factory so the next test starts from a fresh instance.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void commitToAnUnreachableGatewayCallsTheFailCallback() throws Exception {
        // Nothing listens on port 1 of loopback: the gateway call fails with a connection error.
        MixGateway.init(new Config.Builder().host("http://127.0.0.1:1/").build());
        // The request is added through the static TransactionManager after begin, and callbacks
        // are attached before commit.
        Transaction transaction = MixGateway.instance().begin();
        TransactionManager.add("R1", new RequestX.Builder().url("http://api.example/v0.1/items")
                .method("GET").header("Accept", "application/json").create());
        // The count of one is released only by the fail callback; await returns false if 30
        // seconds pass first.
        CountDownLatch failed = new CountDownLatch(1);
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The first argument is null and the success callback does nothing, because only the
        // failure path is checked.
        transaction.request(null, response -> {
        }, err -> {
            error.set(err);
            failed.countDown();
        });
        transaction.commit();

        assertTrue("the fail callback hears of the failed commit", failed.await(30, TimeUnit.SECONDS));
        // The assertion message is the error's own text, so a failure shows what actually came
        // back.
        assertTrue(String.valueOf(error.get()), error.get().getCause() instanceof IOException);
    }
}
