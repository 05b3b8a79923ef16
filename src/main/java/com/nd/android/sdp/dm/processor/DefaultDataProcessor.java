/*
 * Downloads a URL into a local file, resuming after any bytes the file already holds. processData
 * chooses the downloader class and adds a Range header when the file exists. It then creates the
 * downloader and passes its stream, content length and the existing file length to
 * StreamDownloadUtils.copyStreamToFile. Progress goes to the listener only while it is not
 * canceled.
 */
package com.nd.android.sdp.dm.processor;

import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.utils.StreamDownloadUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DefaultDataProcessor implements DataProcessor {

    /**
     * Mutable static default used whenever a caller passes a null downloader class, so reassigning
     * it changes every later call.
     */
    public static Class<? extends Downloader> defaultDownloaderClass = BaseDownloader.class;

    public DefaultDataProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean processData(String url, File file,
            Class<? extends Downloader> downloadClazz,
            Map<String, String> requestHeaders,
            final DataProcessorListener listener) throws Throwable {
        if (downloadClazz == null) {
            downloadClazz = defaultDownloaderClass;
        }

        long fileSize = 0;
        // Resume from the end of an existing partial file
        if (file.exists()) {
            fileSize = file.length();
            // A null header map is replaced so the Range header can be added; a non-null map from
            // the caller is modified in place.
            if(requestHeaders == null){
                requestHeaders = new HashMap<String, String>();
            }
            // For example, a 5000-byte partial file produces "bytes=5000-", which asks for
            // everything from offset 5000 onward.
            requestHeaders.put("Range", "bytes=" + String.valueOf(fileSize) + "-");
        }

        // The class must be instantiable through a no-argument constructor; any failure propagates
        // out as the declared Throwable.
        final Downloader downloader = downloadClazz.newInstance();
        // Arguments are evaluated left to right, so getStream runs before getContentLength is
        // read.
        return StreamDownloadUtils.copyStreamToFile(downloader.getStream(url, requestHeaders), file,
                102400, fileSize, downloader.getContentLength(), new StreamDownloadUtils.ProgressCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onProgress(long curSize, long totalSize) {
                        // The return value is the inverse of the cancel flag, and progress is
                        // forwarded only while not canceled.
                        boolean canceled = listener.isCanceled();
                        if(!canceled){
                            listener.onNotifyProgress(curSize, totalSize);
                        }
                        return !canceled;
                    }
                });
    }

}
