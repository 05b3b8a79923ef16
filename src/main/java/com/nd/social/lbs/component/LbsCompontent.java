// The location component (com.nd.social.lbs.component.LbsCompontent, named in G_app_components): its pages
// LatLngLocation (a place on the map, LbsLocationActivity) and SearchLocation (a place chosen for a result,
// SearchLocationActivity), and the event lbs_get_location_event, answered through lbs_update_location_event with the
// device's position and address.
package com.nd.social.lbs.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.SearchLocationActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Only two page names are recognised: goPage answers LatLngLocation, goPageForResult answers
 * SearchLocation, and any other name returns without doing anything. getPage always returns null.
 */
public class LbsCompontent extends ComponentBase {

    private static final String PAGE_LAT_LNG_LOCATION = "LatLngLocation";
    private static final String PAGE_SEARCH_LOCATION = "SearchLocation";

    @Override
    public void onInit() {
        // The handler is given by the method name as a string, so it must stay in step with
        // getLocation below.
        AppFactory.instance().registerEvent(getContext(), "lbs_get_location_event", getId(), "getLocation", true);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** LatLngLocation?lbs_type&longitude&latitude&lbs_location_name&lbs_address_detail: the place on the map */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || !PAGE_LAT_LNG_LOCATION.equals(pageUri.getPageName())) {
            return;
        }
        Intent intent = new Intent(context, LbsLocationActivity.class);
        // lbs_type defaults to 1 when it is empty or missing; a non-numeric value makes parseInt
        // throw NumberFormatException.
        intent.putExtra("lbs_type", TextUtils.isEmpty(pageUri.getParam().get("lbs_type")) ? 1
                : Integer.parseInt(pageUri.getParam().get("lbs_type")));
        intent.putExtra("latitude", toDouble(pageUri.getParam().get("latitude")));
        intent.putExtra("longitude", toDouble(pageUri.getParam().get("longitude")));
        // Name and detail are URL-decoded through getParamHaveURLDecoder, while the numbers use
        // the raw getParam values.
        intent.putExtra("lbs_location_name", pageUri.getParamHaveURLDecoder("lbs_location_name"));
        intent.putExtra("lbs_address_detail", pageUri.getParamHaveURLDecoder("lbs_address_detail"));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** SearchLocation[?keyword=]: the chosen place comes back as latitude, longitude, address and country */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (pageUri == null || !PAGE_SEARCH_LOCATION.equals(pageUri.getPageName())) {
            return;
        }
        // Needs a non-null callBackListener. The result comes back to that listener's activity,
        // under getRequestCode().
        Activity activity = callBackListener.getActivityContext();
        Intent intent = new Intent(activity, SearchLocationActivity.class);
        intent.putExtra("keyword", pageUri.getParamHaveURLDecoder("keyword"));
        activity.startActivityForResult(intent, callBackListener.getRequestCode());
    }

    /**
     * lbs_get_location_event: the device's last known position and its address, handed on through
     * lbs_update_location_event as {result, address: JSON of latitude, longitude, address, country, province, city,
     * district, road} or {result: false, error}.
     */
    public MapScriptable getLocation(Context context, MapScriptable param) {
        MapScriptable answer = new MapScriptable();
        try {
            // Takes the first enabled provider that has a cached fix; later providers are still
            // looped over but skipped. For example, providers gps then network, with only network
            // holding a fix, give the network fix. No fresh fix is requested.
            Location location = null;
            // Uses the component's own context, not the caller's context, for the location service
            // and the geocoder.
            LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                if (location == null) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
            if (location == null) {
                answer.put("result", false);
                answer.put("error", "no location");
            } else {
                JSONObject address = new JSONObject().put("latitude", location.getLatitude())
                        .put("longitude", location.getLongitude());
                // Reverse geocoding asks for one match. With none, the answer is still result
                // true, carrying only latitude and longitude.
                List<Address> found = new Geocoder(getContext()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address place = found.get(0);
                    address.put("address", place.getAddressLine(0)).put("country", place.getCountryName())
                            .put("province", place.getAdminArea()).put("city", place.getLocality())
                            .put("district", place.getSubLocality()).put("road", place.getThoroughfare());
                }
                answer.put("result", true);
                // address is sent as a JSON string, not as a nested map.
                answer.put("address", address.toString());
            }
        } catch (Exception e) {
            answer.put("result", false);
            // String.valueOf turns a null message into the text "null".
            answer.put("error", String.valueOf(e.getMessage()));
        }
        // The answer is both sent as lbs_update_location_event and returned, on whichever thread
        // called getLocation. The Geocoder lookup blocks that thread.
        AppFactory.instance().triggerEvent(context, "lbs_update_location_event", answer);
        return answer;
    }

    private static double toDouble(String value) {
        // Null or empty gives 0; any other text must parse. For example, "26.08" gives 26.08, and
        // "abc" throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }
}
