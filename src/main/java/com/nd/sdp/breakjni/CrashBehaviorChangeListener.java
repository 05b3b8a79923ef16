/*
 * OnBehaviorChangeListener registered through the service loader. It forwards each behavior string
 * to BreakJni.updateBehavior, which queues it and pushes the queue as JSON.
 */
package com.nd.sdp.breakjni;

import com.nd.apm.bridge.OnBehaviorChangeListener;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(OnBehaviorChangeListener.class)
public class CrashBehaviorChangeListener implements OnBehaviorChangeListener {
    public CrashBehaviorChangeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(String info) {
        BreakJni.updateBehavior(info);
    }
}
