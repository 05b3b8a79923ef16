package com.nd.smartcan.datatransfer.assist;

import java.util.Map;

/**
 * Opens the stream of a remote file for a download task; requestPropertyHashMap carries request
 * headers such as "Range".
 */
public interface IDecodeFile {

    ContentLengthInputStream getStream(String url, Object extra, Map<String, Object> requestPropertyHashMap) throws Exception;
}
