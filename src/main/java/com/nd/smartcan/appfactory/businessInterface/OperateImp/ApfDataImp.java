/*
 * Owns a single DataCenterImp, created together with this object, exposes it as IDataCenter and
 * forwards onDestroy to it.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.dataProvider.DataCenterImp;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;

/**
 * 数据接口：持有数据中心
 */
public class ApfDataImp implements IApfData {

    private final DataCenterImp mDataCenter = new DataCenterImp();

    public ApfDataImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    /**
     * After this, getDataCenter still returns the same data center instance.
     */
    public void onDestroy() {
        mDataCenter.onDestroy();
    }
}
