package com.nd.sdp.im.customerservice.component.compage;

import android.app.ProgressDialog;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.customerservice.basicService.config.AppConfig;
import com.nd.sdp.im.customerservice.basicService.http.ConversationApi;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * One page of the customer service component (cmp://com.nd.sdp.component.imcustomservice/PAGE_NAME),
 * registered in CSCompPageFactory under its page name; it talks to the customer service server of
 * the component's configuration and shows a progress dialog while it waits.
 */
public abstract class CompPage_Base {
    private ProgressDialog mProgressDialog;

    public abstract String getPageName();

    public abstract void goPage(Context context, PageUri pageUri);

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (callBackListener != null) {
            goPage(callBackListener.getActivityContext(), pageUri);
        }
    }

    protected ConversationApi getHttpDao() {
        return new ConversationApi(AppConfig.getInstance().getServiceHost());
    }

    protected void showProgressDialog(Context context) {
        dismissProgressDialog();
        mProgressDialog = ProgressDialog.show(context, null, context.getString(R.string.im_customer_service_loading), true, false);
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
