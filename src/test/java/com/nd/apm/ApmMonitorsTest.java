package com.nd.apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.apm.utils.LimitQueue;
import com.nd.apmfunction.FunctionActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.pluto.apm.PlutoApm;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.anrmonitor.core.BlockCanary;
import com.nd.sdp.crashmonitor.AppCrashHandler;
import com.nd.sdp.crashmonitor.CrashFileManager;
import com.nd.sdp.crashmonitor.net.CrashCollectDao;
import com.nd.sdp.databasemonitor.DatabaseStrategy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.WhiteAccess;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.okhttp.PlutoOkHttp3Instrumentation;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CustomUncaughtExceptionHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;
import com.torsavio.smartbaseutils.net.MarsNetException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The APM monitors as the program's start sets them going (QcMafComponent starts PlutoApm): a crash, a main-thread
 * block and network requests are recorded and reach the stand-in APM server; then the rules and error paths of the
 * monitors.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmMonitorsTest {

    private final List<Throwable> mForwarded = new ArrayList<>();
    private Application mApp;
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        MonitorStub.reset();
        PlutoApm.setServer("http://" + MonitorStub.HOST_APM);
        mApp = RuntimeEnvironment.getApplication();
        onWifi(true);
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private void onWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Sets the crash monitor up again in front of a handler that records what it is handed. */
    private void crashMonitorBeforeRecorder() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                mForwarded.add(e);
            }
        });
        AppCrashHandler.getInstance().init(mApp);
    }

    /** Waits until a network record whose field has the value has reached the stand-in server. */
    private static JSONObject awaitNetworkRecord(final String field, final String value) throws Exception {
        return await(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                PlutoApm.upload(RuntimeEnvironment.getApplication());
                for (JSONObject report : MonitorStub.reports(MonitorStub.NETWORKS)) {
                    for (int i = 0; i < report.getJSONArray("records").length(); i++) {
                        JSONObject record = report.getJSONArray("records").getJSONObject(i);
                        if (value.equals(record.optString(field))) {
                            return record;
                        }
                    }
                }
                return null;
            }
        });
    }

    private static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    private static Callable<Integer> reportCount(final String kind, final int atLeast) {
        return new Callable<Integer>() {
            @Override
            public Integer call() {
                int n = MonitorStub.reports(kind).size();
                return n >= atLeast ? n : null;
            }
        };
    }

    @Test
    public void startSetsTheMonitorsGoing() {
        assertTrue(PlutoApm.isStarted());
        // the crash monitor is in the chain of crash handlers, behind the program's crash report
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        while (handler instanceof CustomUncaughtExceptionHandler) {
            handler = ((CustomUncaughtExceptionHandler) handler).getPrevious();
        }
        assertSame(AppCrashHandler.getInstance(), handler);
        assertSame(mApp, ApmHttpNetworkMonitorPlugin.getContext());
        assertTrue(ApmHttpNetworkMonitorPlugin.isOkHttpEnable());
        // without the block component the program keeps the block monitor off
        assertFalse(PlutoApm.isBlockMonitorEnabled());
        assertTrue(BlockCanary.get() == null || !BlockCanary.get().isStarted());
        PlutoApm.enableBlockMonitor();
        assertTrue(BlockCanary.get().isStarted());

        AppFactory.instance().onDestroy();
        assertFalse(PlutoApm.isStarted());
        assertFalse(BlockCanary.get().isStarted());
    }

    @Test
    public void crashIsStoredThenUploadedWithItsAttachment() throws Exception {
        PlutoApm.setUniqueID("20001");
        crashMonitorBeforeRecorder();
        Thread crashing = new Thread("worker");
        AppCrashHandler.getInstance().uncaughtException(crashing, new ArithmeticException("divide by zero"));
        // the crash is handed on to the device's handler after it is stored
        assertEquals(1, mForwarded.size());
        assertEquals(1, CrashFileManager.getInstance().getIssueArray(mApp).size());

        PlutoApm.upload(mApp);
        await(reportCount(MonitorStub.CRASHES, 1));
        JSONObject report = MonitorStub.reports(MonitorStub.CRASHES).get(0);
        JSONObject crash = report.getJSONObject("crash");
        assertTrue(crash.getString("stack").contains("ArithmeticException: divide by zero"));
        assertEquals("20001", crash.getString("uid"));
        assertTrue(crash.getString("extra_zip_path").contains("dentryId="));
        assertEquals(mApp.getPackageName(), report.getString("bundle_id"));
        // the uploaded issue is removed
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CrashFileManager.getInstance().getIssueArray(mApp).isEmpty();
            }
        });
    }

    @Test
    public void mainThreadBlockIsStoredThenUploaded() throws Exception {
        PlutoApm.setBlockThreshold(60);
        PlutoApm.enableBlockMonitor();
        BlockCanary canary = BlockCanary.get();
        // the main looper prints these two lines around each message it dispatches
        canary.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        Thread.sleep(150);
        canary.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        // a short message is no block
        canary.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        canary.println("<<<<< Finished to Handler (android.os.Handler) {1} null");

        PlutoApm.upload(mApp);
        await(reportCount(MonitorStub.BLOCKS, 1));
        assertEquals(1, MonitorStub.reports(MonitorStub.BLOCKS).size());
        JSONObject block = MonitorStub.reports(MonitorStub.BLOCKS).get(0).getJSONObject("block");
        assertTrue(block.getInt("duration") >= 60);
        assertEquals("lag", block.getString("type"));
    }

    @Test
    public void functionPageRecordsARequestThatIsUploaded() throws Exception {
        // before sign-in the router defers pages to the sign-in page, so the component as the start created it
        // is asked for its page
        ComponentBase reportSdk = AppFactory.instance().getComponent("com.nd.sdp.component.reportsdk");
        reportSdk.goPage(mLauncher, new PageUri("cmp://com.nd.sdp.component.reportsdk/function"));
        Intent next = shadowOf(mLauncher).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FunctionActivity.class, next).setup().get();

        page.findViewById(R.id.btn_http_submit).performClick();
        JSONObject record = awaitNetworkRecord("url", "http://qc-for-test.com");
        assertEquals(300, record.getInt("status_code"));
        // uploaded records leave the cache
        assertEquals(0, NetMonitorCache.count(mApp));

        // the network switch of the page turns recording off
        ((android.widget.ToggleButton) page.findViewById(R.id.btn_switch_network)).setChecked(true);
        ((android.widget.ToggleButton) page.findViewById(R.id.btn_switch_network)).setChecked(false);
        assertFalse(PlutoApm.isNetworkMonitorEnabled());
        page.findViewById(R.id.btn_http_submit).performClick();
        Thread.sleep(300);
        assertEquals(0, NetMonitorCache.count(mApp));
        PlutoApm.enableNetworkMonitor();
    }

    @Test
    public void instrumentedOkHttpClientRecordsItsCalls() throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        PlutoOkHttp3Instrumentation.injectOkHttpClient(null, builder);
        PlutoOkHttp3Instrumentation.injectOkHttpClient(null, builder);
        builder.addInterceptor(new ApfServerInterceptor());
        // each interceptor is added once
        assertEquals(2, builder.interceptors().size());
        assertEquals(1, builder.networkInterceptors().size());
        OkHttpClient client = builder.build();
        Response response = client.newCall(new Request.Builder()
                .url("http://" + MonitorStub.HOST_CA_COLLECT + "/v0.1/ip").build()).execute();
        assertEquals(200, response.code());
        assertTrue(response.body().string().contains("ip"));
        // the call was traced with Pinpoint headers and saved when its body was read
        JSONObject record = awaitNetworkRecord("hostname", MonitorStub.HOST_CA_COLLECT);
        assertEquals(200, record.getInt("status_code"));
        assertTrue(record.getString("headers").contains("Pinpoint-TraceID"));
    }

    @Test
    public void apmInterceptorServiceRecordsTheAppsOwnClient() throws Exception {
        // the function page finds the APM interceptor among the Interceptor services by its name
        okhttp3.Interceptor apm = null;
        for (okhttp3.Interceptor i : AnnotationServiceLoader.load(okhttp3.Interceptor.class)) {
            if ("ApmOkHttp3Interceptor".equals(i.getClass().getSimpleName())) {
                apm = i;
            }
        }
        assertNotNull(apm);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(apm)
                .addInterceptor(new ApfServerInterceptor()).build();
        Response response = client.newCall(new Request.Builder().header("t1", "1111")
                .url("http://" + MonitorStub.HOST_CA_COLLECT + "/v0.1/ip?from=apm").build()).execute();
        response.close();
        JSONObject record = awaitNetworkRecord("url", "http://" + MonitorStub.HOST_CA_COLLECT + "/v0.1/ip?from=apm");
        assertEquals(200, record.getInt("status_code"));
        assertTrue(record.getString("headers").contains("t1"));
    }

    @Test
    public void uploadFaultsKeepTheDataOrAreRefused() throws Exception {
        // no APM server configured: the report call fails before any request
        PlutoApmConfig noServer = new PlutoApmConfig();
        try {
            new CrashCollectDao(mApp, noServer).getObservable(null).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof MarsNetException);
        }
        // the server refuses a report without the app header
        PlutoApmConfig config = PlutoApm.getBridge().getPlutoApmConfig();
        CollectionResp resp = null;
        try {
            resp = new CrashCollectDao(mApp, config).getObservable(null).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertEquals(400, ((MarsNetException) e.getCause()).getCode());
        }
        assertEquals(null, resp);

        // on a mobile network nothing is sent unless mobile sync is allowed
        crashMonitorBeforeRecorder();
        AppCrashHandler.getInstance().uncaughtException(new Thread(), new IllegalStateException("boom"));
        onWifi(false);
        PlutoApm.setMobileSync(false);
        PlutoApm.upload(mApp);
        Thread.sleep(300);
        assertTrue(MonitorStub.reports(MonitorStub.CRASHES).isEmpty());
        onWifi(true);

        // a crash whose upload is refused stays stored for the next pass
        AppCrashHandler.getInstance().uncaughtException(new Thread(), new IllegalStateException("boom"));
        PlutoApm.setServer("http://unknown-apm.example");
        PlutoApm.upload(mApp);
        Thread.sleep(500);
        assertTrue(MonitorStub.reports(MonitorStub.CRASHES).isEmpty());
        assertFalse(CrashFileManager.getInstance().getIssueArray(mApp).isEmpty());
        PlutoApm.setServer("http://" + MonitorStub.HOST_APM);
        PlutoApm.upload(mApp);
        await(reportCount(MonitorStub.CRASHES, 1));
    }

    @Test
    public void networkRulesFilterAndClassifyRequests() {
        PlutoApmConfig config = PlutoApm.getBridge().getPlutoApmConfig();
        // requests to the APM server itself and requests without an address are not recorded
        assertFalse(WhiteAccess.pass(mApp, config, "http://" + MonitorStub.HOST_APM + "/v0.1/apm/crashes", 200));
        assertFalse(WhiteAccess.pass(mApp, config, "", 200));
        assertTrue(WhiteAccess.pass(mApp, config, "http://other.example/a", 200));
        assertTrue(WhiteAccess.pass(mApp, null, "http://other.example/a", 500));

        // the status of a failed call comes from its exception; a call without exception keeps 1000
        assertEquals(1000, NetworkCommon.calStatusCode(null, 200));
        assertEquals(2001, NetworkCommon.calStatusCode(new UnknownHostException("x"), 1000));
        assertEquals(1002, NetworkCommon.calStatusCode(new SocketTimeoutException("x"), 1000));
        assertEquals(1001, NetworkCommon.calStatusCode(new ConnectException("x"), 1000));
        assertEquals(2004, NetworkCommon.calStatusCode(
                new java.net.SocketException("recvfrom failed: ECONNRESET (Connection reset by peer)"), 1000));
        assertEquals(1000, NetworkCommon.calStatusCode(new IOException("other"), 1000));
        // an already known status wins over the exception
        assertEquals(404, NetworkCommon.calStatusCode(new UnknownHostException("x"), 404));

        LimitQueue<String> queue = new LimitQueue<>(2);
        queue.offer("a");
        queue.offer("b");
        queue.offer("c");
        assertEquals("[b, c]", queue.toString());
    }

    @Test
    public void databaseMonitorTracksCursorsLeftOpen() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE t (id INTEGER)");
        Cursor open = PlutoSqliteInstrumentation.rawQuery(db, "SELECT * FROM t", null);
        final DatabaseStrategy strategy = new DatabaseStrategy();
        assertEquals("database-cursor", strategy.getName());
        // an open cursor is listed with its call site in what crash reports carry
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strategy.getReportExtra().contains("ApmMonitorsTest");
            }
        });
        PlutoSqliteInstrumentation.cursorClose(open);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !strategy.getReportExtra().contains("ApmMonitorsTest");
            }
        });
        db.close();
    }
}
