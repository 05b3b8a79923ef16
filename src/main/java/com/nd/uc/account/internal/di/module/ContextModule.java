/*
 * Dagger module that provides the application Context taken from the Context passed in.
 */
package com.nd.uc.account.internal.di.module;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class ContextModule {
    private Context mContext;

    public ContextModule(Context context) {
        // Throws NullPointerException when context is null. Storing the application Context means
        // the module does not keep a reference to the caller's own Context.
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    public Context getContext() {
        return mContext;
    }
}
