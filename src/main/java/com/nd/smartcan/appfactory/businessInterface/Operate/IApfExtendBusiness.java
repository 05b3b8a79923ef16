/*
 * Extra business hooks: the scheme URI holder, the main page extension, the goPage error page, and
 * teardown through onDestroy.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IMainPage;

/**
 * 扩展业务接口
 */
public interface IApfExtendBusiness {

    IApfSchemeUri getApfSchemeUri();

    IMainPage getMainPage();

    /** goPage 失败时打开的页面 */
    String getGoPageErrorUrl();

    void setGoPageErrorUrl(String goPageErrorUrl);

    void onDestroy();
}
