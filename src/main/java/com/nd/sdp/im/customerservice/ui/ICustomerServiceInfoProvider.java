/*
 * Adds to the chat info provider a query for the bottom function list matching the current service
 * type.
 */
package com.nd.sdp.im.customerservice.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatFragmentInfoProvider;

import java.util.List;

public interface ICustomerServiceInfoProvider extends IChatFragmentInfoProvider {
    /**
     * 获取当前底部功能
     */
    List<IBottomFunction> getCurrentBottomFunction();
}
