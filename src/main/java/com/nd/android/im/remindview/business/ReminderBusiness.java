package com.nd.android.im.remindview.business;

import com.nd.android.im.remind.appFactory.RemindComponent;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.android.im.remind.sdk.domainModel.RemindBusiness;
import com.nd.app.factory.zjyx.R;

/**
 * The reminder component's own business ("work reminders"): reminders users send each other on the
 * reminder server; always on.
 */
public class ReminderBusiness extends RemindBusiness {
    private IViewProvider mViewProvider = null;

    private ReminderBusiness(String pBizCode) {
        super(pBizCode, pBizCode, R.drawable.im_remind_business_icon);
    }

    /**
     * A business of the component's business code for the user signed in now (its reminder lists
     * keep that user's services; RemindManager drops it at sign-out).
     */
    public static ReminderBusiness create() {
        return new ReminderBusiness(RemindComponent.getRemindBizCode());
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public synchronized IViewProvider getViewProvider() {
        if (mViewProvider == null) {
            mViewProvider = new ReminderViewProvider(getBizCode());
        }
        return mViewProvider;
    }
}
