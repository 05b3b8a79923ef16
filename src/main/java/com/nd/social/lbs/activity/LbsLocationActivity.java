/*
 * Shows an AMap map for a location screen: either the device's live position, tracked by a
 * repeating location client, or a fixed coordinate passed in the intent and turned into an address
 * by reverse geocoding. onCreate reads the intent, builds the views and then asks for
 * fine-location permission; only on success does startLocationByType create the client and choose
 * the mode. Location fixes, map taps and geocode results all write the shared currentLatLng and
 * address fields, then call showMarker and moveCameraTo. The lifecycle methods forward to the
 * MapView and pause and resume the client, restoring the map's location callback after each pause.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.LocationHolder;
import com.nd.social.lbs.PoiSearchListener;
import com.nd.social.lbs.utils.ToastUtils2;

import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

public class LbsLocationActivity extends CommonBaseCompatActivity implements CompoundButton.OnCheckedChangeListener, AMapLocationListener, LocationSource {
    private Context context;
    private MapView mapView;
    private AMap aMap;
    private TextView addressNameView,addressDetailView;
    private Toolbar toolbar;
    /**
     * Mode 1 tracks the device and marks each fix, and mode 2 shows the intent's latitude and
     * longitude; it is read from "lbs_type" and defaults to 1.
     */
    private int locationType;
    /**
     * Callback that location fixes are forwarded to; deactivate clears it on pause, so fixes
     * arriving while paused are ignored until onResume restores it from
     * mapLocationChangedListener.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Copy of the map's callback that survives pauses; it is set only in activate, so it stays
     * null in mode 2, where my-location is never enabled.
     */
    private LocationSource.OnLocationChangedListener mapLocationChangedListener;
    /**
     * Set once the user taps the map in edit mode; from then on fixes still update the my-location
     * dot but no longer move the marker or camera or change the address.
     */
    private boolean pointChosen;


    private Marker marker;
    private GeocodeSearch geocodeSearch;
    private LatLng currentLatLng;
    private String address;
    private String locationName;
    private String addressDetail;

    /**
     * Makes the first camera move use zoom 18; later moves keep whatever zoom the user left.
     */
    private boolean firstLocation;
    private boolean isEdit;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Handed to the map by enableMyLocation; the map calls activate when my-location is switched
     * on.
     */
    private LocationSource locationSource = new LocationSource() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            Logger.d("test2","activate location");
            // Both fields take the map's callback: the first is cleared on pause, and the second
            // keeps it so onResume can restore it. Clearing address and currentLatLng lets the
            // next fix set them afresh.
            locationChangedListener = listener;
            mapLocationChangedListener = listener;
            address = "";
            currentLatLng = null;
            locationClient.setLocationListener(locationListener);
        }

        @Override
        public void deactivate() {
            Logger.d("test2","deactivate location");
            locationChangedListener = null;
            if (null != locationClient) {
                locationClient.stopLocation();
                // This only stops the client. onResume starts it again, and onDestroy releases it.
                locationClient.unRegisterLocationListener(locationListener);
            }
        }
    };

    private AMapLocationListener locationListener = new AMapLocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes are dropped while no map callback is attached; a non-zero error code is only
            // logged.
            if (null != locationChangedListener && null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    locationChangedListener.onLocationChanged(aMapLocation);
                    // The fix is forwarded before the pointChosen check so the my-location dot
                    // stays current even after the user picked a point.
                    if (pointChosen) {
                        return;
                    }
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Stores the fix in the static holder, which moveCameraTo checks to decide
                    // between moving the camera and enabling my-location.
                    LocationHolder.latLng = currentLatLng;
                    address = aMapLocation.getAddress();

                    // Only mode 1 places a marker on each fix.
                    if (locationType == 1) {
                        showMarker(currentLatLng, aMapLocation.getAddress());
                    }
                    moveCameraTo(currentLatLng, false);
                } else {
                    Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
                }
            }
        }
    };

    public LbsLocationActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    /**
     * Same handling as locationListener, but it does not forward to the map callback and has no
     * pointChosen check, so it would move the marker even after a map tap.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != locationChangedListener && null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LocationHolder.latLng = currentLatLng;
                address = aMapLocation.getAddress();

                if (locationType == 1) {
                    showMarker(currentLatLng, aMapLocation.getAddress());
                }
                moveCameraTo(currentLatLng, false);
            } else {
                Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        EventAspect.statisticsEvent(this,
                "social_LBS_LatLngLocation_Map_view", null);
        // Extras must be read before initViews, which fills the text views from them.
        readIntentExtras();
        MapsInitializer.loadWorldGridMap(true);
        initViews(savedInstanceState);

        // Location starts only after permission is granted. A plain refusal keeps the screen open
        // without location, while going to settings or cancelling closes it.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity activity) {
                startLocationByType(locationType);
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                LbsLocationActivity.this.finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LbsLocationActivity.this.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void readIntentExtras() {
        context = this;
        // Missing extras give mode 1, a non-editable map and null name and detail, which leaves
        // the text views untouched.
        locationType = getIntent().getIntExtra("lbs_type", 1);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        locationName = getIntent().getStringExtra("lbs_location_name");
        addressDetail = getIntent().getStringExtra("lbs_address_detail");

        firstLocation = true;
    }

    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_map_acitivity_layout);

        mapView = (MapView) findViewById(R.id.map);
        addressDetailView = (TextView) findViewById(R.id.tv_map_address_detail);
        addressNameView = (TextView) findViewById(R.id.tv_map_address_name);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);

        // MapView needs onCreate before getMap, and afterwards it is driven by the lifecycle
        // methods below.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        if (!TextUtils.isEmpty(locationName)) {
            addressNameView.setText(locationName);
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            addressDetailView.setText(addressDetail);
        }

        // "zh" selects Chinese for both the geocoding service and the map labels; any other
        // language, for example "fr", falls back to English.
        String language = ToastUtils2.getLanguage(context);
        if ("zh".equals(language)) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
            aMap.setMapLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
            aMap.setMapLanguage("en");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void startLocationByType(int mapType) {
        // The client is created here rather than in onCreate, so onResume skips restarting it
        // until permission has been granted.
        locationClient = new AMapLocationClient(this);
        startLocation();
        locationClient.setLocationListener(locationListener);
        CameraUpdateFactory.zoomTo(18);

        switch (mapType) {
            case 1:
                // With no stored position, moveCameraTo enables my-location instead of moving;
                // otherwise the camera jumps to the last known position before the first new fix
                // arrives.
                moveCameraTo(LocationHolder.latLng, false);
                aMap.getUiSettings().setMyLocationButtonEnabled(true);
                enableMyLocation();
                break;
            case 2:
                // Missing extras default to 0, so the map centres on latitude 0, longitude 0.
                double lat = getIntent().getDoubleExtra("latitude", 0);
                double lng = getIntent().getDoubleExtra("longitude", 0);
                currentLatLng = new LatLng(lat, lng);
                LocationHolder.latLng = currentLatLng;
                moveCameraTo(currentLatLng, false);
                // The address arrives asynchronously in geocodeListener, which then places the
                // marker and animates the camera.
                reverseGeocode(lat, lng);
                break;
        }

        // In edit mode, map taps replace the point and start a reverse geocode through
        // mapClickListener.
        if (isEdit) {
            setupEditMode();
            aMap.setOnMapClickListener(mapClickListener);
        }
    }

    private void startLocation() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 是否返回地址信息
        locationOption.setNeedAddress(true);
        // Repeating mode with a 5*1000 ms interval, so a fix arrives about every 5 seconds until
        // stopLocation is called.
        locationOption.setOnceLocation(false);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);

        locationOption.setInterval(5*1000);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void setupEditMode() {
    }

    private void enableMyLocation() {
        // After this the map calls locationSource.activate, which connects the client's fixes to
        // the my-location dot.
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
    }

    private void showMarker(LatLng latLng, String title) {
        // Removing the old marker first keeps at most one marker from this method on the map.
        if (marker != null) {
            marker.remove();
            marker = null;
        }

        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker(0.0f))
                .draggable(true)
        .period(10));

        if (!TextUtils.isEmpty(title)) {
        }
        marker.setPosition(latLng);
        marker.showInfoWindow();
    }

    private void moveCameraTo(LatLng latLng, boolean isAnim) {
        // Without a stored position there is nowhere to move to, so my-location is enabled and a
        // later fix moves the camera.
        if (null == LocationHolder.latLng) {
            enableMyLocation();
        } else {
            // Example: the first call jumps to zoom 18, and if the user then zooms out to 12,
            // later moves keep 12. Both branches use tilt 0 and bearing 30, and the animated move
            // takes 1000 ms.
            float zoom = aMap.getCameraPosition().zoom;
            if (firstLocation){
                firstLocation = false;
                zoom = 18;
            }
            if (isAnim) {
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, zoom, 0, 30)), 1000, null);
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        latLng, zoom, 0, 30)));
            }
        }
    }

    private void reverseGeocode(double latitude, double longitude) {
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 0, "autonavi");

        // The search object is built once and reused, and geocodeListener receives every result.
        if (null == geocodeSearch) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
        }

        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The client is null until permission was granted and startLocationByType ran. Restores
        // the callback that deactivate cleared in onPause, then re-registers the listener and
        // restarts the client.
        if (null != locationClient) {
            locationChangedListener = mapLocationChangedListener;
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        }
        EventAspect.beginSession(this);
        EventAspect.startPage(this,
                "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the client and detaches the callback, so no fixes are processed while the screen
        // is hidden.
        locationSource.deactivate();
        EventAspect.endSession(this);
        EventAspect.endPage(this,
                "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map and the location client are each released if they exist.
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onMapClick(LatLng latLng) {
            // Sets pointChosen so that live fixes stop overriding the tapped point, and clears
            // address so a lookup with no formatted address does not show the previous one.
            currentLatLng = latLng;
            pointChosen = true;
            address = "";
            reverseGeocode(latLng.latitude, latLng.longitude);
        }
    };

    private GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // 1000 is the success path. If the result has no formatted address, the previous value
            // of address is kept, which is empty after a tap.
            if (rCode == 1000) {
                if (null != result && null != result.getRegeocodeAddress() && null != result.getRegeocodeAddress().getFormatAddress()) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                }
                showMarker(currentLatLng, address);
                moveCameraTo(currentLatLng, true);

            } else if (rCode == 1804 || rCode == 1806 || rCode == 1802) { // 网络问题
                ToastUtils2.showToast(context, R.string.lbs_net_err);
            } else if (rCode == 1002) {
                ToastUtils2.showToast(context, R.string.lbs_key_err);
            } else {
                ToastUtils2.showToast(context, R.string.lbs_unknow_err);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        }
    };

    private PoiSearchListener poiSearchListener = new PoiSearchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPoiSearched(List<PoiItem> poiItems, String country) {
            // Only the first POI is used. Its address is province, city, district and snippet
            // joined without separators, and its title falls back to that address when empty.
            if (null != poiItems && poiItems.size() > 0) {
                PoiItem poiItem = poiItems.get(0);
                address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                String title;
                if (TextUtils.isEmpty(poiItem.getTitle())) {
                    title = address;
                } else {
                    title = poiItem.getTitle();
                }

                currentLatLng = new LatLng(poiItem.getLatLonPoint().getLatitude(),poiItem.getLatLonPoint().getLongitude());
                showMarker(currentLatLng, title);
            }
            // Runs even for an empty list, animating back to the existing currentLatLng.
            moveCameraTo(currentLatLng,true);
        }

        @Override
        public void onPoiSearchError(String errMsg) {
            ToastUtils2.showToast(context, errMsg);
        }
    };
}
