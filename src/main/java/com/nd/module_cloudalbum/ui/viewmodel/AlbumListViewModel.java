/*
 * Uploads a list of local picture files into the first album of one fixed type found for the
 * current owner, refreshes and syncs album data, and reports the outcome through a LiveData. The
 * work runs on an RxJava io thread and the result is delivered on the main thread. Each call posts
 * one ErrorResult to mUploadPictureResponse, built either from the list the uploader returns or
 * from the thrown error.
 */
package com.nd.module_cloudalbum.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.BasicViewModel;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.domain.album.AlbumQuery;
import com.nd.module_cloudalbum.sdk.domain.album.PictureUploader;
import com.nd.module_cloudalbum.sdk.http.album.sync.AlbumRefreshTask;
import com.nd.module_cloudalbum.sdk.http.album.sync.AlbumSyncTask;
import com.nd.smartcan.frame.exception.DaoException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumListViewModel extends BasicViewModel {
    /**
     * 上传图片结果通知
     */
    public MutableLiveData<ErrorResult> mUploadPictureResponse = new MutableLiveData<>();

    private static final String TAG = "AlbumListViewModel";



    public AlbumListViewModel(@NonNull final Application application) {
        super(application);
    }


    /**
     * 上传图片
     * @param picturesToUpload 待上传图片文件列表
     */
    @SuppressLint("CheckResult")
    public void uploadPictures(final boolean fromCapture, final ArrayList<String> picturesToUpload) {
        Observable.create((final ObservableEmitter<ArrayList<String>> e) -> {
            final AlbumOwner albumOwner = getAlbumOwner();
            final List<String> typeList = new ArrayList<>();
            typeList.add(String.valueOf(1));
            // Only albums of type "1" for this owner and business context are considered.
            final List<Album> albumList = AlbumQuery.queryAlbums(typeList, albumOwner, true, mBizContextId);
            // A null or empty album list throws a DaoException with code 500 and a localized
            // message. Because this happens inside Observable.create, RxJava routes it to the
            // error consumer, which logs it and posts instance(t).
            if (null == albumList || 0 == albumList.size()) {
                throw new DaoException(500, getResources().getString(R.string.cloudalbum_err_load_album_failure));
            }
            // When several albums match, only the first one receives the uploads.
            final String albumId = albumList.get(0).getAlbumId();
            // The returned list is what the success consumer wraps in an ErrorResult.
            final ArrayList<String> failList = PictureUploader.uploadPictures(albumId, picturesToUpload, fromCapture, albumOwner, null, mBizContextId);
            // Refresh and sync run whenever there was input, even if every upload failed, so the
            // album list and this album's content are reloaded after any attempt. A null or empty
            // input skips them. The general refresh runs before the sync of the target album.
            if (null != picturesToUpload && !picturesToUpload.isEmpty()) {
                // 同步数据
                final AlbumRefreshTask albumRefreshTask = new AlbumRefreshTask(mBizContextId);
                albumRefreshTask.refresh();
                final AlbumSyncTask albumSyncTask = new AlbumSyncTask(albumId, mBizContextId);
                if (null != albumSyncTask) {
                    albumSyncTask.sync();
                }
            }
            e.onNext(failList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (success) -> {
                    // setValue is valid here only because this consumer runs on the main thread.
                    mUploadPictureResponse.setValue(new ErrorResult(success));
                },
                (Throwable t) -> {
                    Log.e(TAG,"Upload photo fail.", t);
                    mUploadPictureResponse.setValue(instance(t));
                }
        );
    }
}
