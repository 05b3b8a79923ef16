/*
 * Links download status events back into the update chain. intercept keeps the chain and registers
 * itself with DownloadObsManager under TAG without calling execute, so the chain waits there until
 * a status arrives. A finished download resumes the kept chain with its request. A failure clears
 * every tracked download and reports OTHER_ERROR to the request's listener, and DOWNLOAD_DESTROY
 * unregisters and drops the chain.
 */
package com.nd.android.common.update.interceptor;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;

import java.util.Map;

/**
 * 观察下载：记录正在下载的地址，下载完成后把流程交给下一环（合并增量包），失败时通知监听者
 */
public class DownloadsInterceptor implements UpdateInterceptor, IDownProgressObserver {
    private static final String TAG = "DownloadsInterceptor";

    /**
     * Chain saved by intercept for the later callbacks; it is null before intercept runs and after
     * DOWNLOAD_DESTROY, which is why each use checks it.
     */
    private Chain mChain;

    @Override
    public void intercept(Chain chain) {
        mChain = chain;
        DownloadObsManager.getInstance().addObserver(TAG, this);
    }

    @Override
    public void updateDownloadStatus(ChainState.DownStatus status, Map<String, Object> extras) {
        Object url = extras == null ? null : extras.get(DownloadManager.RETRYMSG_URL);
        switch (status) {
            case DOWNLOAD_BEGIN:
                // String.valueOf turns a missing URL into the text "null" rather than failing,
                // both here and in the remove below.
                DownloadEntityMgr.instance().add(String.valueOf(url));
                AppUpdate.instance().setLastDownFileTime(System.currentTimeMillis());
                break;
            case DOWNLOAD_FINISH:
                DownloadEntityMgr.instance().remove(String.valueOf(url));
                if (mChain != null) {
                    mChain.execute(mChain.request());
                }
                break;
            case DOWNLOAD_FAILED:
                // Clears every tracked URL, not just this one, so ShouldCheckInterceptor no longer
                // sees a download in progress.
                DownloadEntityMgr.instance().removeAll();
                IAppUpdateListener listener = mChain == null ? null : mChain.request().appUpdateListener();
                if (listener != null) {
                    Object reason = extras == null ? null : extras.get("DownloadFailedResult");
                    listener.onAppUpdateFailed(reason == null ? "" : reason.toString(), IAppUpdateListener.OTHER_ERROR);
                }
                break;
            case DOWNLOAD_DESTROY:
                DownloadObsManager.getInstance().removeObserver(TAG);
                mChain = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void updateProgress(int progress) {
    }
}
