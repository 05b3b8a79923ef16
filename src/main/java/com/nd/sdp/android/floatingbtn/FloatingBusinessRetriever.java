/*
 * Gives the reminder SDK the shared FloatingBtnLocalBusiness singleton, so every retrieval returns
 * the same instance.
 */
package com.nd.sdp.android.floatingbtn;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IBusinessRetriever;

public class FloatingBusinessRetriever implements IBusinessRetriever {


    @Override
    public IAlarmBusiness getBusiness() {
        return FloatingBtnLocalBusiness.getInstance();
    }
}
