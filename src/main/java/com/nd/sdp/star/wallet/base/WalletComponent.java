package com.nd.sdp.star.wallet.base;

import android.content.Context;

import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The wallet component (com.nd.sdp.component.wallet): its home page (wallet_home_page) and top-up page
 * (recharge?RECHARGE_CODE=) through the wallet SDK, its coin provider, and its e-money pay channel, registered with
 * the payment component once every component has registered its events (a channel for the other components' orders,
 * not for the wallet's own top-ups).
 */
public class WalletComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().getDataCenter().addKvDataProvider(new WalletCoinProvider(getContext()));
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        MapScriptable<String, Object> channel = new MapScriptable<>();
        channel.put("payment_channel", "CHANNEL_EMONEY");
        channel.put("channel_name", GlobalVariables.getInstance().getWallet_emoney_name());
        channel.put("source_component_id", getId());
        AppFactory.instance().triggerEvent(getContext(), "payment_event_reg_pay_channel", channel);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("wallet_home_page".equals(pageUri.getPageName())) {
            NdWalletSDK.getInstance().openWalletMainPage(context);
        } else if ("recharge".equals(pageUri.getPageName())) {
            NdWalletSDK.getInstance().openRechargePage(context,
                    pageUri.getParam() == null ? null : pageUri.getParam().get("RECHARGE_CODE"));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
