/*
 * Holds the extended business services: a scheme-uri handler and a main page, both created in the
 * constructor, plus a settable go-page error url. onDestroy clears the scheme-uri handler and
 * drops both references, so after it the two getters return null. The error url is a plain field
 * with no validation.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IMainPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfExtendBusiness;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSchemeUri;

public class ApfExtendBusinessImp implements IApfExtendBusiness{
    private IApfSchemeUri mApfSchemeUri;
    private IMainPage mMainPage;
    private String mGoPageErrorUrl;

    public ApfExtendBusinessImp(){
        mApfSchemeUri = new ApfSchemeUriImp();
        mMainPage = new MainPageImp();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IApfSchemeUri getApfSchemeUri() {
        return mApfSchemeUri;
    }

    @Override
    public IMainPage getMainPage() {
        return mMainPage;
    }

    @Override
    public String getGoPageErrorUrl() {
        return mGoPageErrorUrl;
    }

    @Override
    public void setGoPageErrorUrl(String mGoPageErrorUrl) {
        this.mGoPageErrorUrl = mGoPageErrorUrl;
    }

    /**
     * Clears the scheme handler before releasing it. Calling onDestroy again is harmless because
     * of the null check.
     */
    @Override
    public void onDestroy() {
        if(mApfSchemeUri != null){
            mApfSchemeUri.clear();
            mApfSchemeUri = null;
        }

        mMainPage = null;
    }
}
