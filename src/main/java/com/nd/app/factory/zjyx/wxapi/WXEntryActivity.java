/*
 * Entry point for third-party login callbacks: it passes itself to ThirdLoginManager to handle the
 * delivered intent, then finishes at once without showing a layout.
 */
package com.nd.app.factory.zjyx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.thirdLogin.ThirdLoginManager;

public class WXEntryActivity extends Activity{

    public WXEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThirdLoginManager.getInstance().handleIntent(this);
        finish();
    }
}
