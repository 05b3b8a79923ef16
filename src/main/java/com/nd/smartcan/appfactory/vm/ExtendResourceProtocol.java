/*
 * An abstract protocol handler that adds Fragment creation and a result-returning page launch on
 * top of IResourceProtocol. It reuses the subclass's getPage to build the launch intent.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.utils.ApfConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 还能给出 Fragment 与按 IApfActivity 回调打开页面的协议
 */
public abstract class ExtendResourceProtocol implements IResourceProtocol {

    public abstract Fragment getFragment(Context context, PageUri pageUri);

    /**
     * 打开 getPage 给出的页面，结果经 apfActivity 返回
     */
    public Map<String, String> goPageForResult(PageUri pageUri, IApfActivity apfActivity) {
        // Returns null once the activity is started, and an error map only when getPage finds no
        // page. This matches the null-on-success convention of goPageWithReturn.
        PageWrapper pageWrapper = getPage(apfActivity.getContext(), pageUri);
        if (pageWrapper == null) {
            return ApfConstant.getGoPageResult(new HashMap<String, String>(),
                    ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
        }
        apfActivity.startActivityForResult(pageWrapper.getIntent(apfActivity.getContext()));
        return null;
    }
}
