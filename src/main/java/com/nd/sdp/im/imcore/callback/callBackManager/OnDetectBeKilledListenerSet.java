/*
 * Passes one be-killed detection result to every OnDetectBeKilledListener in the BaseCallBackSet
 * it extends.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.callback.OnDetectBeKilledListener;
import com.nd.sdp.imapp.fix.Hack;

public class OnDetectBeKilledListenerSet extends BaseCallBackSet<OnDetectBeKilledListener> {

    public OnDetectBeKilledListenerSet() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Listeners are called in the set's iteration order with the same flag; an exception from one
     * listener stops the ones after it.
     */
    public void onDetectBeKilled(boolean isBeKilled) {
        for (OnDetectBeKilledListener item : this) {
            item.onDetectBeKilled(isBeKilled);
        }
    }

}
