/*
 * Contract between the customer-service chat screen and its presenter. The presenter loads the
 * service status, switches to a human agent and reports the current service type. The view shows
 * and hides loading and receives success or failure for the load and the switch. It also exposes
 * its bottom view so the presenter can replace the bottom menu.
 */
package com.nd.sdp.im.customerservice.ui;

import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.sdp.im.customerservice.info.ServiceStatus;
import com.nd.sdp.im.customerservice.info.ServiceType2;

/**
 * 客服聊天Presenter
 */
public interface ICustomerServiceChatPresenter extends IChatFragment_GroupPresenter {

    /**
     * 加载客服信息
     */
    void loadCustomerServiceInfo();

    /**
     * 转到人工客服
     */
    void switchToCustomerService();

    /**
     * Returns the AI or Human type last set by a status load or switch.
     */
    ServiceType2 getCurrentServiceType();

    interface IView extends IChatFragment_GroupPresenter.IView{
        /**
         * 显示Loading
         */
        void showLoading();

        /**
         * 隐藏Loading
         */
        void hideLoading();

        /**
         * 载入服务状态成功
         */
        void onLoadCustomerServiceSuccess(ServiceStatus status);

        /**
         * 载入服务状态失败
         */
        void onLoadCustomerServiceError(Throwable e);

        /**
         * 转人工失败
         */
        void onSwitchToCustomerServiceFailed(Throwable e);

        /**
         * 转人工成功
         */
        void onSwitchToCustomerServiceSuccess();

        /**
         * 获取底部View
         */
        @Override
        ChatBottomView getBottomView();
    }
}
