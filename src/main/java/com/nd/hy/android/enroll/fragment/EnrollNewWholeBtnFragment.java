package com.nd.hy.android.enroll.fragment;

import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The enroll button with the unit's enroll period and places, handed to the host page that asks for it
 * (event ELENROLL_GET_NEW_ENROLL_WHOLE); for a unit paid for, the pay component's buy button beside it (EL_PAY_BUY:
 * it buys once this button says the user is enrolled).
 */
public class EnrollNewWholeBtnFragment extends EnrollWholeBtnFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_new_whole_btn;
    }

    @Override
    protected void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        super.refreshEnrollEntranceInfo(enrollEntranceInfo);
        if (enrollEntranceInfo.isNeedPay() && getChildFragmentManager().findFragmentById(R.id.fl_enroll_buy) == null) {
            MapScriptable param = new MapScriptable();
            param.put(EnrollLaunchUtil.EL_PAY_SKU_UNIT_ID, mUnitId);
            param.put(EnrollLaunchUtil.EL_PAY_KEY_TARGET_HASHCODE, mTargetHashCode);
            MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "EL_PAY_BUY", param);
            if (result != null && result.length > 0 && result[0] != null && result[0].get("EL_PAY_FRAGMENT") != null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fl_enroll_buy, (Fragment) result[0].get("EL_PAY_FRAGMENT")).commit();
            }
        }
    }
}
