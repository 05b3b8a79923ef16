package com.nd.cloudatlas;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.utils.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CloudAtlas statistics as a component sets them going (initWithAppkey from the program): the session of the
 * start and the events reach the stand-in collect server, the server configuration is read; then the data rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasTest {

    private Application mApp;

    @Before
    public void setUp() {
        StubServer.start();
        MonitorStub.reset();
        mApp = RuntimeEnvironment.getApplication();
        // the installed app's version, which the SDK needs to start
        PackageInfo info = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        info.versionName = "1.0.0";
        // the device keeps its battery state as a sticky broadcast
        mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void eventsAndSessionsReachTheCollectServer() throws Exception {
        CloudAtlas.initWithAppkey(mApp, "ca-test-key", false);
        long end = System.currentTimeMillis() + 15000;
        boolean found = false;
        while (!found && System.currentTimeMillis() < end) {
            CloudAtlas.onEvent("ca_event_1", "label_a");
            CloudAtlas.flush();
            Thread.sleep(200);
            for (String body : MonitorStub.cloudAtlasBodies()) {
                found |= body.contains("ca_event_1");
            }
        }
        assertTrue("no event reached the collect server: " + MonitorStub.cloudAtlasBodies(), found);
        // the server configuration of the stand-in turns automatic page tracking on
        long configEnd = System.currentTimeMillis() + 5000;
        while (!CloudAtlasImpl.isAutoTrackEnabled() && System.currentTimeMillis() < configEnd) {
            Thread.sleep(100);
        }
        assertTrue(CloudAtlasImpl.isAutoTrackEnabled());
    }

    @Test
    public void dataRulesOfConfigAndSessions() throws Exception {
        // a missing or broken configuration gives none, so the stored one stays
        assertNull(ServeConfig.createFromString(null));
        assertNull(ServeConfig.createFromString("not json"));
        ServeConfig config = ServeConfig.createFromString("{\"auto_track\":true}");
        assertTrue(config.isAutoTrackEnable());
        assertTrue(ServeConfig.createFromString(config.transformToJSONObject().toString()).isAutoTrackEnable());
        assertFalse(ServeConfig.createFromString("{}").isAutoTrackEnable());

        // the end row of a session is a copy of its start row
        SessionStatus start = new SessionStatus();
        start.setSessionId("s1");
        start.setUserId("20001");
        start.setTime(1000L);
        SessionStatus copy = new SessionStatus(start);
        copy.setSessionStatus(1);
        JSONObject jo = copy.transformToJSONObject();
        SessionStatus read = new SessionStatus().createFromJSONObject(jo);
        assertEquals("s1", read.getSessionId());
        assertEquals(1, read.getSessionStatus());
        assertEquals(1000L, read.getTime());
        assertNull(new SessionStatus().createFromJSONObject(null));

        assertTrue(StringUtil.isNumeric("20001"));
        assertFalse(StringUtil.isNumeric("2a"));
        assertFalse(StringUtil.isNumeric(""));
    }
}
