// Stand-in for the net-disk UI's dagger graph (com.nd.android.sdp.netdisk.ui.dagger), absent from the sources: hands
// the application context and the signed-in user's id to the classes it injects.
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil_MembersInjector;

import javax.inject.Provider;

public final class AppComponent {

    private final Provider<Context> mContextProvider;
    private final Provider<Long> mUidProvider;

    AppComponent(final Context context, final long uid) {
        mContextProvider = new Provider<Context>() {
            @Override
            public Context get() {
                return context;
            }
        };
        mUidProvider = new Provider<Long>() {
            @Override
            public Long get() {
                return uid;
            }
        };
    }

    public void inject(LocalFileUtil localFileUtil) {
        LocalFileUtil_MembersInjector.create(mContextProvider, mUidProvider).injectMembers(localFileUtil);
    }
}
