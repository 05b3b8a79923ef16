/*
 * Hands out one shared UCUserCacheManagerInterface, created lazily as a UCUserCacheManagerImpl the
 * first time getInstance is called and reused by every later call.
 */
package com.nd.uc.ucsdkadapter.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.ucsdkadapter.UCUserCacheManagerInterface;
import com.nd.uc.ucsdkadapter.impl.uc.UCUserCacheManagerImpl;

public class UCUserCacheManager 
{

    private static final String TAG = "UCUserCacheManager";
    volatile private static UCUserCacheManagerInterface sInstanceUc;
    volatile private static UCUserCacheManagerInterface sInstanceAuth;

    public UCUserCacheManager()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCUserCacheManagerInterface getInstance()
    {
        return getInstanceUc();
    }

    private static UCUserCacheManagerInterface getInstanceUc()
    {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one; volatile makes
        // the finished object visible to other threads.
        if (sInstanceUc == null) {
            synchronized (UCUserCacheManager.class) {
                if (sInstanceUc == null) {
                    sInstanceUc = new UCUserCacheManagerImpl();
                }
            }
        }

        return sInstanceUc;
    }

}
