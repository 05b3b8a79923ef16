/*
 * Holds three wheels for province, city and county, each paired with a DistrictWheelAdapter. Each
 * getter returns the district that its adapter holds at the wheel's current position.
 */
package com.nd.android.store.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.store.view.adapter.DistrictWheelAdapter;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.social.wheelview.wheel.WheelView;

/**
 * 三级联动收货地址小部件。
 * 省市县三个滚轮
 */
public class AddressWheelDialogView extends LinearLayout {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;

    private DistrictWheelAdapter provinceAdapter;
    private DistrictWheelAdapter cityAdapter;
    private DistrictWheelAdapter countyAdapter;

    private int getAreaHeight() {
        // Height of five visible rows plus 3 pixels; for example, a 40-pixel row gives 203.
        return 5 * getResources().getDimensionPixelOffset(R.dimen.store_wheel_view_item_height) + 3;
    }

    public DistrictInfo getProvince() {
        return provinceAdapter.getItem(provinceWheel.getCurrentItem());
    }

    public DistrictInfo getCity() {
        return cityAdapter.getItem(cityWheel.getCurrentItem());
    }

    public DistrictInfo getCounty() {
        return countyAdapter.getItem(countyWheel.getCurrentItem());
    }

    protected AddressWheelDialogView(Context context) {
        super(context);
    }
}
