/*
 * Shows a file favorite as a list row with a download or open button, and drives that file's
 * download from the row. favorite.state holds the step: -1 failed, 0 not loaded, 1 loaded, 2
 * loading, 3 paused. setData picks the matching handler, and each handler sets the state, the
 * progress and error views, the button text and its click action. A download click passes the
 * storage permission check, switches to loading and starts a DownloadTransmitter in doLoad, whose
 * callbacks move the row on to loaded or failed, or keep it paused.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.transmitters.download.DownloadTransmitter;
import com.nd.module_collections.sdk.transmitters.download.DownloadTransmitterException;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.PermissionUtil;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;
import com.nd.module_collections.ui.widget.ProgressLayout;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;

/**
 * Item:文件
 */
public class ListItemFile extends ListItemBase {

    /**
     * The download started last from this item. Pause acts on this download.
     */
    private DownloadTransmitter mThread;
    public ImageView ivFileImage;
    public MimeEllipsizeTextView tvContent;
    public TextView tvSize;
    public TextView tvFailed;
    public Button tvOpenDownload;
    public ProgressLayout pbDownloading;
    /**
     * Progress value at the last progress bar update. doLoad resets it to 0 for each new download,
     * so throttling starts afresh.
     */
    private long mLastUpdateProgressTransmitSize = 0;

    public ListItemFile(final Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater listItem = getLayoutInflater(context);

        listItem.inflate(R.layout.listitem_collections_file, this, true);

        ivFileImage = (ImageView) findViewById(R.id.iv_collections_item_fileimage);
        tvContent = (MimeEllipsizeTextView) findViewById(R.id.tv_collections_item_content);
        tvSize = (TextView) findViewById(R.id.tv_collections_item_size);
        tvFailed = (TextView) findViewById(R.id.tv_collections_item_downloadfailed);
        tvOpenDownload = (Button) findViewById(R.id.tv_collections_item_openordownload);
        pbDownloading = (ProgressLayout) findViewById(R.id.pb_collectionslist_item_downloading);

        super.initView(context);
    }

    @Override
    public void setData(final Favorite favorite, boolean isVisibleDivider, boolean isShowCheckBox) {
        super.setData(favorite,isVisibleDivider,isShowCheckBox);
        if (favorite.content != null) {

            tvContent.setEndMime(mFavorite.content.mime);
            tvContent.setText(mFavorite.content.title);
            tvSize.setText(CommonUtils.getSize(mFavorite.content.size));


            // The icon comes from the dentry id, turned into a URL by CsUrlUtils with 160, plus
            // the file title handed to FileIconManager.
            String id = Favorite.getDentryIdString(mFavorite);
            String url = CsUrlUtils.getImageNormalUrl(id ,160);
            FileIconManager.INSTANCE.setFileIcon(getContext(), false, url, mFavorite.content.title, ivFileImage, null, null);

            // States not listed here leave the button and progress views as they were set for any
            // earlier favorite.
            switch (favorite.state) {

                // No exception is at hand after a rebind, so the error text comes from
                // getDownloadError with null.
                case -1://加载失败
                    failedLoadHandle(favorite, null);
                    break;
                // State 0 is checked against the disk. A file already at LocalFileUtil's path
                // shows as loaded; a path that fails with IOException or does not exist shows as
                // not loaded.
                case 0: {//初始状态


                    File f = null;
                    try {
                        f = LocalFileUtil.getPath(getContext(), favorite);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final boolean isSdpDB = f != null && f.exists();


                    if (isSdpDB) {
                        loadedHandle(favorite);
                    } else {
                        unloadHandle(favorite);
                    }
                }
                break;
                case 2: {//加载中
                    loadingHandle(favorite);
                }
                break;
                case 1: {//加载完毕

                    loadedHandle(favorite);
                }
                break;
                case 3: {//加载暂停
                    pauseLoadHandle(favorite);
                }
                break;

            }

        }
    }

    /**
     * 暂停加载处理
     *
     * @param favorite
     */
    private void pauseLoadHandle(final Favorite favorite) {
        // The progress bar stays visible while paused, so the progress reached stays on screen.
        pbDownloading.setVisibility(View.VISIBLE);
        tvFailed.setVisibility(View.GONE);

        favorite.state = 3;

        tvOpenDownload.setText(R.string.collections_resume_download);
        tvOpenDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs doLoad again through the permission check, which creates a new
                // DownloadTransmitter.
                loadWithPermission(favorite);

            }
        });
    }

    /**
     * 加载失败处理
     *
     * @param favorite
     */
    private void failedLoadHandle(final Favorite favorite, Exception e) {
        pbDownloading.setVisibility(View.INVISIBLE);

        tvFailed.setVisibility(View.VISIBLE);
        tvFailed.setText(DownloadTransmitter.getDownloadError(getContext(), e));

        favorite.state = -1;

        tvOpenDownload.setText(R.string.collections_reload);
        tvOpenDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                loadWithPermission(favorite);

            }
        });
    }

    /**
     * 加载前的权限检测
     */
    private void loadWithPermission(final Favorite favorite) {
        // The work is handed to PermissionUtil with WRITE_EXTERNAL_STORAGE. In deal, loadingHandle
        // goes first, so the state is 2 and the button offers pause before doLoad starts the
        // transmitter.
        PermissionUtil.clickWithPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.DealEvent() {
                    @Override
                    public void deal() {
                        loadingHandle(favorite);

                        doLoad(favorite);
                    }
                });

    }


    /**
     * 加载完毕处理
     *
     * @param favorite
     */
    private void loadedHandle(final Favorite favorite) {
        tvFailed.setVisibility(View.GONE);
        pbDownloading.setVisibility(View.INVISIBLE);

        favorite.state = 1;

        tvOpenDownload.setText(R.string.collections_open);

        tvOpenDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening also goes through the storage permission check before LocalFileUtil
                // opens the local copy.
                PermissionUtil.clickWithPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.DealEvent() {
                        @Override
                        public void deal() {
                            LocalFileUtil.openFile(getContext(), favorite);
                        }
                    });

            }
        });
    }

    /**
     * 加载中处理
     *
     * @param favorite
     */
    private void loadingHandle(final Favorite favorite) {

        tvFailed.setVisibility(View.GONE);
        pbDownloading.setVisibility(View.VISIBLE);


        favorite.state = 2;

        tvOpenDownload.setText(R.string.collections_pause);
        tvOpenDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.clickWithPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.DealEvent() {
                    @Override
                    public void deal() {
                        // mThread is null if no download was started from this row instance, for
                        // example after binding a favorite already in state 2. The row then only
                        // shows paused.
                        if(mThread!= null) {
                            mThread.pause();
                        }

                        // pauseLoadHandle sets state 3. onNotifyPostExecute checks that state, so
                        // a download finishing after the pause does not mark the row loaded.
                        pauseLoadHandle(favorite);
                    }
                });
            }
        });
    }

    /**
     * 未加载处理
     *
     * @param favorite
     */
    private void unloadHandle(final Favorite favorite) {

        tvFailed.setVisibility(View.GONE);
        pbDownloading.setVisibility(View.INVISIBLE);

        favorite.state = 0;

        tvOpenDownload.setText(R.string.collections_download);
        tvOpenDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWithPermission(favorite);
            }
        });
    }


    private void doLoad(final Favorite favorite) {
        mLastUpdateProgressTransmitSize = 0;
        mThread = new DownloadTransmitter(getContext(), favorite, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

                // Updates are throttled to steps of at least total/40 since the last one. With
                // total 4000 the step is 100, so progress 250 from 0 updates the bar and sets val
                // to 100*250/4000 = 6.
                long len = progress - mLastUpdateProgressTransmitSize;
                // For a total under 40 the step is 0, so every callback updates the bar.
                if (len < total / 40) {
                    return;
                }

                mLastUpdateProgressTransmitSize = progress;

                // The multiply happens in long before the cast, so large totals do not overflow
                // int. The percentage is also stored in favorite.progress.
                int val = (int) (100 * progress / total);
                favorite.progress = val;
                pbDownloading.setProgress(val);
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {

                // A download paused by the user keeps its paused state and button even if this
                // callback still arrives.
                if (favorite.state == 3) {
                    return;
                }

                File f = null;
                try {
                    f = LocalFileUtil.getPath(getContext(), favorite);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean isSdpDB = f != null && f.exists();

                // The row moves to loaded only when the file now exists at LocalFileUtil's path.
                // Otherwise it stays in the loading state.
                if (isSdpDB) {
                    loadedHandle(favorite);
                }
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception exception) {

                // Pause and stop end the task with these exceptions. No error text or toast
                // appears for them, and the state stays as set elsewhere, such as 3 from the pause
                // button.
                if (exception instanceof TaskPauseException || exception instanceof TaskStopException) {
                    return;
                }

                failedLoadHandle(favorite, exception);
                ToastExceptionUtils.toastException(getContext(), exception);
            }
        });
        mThread.start();
        // The transmit listener is set after start. It reports DownloadTransmitterException
        // failures, which are handled like onNotifyPostFail failures, with the failed state and a
        // toast.
        mThread.setTransmitListener(new DownloadTransmitter.TransmitListener() {

            @Override
            public void onTransmitFailed(Favorite favorite, DownloadTransmitterException e) {

                // This uses the Favorite passed by the callback, which shadows the one bound to
                // the row.
                failedLoadHandle(favorite, e);
                ToastExceptionUtils.toastException(getContext(), e);


            }
        });
    }
}
