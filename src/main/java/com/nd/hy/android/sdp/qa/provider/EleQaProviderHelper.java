/*
 * Turns a provider's notify-based reply into a one-shot callback. getStringValueByNotify registers
 * an observer for the query key and then calls getString to trigger the work. On the first change
 * for that key, the observer removes itself and hands the value to the callback. Registration
 * comes first so that a reply delivered synchronously inside getString is not missed.
 */
package com.nd.hy.android.sdp.qa.provider;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public class EleQaProviderHelper {
    private EleQaProviderHelper(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String LOG_TAG = "EleQaProviderHelper";

    public final static void getStringValueByNotify(final IKvDataProvider iKvDataProvider, final String query, final Callback callback){
        // A null provider or an empty query returns at once, and the callback is never invoked.
        if(null == iKvDataProvider||TextUtils.isEmpty(query)) {
            return;
        }
        final IKvDataObserver iKvDataObserver = new IKvDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                // Changes for other keys are ignored and leave the observer registered.
                if(query.equals(key)){
                    iKvDataProvider.removeObserver(this);
                    Log.i(LOG_TAG, "getStringByNotify :: query-->" + query + " :: value-->" + value);
                    if(null!=callback){
                        callback.onChange(value);
                    }
                }
            }
        };
        iKvDataProvider.addObserver(query, iKvDataObserver);
        iKvDataProvider.getString(query);
    }

    public interface Callback{
        void onChange(String value);
    }

}
