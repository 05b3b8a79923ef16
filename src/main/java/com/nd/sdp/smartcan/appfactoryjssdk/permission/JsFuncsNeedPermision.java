/*
 * Obtains one device location and reports it once to a LocationHelper.LocationResult. getLocation
 * checks that the GPS or network provider is enabled and that fine or coarse permission is
 * granted. It then registers a listener on each enabled provider and schedules a 10-second
 * fallback timer. The first listener fix or the timer wins; the timer uses the newer of the
 * providers' last known locations, or null. The shared timer1 field, changed only under this
 * object's lock, lets at most one of them deliver per request. A new getLocation call replaces any
 * pending timer.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.nd.sdp.smartcan.appfactoryjssdk.utils.LocationHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Js接口，需要动态权限适配的类
 */
public class JsFuncsNeedPermision {

    /**
     * Receiver of the result, replaced by every getLocation call that passes the context check.
     */
    private LocationHelper.LocationResult locationResult;
    /**
     * Non-null from the moment the fallback is scheduled until a result is delivered. It is read
     * and changed only inside synchronized code on this object.
     */
    private Timer timer1;
    private LocationManager mLocationManager;
    private Context mContext;
    /**
     * Set by getLocation and read by the fallback task to choose which last known locations to
     * query. If isProviderEnabled throws, a flag keeps its value from the previous call, which is
     * false on the first call.
     */
    private boolean gps_enabled = false, network_enabled = false;

    /**
     * Cancels the pending fallback timer once. Returns false when the result was already delivered
     * or the given owner timer is no longer the current one; a null owner matches any timer.
     */
    private synchronized boolean finishRequest(Timer owner) {
        // A listener passes null and matches whatever timer is pending. The fallback task passes
        // its own timer, so a task from a replaced request sees a different timer1 and gives up.
        if (timer1 == null || (owner != null && owner != timer1)) {
            return false;
        }
        // Cancelling discards the scheduled fallback, so after a listener wins, the task does not
        // run later.
        timer1.cancel();
        timer1 = null;
        return true;
    }

    private LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive while no timer is pending, including every fix after the first
            // delivery, are dropped.
            if (!finishRequest(null)) {
                return;
            }
            locationResult.gotLocation(location);
            // Removes both listeners so the other provider stops reporting as well. The removal
            // runs only while fine or coarse permission is still granted.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //已通过上文验证，如下写法不再IDE中提示
                mLocationManager.removeUpdates(this);
                mLocationManager.removeUpdates(locationListenerNetwork);
            }
        }

        @Override
        public void onStatusChanged(String provider, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Same steps as the GPS listener with the two listeners' roles swapped.
            if (!finishRequest(null)) {
                return;
            }
            locationResult.gotLocation(location);
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //已通过上文验证，如下写法不再IDE中提示
                mLocationManager.removeUpdates(this);
                mLocationManager.removeUpdates(locationListenerGps);
            }
        }

        @Override
        public void onStatusChanged(String provider, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Returns true once listeners and the fallback are registered. It returns false for a null
     * context, no enabled provider or no permission; none of these false returns registers a
     * listener or calls the result.
     */
    public boolean getLocation(Context context, LocationHelper.LocationResult result) {
        if (null == context || null == context.getApplicationContext()) {
            Logger.w("MyLocation", "null == context || null == context.getApplicationContext()");
            return false;
        }
        mContext = context;
        locationResult = result;
        // The service is taken from the application context, while permission checks use the given
        // context, which is also kept in mContext.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        //判断该设备是否有 GPS、网络等服务
        try {
            // isProviderEnabled throws IllegalArgumentException for an unknown provider; the catch
            // keeps the check going for the other provider.
            gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException e) {
            Log.w("MyLocation", "GPS provider 为 null");
        }

        try {
            network_enabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (IllegalArgumentException e) {
            Log.w("MyLocation", "NETWORK provider 为 null");
        }

        //gps, network 都没有
        if (!gps_enabled && !network_enabled) {
            Log.w("MyLocation", "没有开启 GPS 和 网络 ");
            return false;
        }

        // 没有权限，请先申请权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (gps_enabled) {
            // A minimum time and distance of 0 asks for updates as often as the provider produces
            // them.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        }

        if (network_enabled) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        }
        // Cancels a timer still pending from an earlier call before replacing it, so the older
        // fallback cannot deliver.
        synchronized (this) {
            if (timer1 != null) {
                timer1.cancel();
            }
            timer1 = new Timer();
            // Fallback fires after 10000 ms, that is 10 seconds.
            timer1.schedule(new GetLastLocation(), 10000);
        }
        return true;
    }

    class GetLastLocation extends TimerTask {
        // The timer this task was scheduled on; getLocation assigns timer1 before creating the task.
        private final Timer mOwner = timer1;

        @Override
        public void run() {
            // Stops here when a listener already delivered or a newer getLocation call replaced
            // this timer.
            if (!finishRequest(mOwner)) {
                return;
            }
            // Without permission timer1 is already cleared, so this request ends with no callback
            // to the caller.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Live updates are stopped before falling back to last known positions.
            mLocationManager.removeUpdates(locationListenerGps);
            mLocationManager.removeUpdates(locationListenerNetwork);
            Location net_loc = null, gps_loc = null;
            // 10s内未定位成功，取最近一次已知的位置
            if (gps_enabled) {
                gps_loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (network_enabled) {
                net_loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // The fix with the later getTime wins. For example, GPS at 1000 and network at 2000
            // selects network, and equal times also select network.
            if (gps_loc != null && net_loc != null) {
                if (gps_loc.getTime() > net_loc.getTime()) {
                    locationResult.gotLocation(gps_loc);
                } else {
                    locationResult.gotLocation(net_loc);
                }
            } else if (gps_loc != null) {
                locationResult.gotLocation(gps_loc);
            } else if (net_loc != null) {
                locationResult.gotLocation(net_loc);
            } else {
                // Neither provider has a last known location, so the caller still gets one
                // callback, with null.
                locationResult.gotLocation(null);
            }
        }
    }
}
