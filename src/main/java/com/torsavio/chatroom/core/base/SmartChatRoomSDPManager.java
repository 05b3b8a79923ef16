/*
 * Enum singleton that links the chat room to the host app: it reads the signed-in user's ID from
 * the account manager and opens wallet and VIP pages. Each page method passes a component-page
 * URI, together with the caller's Context, to the app factory's page navigator.
 */
package com.torsavio.chatroom.core.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

public enum SmartChatRoomSDPManager {
    instance;

    SmartChatRoomSDPManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs a signed-in user, because the ID is read straight from the account manager's
     * current-user record.
     */
    public long getCurrentUserID() {
        return UCManager.getInstance().getCurrentUser().getUserId();
    }

    public void goWalletHomePage(Context cxt) {
        //打开“钱包主页”
        String cmp = "cmp://com.nd.sdp.component.wallet/wallet_home_page";
        AppFactory.instance().getIApfPage().goPage(cxt, cmp);
    }

    /**
     * The query parameter on this URI picks which recharge channel the wallet page opens with.
     */
    public void goWalletRechargePage(Context cxt) {
        //打开“充值”
        String cmp = "cmp://com.nd.sdp.component.wallet/recharge?RECHARGE_CODE=CHANNEL_EMONEY";
        AppFactory.instance().getIApfPage().goPage(cxt, cmp);
    }

    public void goVipOpen(Context cxt) {
        // 开通
        String cmp = "cmp://com.nd.pbl.vip-component/vipopen";
        AppFactory.instance().getIApfPage().goPage(cxt, cmp);
    }

    public void goVipGrade(Context cxt) {
        // 升级
        String cmp = "cmp://com.nd.pbl.vip-component/vipupgrade";
        AppFactory.instance().getIApfPage().goPage(cxt, cmp);
    }

    public static Context getAppContext(){
        return AppContextUtils.getContext();
    }
}
