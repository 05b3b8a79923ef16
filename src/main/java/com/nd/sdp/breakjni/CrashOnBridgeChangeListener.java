/*
 * OnBridgeChangeListener registered through the service loader. Whenever the APM config changes,
 * it passes the config's uid to native crash code through BreakJni.updateUid.
 */
package com.nd.sdp.breakjni;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.OnBridgeChangeListener;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(OnBridgeChangeListener.class)
public class CrashOnBridgeChangeListener implements OnBridgeChangeListener {
    public CrashOnBridgeChangeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(PlutoApmConfig plutoApmConfig) {
        BreakJni.updateUid(plutoApmConfig.getUid());
    }
}
