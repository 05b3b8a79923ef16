/*
 * Lazily created singleton alarm business, built with "im_broadcasts" as both of its first two
 * constructor arguments. It hands out one cached LiveRemindViewProvider.
 */
package com.nd.sdp.live.host.core.alarm;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.smartcan.appfactory.AppFactory;

public class LiveRemindBusiness extends AlarmBusiness {

    //通用公共
    private static final String TAG = "remind_live_business";
    //私有属性
    private static LiveRemindBusiness sBusiness = null;
    private IViewProvider mViewProvider = null;

    private LiveRemindBusiness(Context pContext) {
        super("im_broadcasts","im_broadcasts" , 0);
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized LiveRemindBusiness getInstance() {
        if(sBusiness == null){
            sBusiness = new LiveRemindBusiness( AppFactory.instance().getIApfApplication().getApplicationContext());
        }
        return sBusiness;
    }

    // getBusinessName()  getBusinessTitle(Context pContext) 直播提醒不需要
    @Override
    public IViewProvider getViewProvider() {
        // After the first call, the same provider instance is returned, so its state is kept
        // between calls.
        if (mViewProvider != null){
            return mViewProvider;
        }

        mViewProvider = new LiveRemindViewProvider();
        return mViewProvider;
    }
}
