// Stand-in for the wallet module's global settings: the virtual currency's name, as the wallet coin provider
// (com.nd.sdp.component.wallet:coin, "emoneyname") tells it, else the wallet's default name.
package com.nd.sdp.star.wallet.utils;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public final class GlobalVariables {

    private static final GlobalVariables INSTANCE = new GlobalVariables();

    private GlobalVariables() {
    }

    public static GlobalVariables getInstance() {
        return INSTANCE;
    }

    public String getWallet_emoney_name() {
        IKvDataProvider provider = AppFactory.instance().getDataCenter() == null ? null
                : AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
        String name = provider == null ? null : provider.getString("emoneyname");
        if (TextUtils.isEmpty(name) && AppFactory.instance().getApplicationContext() != null) {
            name = AppFactory.instance().getApplicationContext().getString(R.string.module_wallet_emoney_name);
        }
        return name == null ? "" : name;
    }
}
