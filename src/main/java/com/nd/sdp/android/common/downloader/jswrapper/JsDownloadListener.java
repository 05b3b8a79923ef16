/*
 * Fans the download manager's task events out to every registered page context. A page registers
 * with addNativeContext and keeps the returned id to remove itself later. Each event becomes a
 * JSON object holding an eventType of pause, complete, progress, cancel or error, the task id
 * under "url", and any extra fields.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes the download events to each page that registered (one callback id a page context).
 */
public class JsDownloadListener implements DownloadObserver.OnDownloadLisener {
    private final Context mContext;
    private final IDownloadManager mDownloadManager;
    /**
     * Keyed by a random id, so registering the same context twice gives two entries and the page
     * receives each event twice. The concurrent map lets pages register or leave while events are
     * being sent without breaking the loop in notifyAll.
     */
    private final Map<String, INativeContext> mNativeContexts = new ConcurrentHashMap<>();

    public JsDownloadListener(Context context, IDownloadManager downloadManager) {
        mContext = context;
        mDownloadManager = downloadManager;
    }

    /**
     * @return the callback id that the page passes back to unregister
     */
    public String addNativeContext(INativeContext nativeContext) {
        String callbackId = UUID.randomUUID().toString();
        mNativeContexts.put(callbackId, nativeContext);
        return callbackId;
    }

    public void removeNativeContext(String callbackId) {
        mNativeContexts.remove(callbackId);
    }

    @Override
    public void onPause(String taskId) {
        notifyAll(taskId, "pause", null);
    }

    @Override
    public void onComplete(String taskId) {
        notifyAll(taskId, "complete", null);
    }

    @Override
    public void onProgress(String taskId, long downloadSize, long totalSize) {
        JSONObject extra = new JSONObject();
        try {
            // Sent as current and total from downloadSize and totalSize. A failed put is ignored
            // and only leaves that field out of the event.
            extra.put("current", downloadSize);
            extra.put("total", totalSize);
        } catch (JSONException ignored) {
        }
        notifyAll(taskId, "progress", extra);
    }

    @Override
    public void onCancel(String taskId) {
        notifyAll(taskId, "cancel", null);
    }

    @Override
    public void onError(String taskId, int errorCode) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("code", errorCode);
        } catch (JSONException ignored) {
        }
        notifyAll(taskId, "error", extra);
    }

    private void notifyAll(String url, String eventType, JSONObject extra) {
        for (INativeContext nativeContext : mNativeContexts.values()) {
            try {
                // Each context gets its own copy of extra, rebuilt from its JSON text, with
                // eventType and url added. A JSON failure for one context reports "Native Error"
                // to that context only, and the loop goes on to the rest.
                JSONObject data = extra == null ? new JSONObject() : new JSONObject(extra.toString());
                data.put("eventType", eventType);
                data.put("url", url);
                nativeContext.notify(data);
            } catch (JSONException e) {
                nativeContext.fail("Native Error");
            }
        }
    }
}
