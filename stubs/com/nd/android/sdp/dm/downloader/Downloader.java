// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): opens the stream of a url to download.
package com.nd.android.sdp.dm.downloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface Downloader {
    /**
     * Requests the url with the headers (a Range header resumes); throws when the server refuses.
     */
    InputStream getStream(String url, Map<String, String> requestHeaders) throws IOException;

    /**
     * The length of the body of the last request, -1 when the server didn't say.
     */
    long getContentLength();
}
