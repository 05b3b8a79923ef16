/*
 * Base class for repository handlers that turns a repository into downloadable resources. The
 * final query method delegates to queryResource, which subclasses implement. When a SysException
 * escapes wrapped in an UndeclaredThrowableException, query rethrows it as a DownloadException
 * with the same message, and any other wrapped cause is rethrown unchanged. Subclasses also get
 * two helpers: one probes candidate hosts in order and returns the first that answers with a 2xx
 * status, and the other adds a JSON-serialized value to a repository's JSON extra data.
 */
package com.nd.hy.android.lesson.core.download.base;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.exception.SysException;
import com.nd.hy.android.lesson.core.model.resource.VideoUrlItem;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsStudyRepositoryHandler extends AbsRepositoryHandler {
    @Override
    public final ResourceCreator query(ResourceRepository repository, long size) throws Exception {
        try {
            return queryResource(repository, size);
        } catch (UndeclaredThrowableException ex) {
            // Only the SysException cause is translated, and its message carries over, so callers
            // see a DownloadException instead of a reflection wrapper.
            if (ex.getCause() instanceof SysException) {
                throw new DownloadException(ex.getCause().getMessage());
            }
            throw ex;
        }
    }


    protected abstract ResourceCreator queryResource(ResourceRepository repository,long size) throws Exception;

    /**
     * 通过源地址和文件名，对可用地址进行侦测；如果侦测的地址都不可用，则抛出异常
     * @param urlItems 可用移动端地址列表
     * @param name 文件名
     * @throws DownloadException
     */
    protected String detectUrlValidity(List<VideoUrlItem> urlItems, final String name) throws DownloadException {
        // A null list skips probing and goes straight to the "Hosts Invalid" exception.
        if (urlItems != null) {
            for (VideoUrlItem urlItem : urlItems) {
                HttpURLConnection connection = null;
                try {
                    // The host string and the file name are joined with no separator, so a host
                    // needs its own trailing slash when the path requires one.
                    URL url = new URL(urlItem.getUrl() + name);
                    connection = (HttpURLConnection) url.openConnection();
                    // A 20,000 ms connect timeout applies to each host, so a list of three
                    // unreachable hosts can wait about 60 seconds to connect.
                    connection.setConnectTimeout(1000 * 20);
                    connection.setInstanceFollowRedirects(true);
                    // Requests the uncompressed body so the server does not apply gzip to the
                    // probe response.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    // Integer division maps 200 to 299 onto 2, so 206 passes while 404 (giving 4)
                    // does not. Redirects are followed first. The method returns the host, not the
                    // full probe URL.
                    if (connection.getResponseCode() / 100 == 2) {
                        return urlItem.getUrl();
                    }
                } catch (IOException e) {
                    // An I/O failure on one host is only logged, and the loop moves on to the next
                    // host.
                    e.printStackTrace();
                    Log.e("RepositoryHandler", e.getMessage());
                } finally {
                    // Runs on success, failure and early return alike, so each probe connection is
                    // released.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }
        throw new DownloadException("Hosts Invalid");
    }

    /**
     * 为资源库添加附加数据
     */
    protected String putExtraData(String extraData, String key, Object value) {
        try {
            JSONObject obj = new JSONObject(extraData);
            // The value is stored as a JSON string produced by the shared mapper, not as a nested
            // object.
            obj.put(key, DownloadHelper.getMapperInstance().writeValueAsString(value));
            extraData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // On a JSON or serialization error the input extra data is returned unchanged.
        return extraData;
    }
}
