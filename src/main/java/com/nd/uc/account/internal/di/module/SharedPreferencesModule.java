/*
 * Dagger module supplying one SharedPreferencesUtil per CommonScope component, built from the
 * Context that ContextModule provides.
 */
package com.nd.uc.account.internal.di.module;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.uc.account.internal.di.interfaces.CommonScope;

import dagger.Provides;

@dagger.Module(includes = ContextModule.class)
public class SharedPreferencesModule {

    public SharedPreferencesModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CommonScope
    @Provides
    SharedPreferencesUtil getSharedPreferences(Context context) {
        // The store name is fixed, so every instance built here works on the same named store.
        return new SharedPreferencesUtil(context, "NDUC_SP_DATA");
    }
}
