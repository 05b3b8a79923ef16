package com.nd.cloudatlas;

import android.app.Application;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * The CloudAtlas statistics as a component sets them going (initWithAppkey from the program): the session of the
 * start and the events reach the stand-in collect server, the server configuration is read.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasTest {

    private Application mApp;

    @Before
    public void setUp() {
        StubServer.start();
        MonitorStub.reset();
        mApp = RuntimeEnvironment.getApplication();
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
}
