/*
 * Static helpers that bind TextViews to LiveData in both directions and edit a filter-parameter
 * map held in LiveData. Each bind method adds a TextWatcher that pushes typed text into the
 * LiveData, plus an observer that pushes LiveData values back into the view through setText.
 * setText skips writes whose content is unchanged, so a value echoed back from the view stops
 * there instead of looping. The location helpers read, add or remove geo and area entries of the
 * map in place, and the setters publish a new empty map first when none exists. bindModeAndAddress
 * sets visibility, text, icon and click handling for an address view and an online view from a
 * mode value.
 */
package com.nd.sdp.social3.activitypro.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.LBSUtil;
import com.nd.sdp.social3.activitypro.helper.MapUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ViewBinder {
    /**
     * One-way only: null values are ignored, so the view keeps whatever date it showed before.
     */
    public static void bindDate(LifecycleOwner lifecycleOwner, TextView tvDate, MutableLiveData<Date> liveData) {
        liveData.observe(lifecycleOwner, value -> {
            if (value != null) {
                String dataTime = TimeUtil.getDataTime(value.getTime(), "yy-MM-dd HH:mm");
                tvDate.setText(dataTime);
            }
        });
    }

    /**
     * Stores the CharSequence the watcher receives as is; when the observer hands it back, setText
     * finds the same object or equal content and does nothing.
     */
    public static void bindCharSequence(LifecycleOwner lifecycleOwner, TextView textView, MutableLiveData<CharSequence> liveData) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                liveData.setValue(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        liveData.observe(lifecycleOwner, value -> setText(textView, value));
    }

    /**
     * Same round trip as bindCharSequence, but stores a String snapshot, which setText then
     * compares character by character against the view's text.
     */
    public static void bind(LifecycleOwner lifecycleOwner, TextView textView, MutableLiveData<String> liveData) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                liveData.setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        liveData.observe(lifecycleOwner, value -> setText(textView, value));
    }

    /**
     * The watcher turns blank text into null and otherwise parses the trimmed text; the observer
     * writes null back as empty text.
     */
    public static void bindNumber(LifecycleOwner lifecycleOwner, TextView textView, MutableLiveData<Integer> liveData) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer value = null;
                if (s != null && s.toString().trim().length() != 0) {
                    try {
                        value = Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException e) {
                        // Text that is not a whole int (a lone "-", or out of range) leaves the value as it was.
                        return;
                    }
                }
                // Parsing normalises the text: typing "007" stores 7, the observer writes "7"
                // because it differs from "007", that write fires this watcher again with 7, and
                // the second echo is dropped by setText. Surrounding spaces are removed the same
                // way. LiveData.setValue must run on the main thread, which holds for watcher
                // callbacks.
                liveData.setValue(value);
            }
        });

        liveData.observe(lifecycleOwner, value -> {
            if (value == null) {
                setText(textView, "");
            } else {
                setText(textView, "" + value);
            }
        });
    }

    /**
     * Writes only when the content really changed, which keeps view and LiveData from
     * re-triggering each other and avoids resetting the cursor on identical text. Example: a
     * String "abc" against a view showing "abc" is not Spanned, is compared per char, and is
     * skipped.
     */
    public static void setText(final TextView textView, CharSequence text) {
        CharSequence old = textView.getText();
        // Null onto empty text counts as no change; null onto non-empty text falls through and
        // clears the view.
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            //可能有两个相同内容的字符串，一个不可编辑一个可编辑，需要再次判断，很少有用
            if (text.equals(old)) {
                return;
            }
        } else if (!haveContentsChanged(text, old)) {
            // 非 Spanned 的字符串逐字符比较内容
            return;
        }
        textView.setText(text);
    }

    /**
     * 内容是否改变
     */
    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        // Exactly one null means changed; both null means unchanged.
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        // A length mismatch settles it before any character loop.
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new map holding only those of the five location keys that are present, with values
     * copied as stored (for example "area1_id eq 5"); it is empty when the LiveData or its value
     * is null.
     */
    public static HashMap<String, String> getLocationParam(MutableLiveData<Map<String, String>> liveData) { // 获取地区id参数
        HashMap<String, String> map = new HashMap<>();
        if (liveData == null) {
            return map;
        }
        Map<String, String> params = liveData.getValue();
        if (params != null) { // 筛选条件中的经纬度
            if (params.containsKey("geo_location")) {
                map.put("geo_location", params.get("geo_location"));
            }
            if (params.containsKey("area0_id")) { //国家id
                map.put("area0_id", params.get("area0_id"));
            }
            if (params.containsKey("area1_id")) { //一级地区id
                map.put("area1_id", params.get("area1_id"));
            }
            if (params.containsKey("area2_id")) { //二级地区id
                map.put("area2_id", params.get("area2_id"));
            }
            if (params.containsKey("area3_id")) { //三级地区id
                map.put("area3_id", params.get("area3_id"));
            }
        }
        return map;
    }

    /**
     * 清除条件参数中的一至三级地区id
     *
     * @param liveData 条件参数livedata
     */
    public static void removeLocationAreaId(MutableLiveData<Map<String, String>> liveData) {
        // Passes only the level 1 to 3 keys to MapUtil.removeValue; area0_id and geo_location
        // stay. setValue is not called, so observers are not notified.
        if (liveData == null) {
            return;
        }

        Map<String, String> params = liveData.getValue();
        if (params == null) {
            return;
        }
        MapUtil.removeValue(params, "area1_id");
        MapUtil.removeValue(params, "area2_id");
        MapUtil.removeValue(params, "area3_id");
    }

    /**
     * 清除条件参数中的经纬度
     *
     * @param liveData 条件参数livedata
     */
    public static void removeGeoLocation(MutableLiveData<Map<String, String>> liveData) {
        if (liveData == null) {
            return;
        }

        Map<String, String> params = liveData.getValue();
        if (params == null) {
            return;
        }
        // Edits the map in place, so observers are not notified here either.
        MapUtil.removeValue(params, "geo_location");
    }

    /**
     * 设置经纬度
     *
     * @param liveData 条件参数livedata
     * @param location 地址信息
     */
    public static void setGeoLocation(MutableLiveData<Map<String, String>> liveData, IActLocation location) {
        // location must be non-null because it is dereferenced without a check.
        if (liveData == null) {
            return;
        }

        Map<String, String> params = liveData.getValue();
        if (params == null) {
            params = new HashMap<>();
            // The new map is published while still empty; the put below mutates it afterwards
            // without a second notification.
            liveData.setValue(params);
        }
        // Longitude comes first: longitude 116.4 and latitude 39.9 give "geo_location=116.4,39.9".
        String geoLocation = location.getLongitude() + "," + location.getLatitude();
        params.put("geo_location", "geo_location=" + geoLocation);
    }

    /**
     * 设置地区id
     *
     * @param liveData 条件参数livedata
     * @param level    地址级别
     * @param areaId   地址id
     */
    public static void setLocationAreaId(MutableLiveData<Map<String, String>> liveData, int level, long areaId) {
        // Only levels 0 to 3 add an entry; any other level may still create and publish an empty
        // map. Setting one level leaves the other levels' entries as they are.
        if (liveData == null) {
            return;
        }

        Map<String, String> params = liveData.getValue();
        if (params == null) {
            params = new HashMap<>();
            liveData.setValue(params);
        }
        if (level == 0) {
            // Example: level 2 with id 350 stores key "area2_id" with value "area2_id eq 350";
            // this branch does the same for level 0.
            params.put("area0_id", "area0_id eq " + areaId);
        } else if (level == 1) {
            params.put("area1_id", "area1_id eq " + areaId);
        } else if (level == 2) {
            params.put("area2_id", "area2_id eq " + areaId);
        } else if (level == 3) {
            params.put("area3_id", "area3_id eq " + areaId);
        }
    }

    /**
     * 绑定线上活动模式及地址
     *
     * @param tvAddress   地址文本框
     * @param tvOnline    线上文本框
     * @param mode        线上还是线下模式
     * @param address     地址
     * @param lat         纬度
     * @param lng         经度
     * @param dAddress    地址icon
     * @param dAddressGrey 地址icon灰色
     */
    public static void bindModeAndAddress(Context context, TextView tvAddress, TextView tvOnline, Integer mode,
                                          String address, String lat, String lng, Drawable dAddress, Drawable dAddressGrey) {
        // A null mode hides both views; mode 1 is online; every other value, 0 and 2 included,
        // takes the offline address branch.
        if (mode == null) {
            tvAddress.setVisibility(View.GONE);
            tvOnline.setVisibility(View.GONE);
        } else {
            if (mode == 1) { //线上
                // INVISIBLE rather than GONE keeps the address view's space in the layout.
                tvAddress.setVisibility(View.INVISIBLE);
                tvOnline.setVisibility(View.VISIBLE);
            } else { //线下
                if (StringUtil.isEmpty(address)) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(R.string.act_draft_value_empty);
                    // The icon and colour change only when both drawables are given; otherwise the
                    // view keeps its current icon and colour.
                    if (dAddress != null && dAddressGrey != null) {
                        // The grey icon is sized to the normal icon's intrinsic bounds, so both
                        // states take the same space.
                        dAddressGrey.setBounds(0, 0, dAddress.getIntrinsicWidth(), dAddress.getIntrinsicHeight());
                        TextViewCompat.setCompoundDrawablesRelative(tvAddress, dAddressGrey,
                                null, null, null);
                        tvAddress.setTextColor(context.getResources().getColor(R.color.color2));
                    }
                } else {
                    tvAddress.setText(address);
                    tvAddress.setVisibility(View.VISIBLE);
                    if (dAddress != null && dAddressGrey != null) {
                        dAddress.setBounds(0, 0, dAddress.getIntrinsicWidth(), dAddress.getIntrinsicHeight());
                        TextViewCompat.setCompoundDrawablesRelative(tvAddress, dAddress,
                                null, null, null);
                        tvAddress.setTextColor(context.getResources().getColor(R.color.act_address_text_selector));
                    }

                    // A map click listener is added only when both coordinates are present and
                    // parse.
                    if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
                        try {
                            double geoLat = Double.valueOf(lat);
                            double geoLng = Double.valueOf(lng);
                            tvAddress.setOnClickListener(v -> {
                                LBSUtil.goToMapAddress(geoLat, geoLng, address, context);
                            });
                        } catch (NumberFormatException e) {
                            // Parse failure is reported while binding, not on click: it logs and
                            // shows a toast at once.
                            Log.e("goToMapAddress", e.getMessage(), e);
                            ToastUtil.show(context, R.string.act_common_invalid_address);
                        }
                    }
                }

                // Mode 2 shows the online label next to the offline address, mode 0 hides it, and
                // other values leave its visibility unchanged.
                if (mode == 2) {
                    tvOnline.setVisibility(View.VISIBLE);
                } else if (mode == 0) {
                    tvOnline.setVisibility(View.GONE);
                }
            }
        }
    }
}
