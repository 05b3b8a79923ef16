/*
 * Checks that the location component, created when the program starts, answers the location event
 * with the device position. setUp starts the stub server, launches the program and asserts the
 * component exists. The test puts a GPS fix on the Robolectric shadows, triggers the event
 * synchronously and reads the first answer back through LBSAddress.
 */
package com.nd.social.lbs.component;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.nd.sdp.entiprise.activity.sdk.lbs.LBSAddress;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location component (created at start) answers lbs_get_location_event with the device's position, in the form
 * the activity component's LBSAddress reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsCompontentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcTestSupport.launch();
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.lbs"));
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void theLocationEventAnswersWithTheDevicesPosition() {
        Application app = RuntimeEnvironment.getApplication();
        // The fine location permission and a last known GPS fix of 39.9, 116.4 are set on the
        // shadows; these are the values the assertions below expect.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // The event is answered synchronously into an array, and only the first answer is checked,
        // so the location component must be the first responder.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "lbs_get_location_event", null);
        assertEquals(Boolean.TRUE, answers[0].get("result"));
        LBSAddress address = LBSAddress.getLBSAddress(answers[0]);
        // A delta of 1e-9 allows for floating point rounding on the way through the answer map.
        assertEquals(39.9, address.latitude, 1e-9);
        assertEquals(116.4, address.longitude, 1e-9);
    }
}
