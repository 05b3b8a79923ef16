package com.nd.android.sdp.dm.processor;

import com.nd.android.sdp.dm.downloader.Downloader;

import java.io.File;
import java.util.Map;

/**
 * Fetches a url into a file; answers whether the whole file arrived (false: canceled on the way).
 */
public interface DataProcessor {
    boolean processData(String url, File file, Class<? extends Downloader> downloadClazz,
                        Map<String, String> requestHeaders, DataProcessorListener listener) throws Throwable;
}
