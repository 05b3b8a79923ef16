/*
 * Reads component configurations through ConfigCentralManager against MonitorStub on StubServer.
 * setUp starts the server, stores one configuration for the QA component, points CentralConstant's
 * base URL at the configuration host and starts the launcher. The synchronous query runs on
 * mWorker and its result is taken with get. The listener query is awaited by idling the main
 * looper until Result has an answer. A second test checks that empty and oversized code lists are
 * refused, both through the listener and through the synchronous call.
 */
package com.nd.sdp.android.centralsdk;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.centralsdk.constant.CentralConstant;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The configuration-center SDK (its component is built but not registered; components of other parts call
 * ConfigCentralManager): component configurations are read from the stand-in configuration center, synchronously and
 * through a listener; then the checks of the query.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCentralManagerTest {

    /**
     * The only component code given a configuration in setUp, with qa_viable 1 and user_qa_limit
     * 0.
     */
    private static final String QA = "com.nd.sdp.component:ele-qa";
    /**
     * A single worker thread runs the blocking synchronous query away from the test thread, which
     * owns the main looper.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        MonitorStub.reset();
        MonitorStub.putConfig(QA, new JSONObject().put("qa_viable", "1").put("user_qa_limit", "0"));
        CentralConstant.setBaseUrl(this, "http://" + MonitorStub.HOST_CONFIG_CENTER + "/");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starting the launcher lets the program set up AppFactory and its components as it does
        // at start, before ConfigCentralManager is used.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a query still running on the worker so the thread does not
        // outlive the test.
        mWorker.shutdownNow();
        AppFactory.instance().onDestroy();
    }

    private static List<ConfigFormatCode> codes(String... codes) {
        List<ConfigFormatCode> list = new ArrayList<>();
        for (String code : codes) {
            list.add(new ConfigFormatCode(code));
        }
        return list;
    }

    /**
     * Records whichever callback arrives; both fields null means no answer yet.
     */
    private static final class Result implements IConfigCentralResultListener {
        List<ConfigResponse> success;
        String error;

        @Override
        public void onSuccess(List<ConfigResponse> configResponses) {
            success = configResponses;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }
    }

    @Test
    public void readsComponentConfigurationFromTheCenter() throws Exception {
        final IConfigCentralRequest central = ConfigCentralManager.instance().getConfigCentral();
        List<ConfigResponse> list = mWorker.submit(new Callable<List<ConfigResponse>>() {
            @Override
            public List<ConfigResponse> call() throws Exception {
                // The second code has no configuration, so the list is expected to carry only the
                // QA entry.
                return central.getConfigListByBizType(codes(QA, "com.nd.sdp.component:none"), "", true);
            }
        }).get();
        // only the component that has a configuration is answered
        assertEquals(1, list.size());
        assertEquals("1", list.get(0).getProperties().get("qa_viable"));

        Result result = new Result();
        central.getConfigListByOrgId(result, codes(QA), "", true);
        // Polls for up to ten seconds, idling the main looper each pass in case the listener is
        // called through a posted task.
        long end = System.currentTimeMillis() + 10000;
        while (result.success == null && result.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(result.error);
        assertEquals("0", result.success.get(0).getProperties().get("user_qa_limit"));
    }

    @Test
    public void queriesOutsideTheLimitsAreRefused() throws Exception {
        IConfigCentralRequest central = ConfigCentralManager.instance().getConfigCentral();
        Application app = RuntimeEnvironment.getApplication();
        Result none = new Result();
        // An empty code list is refused with the component_id_null text, delivered before the call
        // returns because it is checked at once.
        central.getConfigListByBizType(none, Collections.<ConfigFormatCode>emptyList(), "", true);
        assertEquals(app.getString(R.string.component_id_null), none.error);

        List<ConfigFormatCode> eleven = new ArrayList<>();
        // Eleven codes exceed the number the query allows, which is refused with the
        // component_id_size text.
        for (int i = 0; i < 11; i++) {
            eleven.add(new ConfigFormatCode("com.nd.sdp.component:c" + i));
        }
        Result tooMany = new Result();
        central.getConfigListByBizType(tooMany, eleven, "", true);
        assertEquals(app.getString(R.string.component_id_size), tooMany.error);
        // the synchronous query answers nothing for them
        assertNull(central.getConfigListByBizType(eleven, "", true));
        assertNull(central.getConfigListByOrgId(null, "", true));
        // Neither refused query ever reported a success.
        assertTrue(none.success == null && tooMany.success == null);
    }
}
