/*
 * Creates DownloaderJsInterface instances. The Context overload initializes the shared
 * DownloadManager with that context, then injects through a newly built Dagger component. The
 * component overload skips that initialization and uses the component passed in, for tests.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.sdp.imapp.fix.Hack;

public class DownloaderJsInterfaceFactory {
    public DownloaderJsInterfaceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DownloaderJsInterface getDownloaderJsInterface(Context context) {
        DownloadManager.INSTANCE.init(context);

        return new DownloaderJsInterface(DaggerDownloaderJIComponent.builder()
                .downloaderJIModule(new DownloaderJIModule())
                .build());
    }

    @VisibleForTesting
    public static DownloaderJsInterface getDownloaderJsInterface(DownloaderJIComponent component){
        return new DownloaderJsInterface(component);
    }
}
