/*
 * Activity that receives WeChat's payment callback intent and hands itself to NdPaySdk.
 * WXPayLauncher checks that this activity is declared under the app's package wxapi path.
 */
package com.nd.paysdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.paysdk.core2.NdPaySdk;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接收微信支付回调的Activity,
 * 包名com.nd.paysdk.wxapi,
 * 类名WXPayEntryActivity.
 * 此类为接收回调的Activity,必须放置到wxapi包下,且类名固定;
 * 如果打包过程混淆了此Activity,会导致无法接收回调
 */

public class WXPayEntryActivity extends Activity {

    public WXPayEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean success = NdPaySdk.getInstance().handleWxResponseIntent(this);
        // If the intent is not handled, the activity closes here. If it is handled, the response
        // handler's onResp finishes it.
        if (!success) {
            finish();
        }
    }

}
