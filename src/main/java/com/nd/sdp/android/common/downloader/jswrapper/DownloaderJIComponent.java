/*
 * Declares the injection entry point for DownloaderJsInterface, with its providers taken from
 * DownloaderJIModule.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DownloaderJIModule.class)
public interface DownloaderJIComponent {
    void inject(DownloaderJsInterface downloaderJsInterface);
}
