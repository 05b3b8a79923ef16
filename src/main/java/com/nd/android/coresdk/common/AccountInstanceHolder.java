/*
 * Holds singletons for one account, tagged with its uid. On clearing, it empties the live instance
 * map, then calls onDestroy on each Destroyable in the given snapshot, in place of the base
 * Clearable pass.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;
import android.util.Log;

import com.nd.android.coresdk.common.singleInstanceInterface.Destroyable;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;

import java.util.Map;

@Keep
public class AccountInstanceHolder extends InstanceHolder
{

    private long mUid;

    AccountInstanceHolder(long pUid) {
        super();
        mUid = pUid;
    }

    long getUid(){
        return mUid;
    }

    @Override
    protected void startClear(Map<Class<? extends SingleInstantiatable>, Object> pTemp){
        // Emptying the live map first means a later get builds a fresh instance rather than
        // returning one that is about to be destroyed.
        mInstanceMap.clear();
        for (Map.Entry<Class<? extends SingleInstantiatable>, Object> entry : pTemp.entrySet()) {
            Object object = entry.getValue();
            if (object instanceof Destroyable) {
                Log.d(TAG, "destroy: "+object);
                ((Destroyable) object).onDestroy();
            }
        }
    }

}
