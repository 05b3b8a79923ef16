package com.nd.apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Printer;

import com.nd.apmfunction.FunctionActivity;
import com.nd.apmfunction.database.DatabaseActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.pluto.apm.PlutoApm;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.anrmonitor.core.BlockCanary;
import com.nd.sdp.crashmonitor.AppCrashHandler;
import com.nd.sdp.crashmonitor.CrashFileManager;
import com.nd.sdp.databasemonitor.DatabaseStrategy;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.okhttp.ApmOkHttp3Interceptor;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CustomUncaughtExceptionHandler;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The APM monitors as the program's start sets them going (QcMafComponent starts PlutoApm): a crash, a main-thread
 * block and network requests are recorded and reach the stand-in APM server; then the rules and error paths of the
 * monitors.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmMonitorsTest {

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

    /** A worker thread dies of the exception; the JVM hands it to the crash handlers the start installed. */
    private static void crashInWorker(final RuntimeException e) throws InterruptedException {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw e;
            }
        }, "worker");
        worker.start();
        worker.join();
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
        crashInWorker(new ArithmeticException("divide by zero"));
        assertEquals(1, CrashFileManager.getInstance().getIssueArray(mApp).size());
        // the crash is handed on to the platform's handler after it is stored
        boolean platformLogged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidRuntime")) {
            platformLogged |= item.msg.contains("FATAL EXCEPTION: worker");
        }
        assertTrue(platformLogged);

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
        // the main looper prints these two lines around each message it dispatches, to the printer the monitor set
        Printer canary = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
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
        // the page is for a signed-in user: sign in on the page the launcher opened, then open it through the router
        UcStub.clear();
        UcStub.addAccount("apm_user", "Secret123", "APM");
        final UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        UcTestSupport.signIn(login, "apm_user", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Activity page = UcTestSupport.goPage("cmp://com.nd.sdp.component.reportsdk/function", FunctionActivity.class);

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
    public void okHttpCallWithAReplyOfUnknownLengthRecordsTheRequestSize() throws Exception {
        // a reply sent chunked, without Content-Length
        StubServer.route("apm-okhttp.example", new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                return StubServer.Response.chunked(200, "{}");
            }
        });
        // the program's own clients add the interceptor that the service loader names (FunctionActivity, the gateway)
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : AnnotationServiceLoader.load(Interceptor.class)) {
            if (interceptor instanceof ApmOkHttp3Interceptor) {
                builder.addInterceptor(interceptor);
            }
        }
        String url = StubServer.start() + "/apm-okhttp.example/v1/notes";
        builder.build().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain"), "abc")).build()).execute().close();

        // the 3 bytes sent are counted; the reply of unknown length adds nothing
        assertEquals(3, awaitNetworkRecord("url", url).getLong("size"));
    }

    @Test
    public void uploadFaultsKeepTheDataOrAreRefused() throws Exception {
        // on a mobile network nothing is sent unless mobile sync is allowed
        crashInWorker(new IllegalStateException("boom"));
        onWifi(false);
        PlutoApm.setMobileSync(false);
        PlutoApm.upload(mApp);
        Thread.sleep(300);
        assertTrue(MonitorStub.reports(MonitorStub.CRASHES).isEmpty());
        onWifi(true);

        // a crash whose upload is refused stays stored for the next pass
        crashInWorker(new IllegalStateException("boom"));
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
    public void failedCallsAreClassifiedByTheirException() {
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
    }

    @Test
    public void databaseMonitorListsTheCursorsLeftOpen() throws Exception {
        // the monitor's database screen (by explicit Intent): one query closes its cursor, the other leaves it open
        DatabaseActivity page = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
        page.findViewById(R.id.btn_query_closed).performClick();
        page.findViewById(R.id.btn_query_un_closed).performClick();
        final DatabaseStrategy strategy = new DatabaseStrategy();
        // the open cursor is listed with its call site in what crash reports carry; the closed one is not
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strategy.getReportExtra().contains("queryUnClosed");
            }
        });
        assertFalse(strategy.getReportExtra().contains("DatabaseActivity.query("));
    }
}
