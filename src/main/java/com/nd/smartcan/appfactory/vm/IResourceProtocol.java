/*
 * Defines a handler for page addresses: it is configured with a property map through initialize,
 * opens, builds or checks pages for PageUri values, and has an onDestroy hook.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * 一种页面协议（cmp、react、local、plugin ...）的处理者
 */
public interface IResourceProtocol {

    void initialize(Map<String, Object> properties);

    /**
     * The void variants report nothing; goPageWithReturn is the one to use when the caller needs
     * to know about failure.
     */
    void goPage(Context context, PageUri pageUri);

    /**
     * @return 打开成功时为 null，否则为带错误信息的 map
     */
    Map<String, String> goPageWithReturn(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener);

    IEventCenterManager getEventCenterManager();

    boolean isUrlResolvable(PageUri pageUri);

    void onDestroy();
}
