/*
 * Starts a content-service download of one favorite's file into the local path that LocalFileUtil
 * chooses, and keeps the returned task id so the download can be paused. Progress goes to the
 * IDataProcessListener given at construction. A failure before the task starts marks the favorite
 * STATE_DOWNLOAD_FAILED and reaches the optional TransmitListener. That listener must be set
 * before start to hear such failures.
 */
package com.nd.module_collections.sdk.transmitters.download;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.transmitters.TransmitDaoManager;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.util.UUID;

/**
 * Downloads a favorite's file from the content service to its local path (LocalFileUtil); can be
 * paused.
 */
public class DownloadTransmitter {

    public interface TransmitListener {
        void onTransmitFailed(Favorite favorite, DownloadTransmitterException e);
    }

    private final Context mContext;
    private final Favorite mFavorite;
    private final IDataProcessListener mListener;
    private TransmitListener mTransmitListener;
    /**
     * Null until start hands a download to TransmitDaoManager; pause relies on it.
     */
    private String mTaskId;

    public DownloadTransmitter(Context context, Favorite favorite, IDataProcessListener listener) {
        mContext = context.getApplicationContext();
        mFavorite = favorite;
        mListener = listener;
    }

    public void setTransmitListener(TransmitListener listener) {
        mTransmitListener = listener;
    }

    public void start() {
        try {
            // A favorite without a dentry id has nothing to download, so it fails at once.
            UUID dentryId = Favorite.getDentryId(mFavorite);
            if (dentryId == null) {
                throw new DownloadTransmitterException("The favorite has no file");
            }
            File file = LocalFileUtil.getPath(mContext, mFavorite);
            mTaskId = TransmitDaoManager.doDownload(file.getAbsolutePath(), dentryId, "", mListener);
        } catch (DownloadTransmitterException e) {
            fail(e);
        } catch (Exception e) {
            // Any other exception, such as an IOException when the local folder cannot be created,
            // is wrapped so the listener always receives one exception type.
            fail(new DownloadTransmitterException(e.getMessage(), e));
        }
    }

    private void fail(DownloadTransmitterException e) {
        mFavorite.state = TransmitDaoManager.STATE_DOWNLOAD_FAILED;
        if (mTransmitListener != null) {
            mTransmitListener.onTransmitFailed(mFavorite, e);
        }
    }

    public boolean pause() {
        // Returns false without calling TransmitDaoManager when no task was started.
        return !TextUtils.isEmpty(mTaskId) && TransmitDaoManager.pauseTransmit(mTaskId);
    }

    /** The text telling the user why the download failed. */
    public static String getDownloadError(Context context, Exception e) {
        // Uses the reason string filled with the message when there is one, and the generic
        // failure string otherwise.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return context.getString(R.string.collections_download_failed_reason, e.getMessage());
        }
        return context.getString(R.string.collections_download_failed);
    }
}
