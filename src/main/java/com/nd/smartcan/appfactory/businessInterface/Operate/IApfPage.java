package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * Page navigation entry points; the Url methods take a string and the Uri methods take a parsed
 * PageUri.
 */
public interface IApfPage {

    /**
     * 获取Fragment对象
     * @param pageUri 必填. Fragment对应的Uri
     * @return
     */
    public Fragment getFragment(Context context, PageUri pageUri);

    /**
     * 获取页面
     *
     * @param pageUri 必填. Page对应的Uri
     * @return 对应的PageWrapper对象
     */
    public PageWrapper getPage(Context context, PageUri pageUri);

    /**
     * 直接跳转页面，即无缓存跳转页面
     *
     * @param pageUrl 必填. Page对应的Url
     * @Deprecated 不建议业务层使用，统一使用goPageWithReturn代替
     */
    @Deprecated
    public void goPage(Context context, String pageUrl);

    /**
     * 跳转页面（有缓存）
     *
     * @param pageUrl   必填. Page对应的Url
     * @return
     */
    public Map<String, String> goPageWithReturn(Context context, String pageUrl);


    /**
     * 跳转页面
     *
     * @param pageUri        必填. Page对应的Uri
     * @param apfActivity    页面回调
     */
    public void goPageForResult(final PageUri pageUri, IApfActivity apfActivity);


    /**
     * 跳转页面
     *
     * @param pageUri           必填. Page对应的Uri
     * @param callBackListener 回调
     * @Deprecated 不建议业务层使用, 建议使用另一个接口
     */
    @Deprecated
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener);

    /**
     * 跳转页面
     *
     * @param pageUri        必填. Page对应的Uri
     * @param apfActivity    页面回调
     */
    public Map<String, String> goPageForResultWithReturn(final PageUri pageUri, IApfActivity apfActivity);

    /**
     * 跳转页面
     *
     * @param pageUri        必填. Page对应的Uri
     * @param iluCallBack    页面回调
     */
    public Map<String, String> goPageForResultWithReturn(final PageUri pageUri, final ICallBackListener iluCallBack);


    /**
     * 检查是否支持此跳转
     *
     * @param url 必填. Page对应的Url
     * @return 是否支持此跳转
     */
    boolean isValidPageUrl(String url);

    /**
     * 检查是否支持此跳转
     *
     * @param uri 必填. Page对应的Uri
     * @return 是否支持此跳转
     */
    boolean isValidPageUrl(PageUri uri);

    /**
     * 检查URL是否可用
     * @param pageUrl
     * @return
     */
    boolean urlAvailable(String pageUrl);

}
