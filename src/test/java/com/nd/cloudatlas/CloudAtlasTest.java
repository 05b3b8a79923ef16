package com.nd.cloudatlas;

import android.content.Intent;

import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.AppFactoryApplication;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The CloudAtlas statistics as the program's CloudAtlas component sets them going at the start (initWithAppkey): the
 * session of the start and the events reach the stand-in collect server, the server configuration is read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CloudAtlasTest.DeviceApplication.class)
public class CloudAtlasTest {

    /**
     * The program on a device: the battery state is there as a sticky broadcast, and the servers answer, before the
     * program starts (its CloudAtlas component sets the statistics going then).
     */
    public static class DeviceApplication extends AppFactoryApplication {
        @Override
        public void onCreate() {
            StubServer.start();
            sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        MonitorStub.reset();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /** Waits until the statistics' worker has taken a new event, that is, has run what was queued before it. */
    private static void awaitWorker(final String marker) throws Exception {
        UcTestSupport.await("the event " + marker + " at the collect server", () -> {
            CloudAtlas.onEvent(marker, "label_a");
            CloudAtlas.flush();
            return MonitorStub.cloudAtlasBodies().toString().contains(marker);
        });
    }

    @Test
    public void eventsAndSessionsReachTheCollectServer() throws Exception {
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
    public void aUserSigningInAfterAnotherStaysSignedIn() throws Exception {
        awaitWorker("ca_started");
        CloudAtlas.onProfileSignIn("1001");
        CloudAtlas.onProfileSignIn("1002");
        // the second sign-in's own work may queue more behind the first marker
        awaitWorker("ca_signed_in");
        awaitWorker("ca_settled");
        assertEquals("1002", CollectedDataPersister.getCurrentUserId());
    }
}
