/*
 * Shows a single fixed coordinate from the intent on a Google map with a marker, plus the name and
 * address detail passed in the intent. onCreate reads the extras and starts loading the map
 * asynchronously. onMapReady stores the map, fills the text views and requests fine-location
 * permission, and only on success does moveToTarget place the camera and marker. This order means
 * googleMap is set before moveCamera and addMarker use it. The lifecycle methods forward to the
 * MapView and open and close analytics sessions.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

public class LbsLocationGmsActivity extends CommonBaseCompatActivity implements OnMapReadyCallback {
    private MapView mapView;
    private GoogleMap googleMap;
    private TextView addressNameView,addressDetailView;
    private Toolbar toolbar;

    private String locationName;
    private String addressDetail;
    /**
     * Set by moveToTarget from the "latitude" and "longitude" extras.
     */
    private LatLng latLng;
    private Marker marker;

    public LbsLocationGmsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        EventAspect.statisticsEvent(this,
                "social_LBS_LatLngLocation_Map_view", null);
        readIntentExtras();
        initViews(savedInstanceState);
    }

    private void readIntentExtras() {
        locationName = getIntent().getStringExtra("lbs_location_name");
        addressDetail = getIntent().getStringExtra("lbs_address_detail");

    }

    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_gms_map_activity_layout);

        mapView = (MapView) findViewById(R.id.map_google);
        addressDetailView = (TextView) findViewById(R.id.tv_map_address_detail);
        addressNameView = (TextView) findViewById(R.id.tv_map_address_name);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);

        mapView.onCreate(savedInstanceState);
        // The map later calls onMapReady on this activity; googleMap stays null until then.
        mapView.getMapAsync(this);
    }

    @SuppressWarnings({"MissingPermission"})
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Hides the my-location button but still enables the dot. If permission is not granted
        // yet, the SecurityException is logged and the screen carries on.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap = googleMap;
        try {
            this.googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            Log.e("LbsLocationGmsActivity", e.getMessage());
        }

        // Null or empty extras leave the layout's own text in place.
        if (!TextUtils.isEmpty(locationName)) {
            addressNameView.setText(locationName);
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            addressDetailView.setText(addressDetail);
        }

        // A refusal leaves the map without a marker; going to settings or cancelling closes the
        // screen.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity activity) {
                moveToTarget();
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                LbsLocationGmsActivity.this.finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LbsLocationGmsActivity.this.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void moveToTarget() {
        CameraUpdateFactory.zoomTo(18);
        // Missing extras default to 0, so the marker lands at latitude 0, longitude 0.
        double lat = getIntent().getDoubleExtra("latitude", 0);
        double lng = getIntent().getDoubleExtra("longitude", 0);
        latLng = new LatLng(lat, lng);
        moveCamera(latLng);
        addMarker(latLng);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void moveCamera(LatLng latLng) {
        LatLng target = latLng;
        // The camera always uses zoom 18, tilt 0 and bearing 30 and moves without animation.
        float zoom = 18;
        CameraPosition cameraPosition = new CameraPosition(target, zoom, 0, 30);
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void addMarker(LatLng latLng) {
        // Removes any earlier marker so only one is shown.
        if (marker != null) {
            marker.remove();
            marker = null;
        }

        marker = googleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker(0.0f))
                .position(latLng)
                .draggable(true));
        marker.showInfoWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        EventAspect.endSession(this);
        EventAspect.endPage(this,
                "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this,
                "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

}
