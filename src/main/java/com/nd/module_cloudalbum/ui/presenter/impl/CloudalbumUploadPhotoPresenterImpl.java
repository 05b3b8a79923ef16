/*
 * Runs the cloud album screen's album and photo work in the background and reports the results to
 * a View. Each public method wraps one blocking service call in an RxJava Observable, applies
 * RxUtil.applySchedulers, and subscribes a Subscriber that turns results into View calls such as
 * pending, cleanPending, toasts and callbacks. Every subscription goes into one shared
 * CompositeSubscription, which onDestroy unsubscribes. The field mTmpImgPath links the calls: the
 * pilot album upload writes the compressed image path there, getSession pairs it with the session,
 * and deleteTmpImgFile removes that file. Most methods show a pending state before starting and
 * clear it on success or failure.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.session.Session;
import com.nd.module_cloudalbum.sdk.bean.session.SessionAndScalePath;
import com.nd.module_cloudalbum.sdk.constant.exceptions.UploadPhotoException;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheManager;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumPhotoCacheDao;
import com.nd.module_cloudalbum.sdk.album.AlbumService;
import com.nd.module_cloudalbum.sdk.album.PhotoOperator;
import com.nd.module_cloudalbum.sdk.album.SessionManager2;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumUploadPhotoPresenter;
import com.nd.module_cloudalbum.ui.util.BitmapUtils;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.FileUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no album data of its own except the last loaded list and the temporary image path; every
 * result is pushed to the View given at construction.
 */
public class CloudalbumUploadPhotoPresenterImpl implements CloudalbumUploadPhotoPresenter {

    private static final String TAG = "UploadPhotoPresenter";
    /**
     * Receives every callback and also supplies the album owner and photo task, which are read
     * inside the Observable bodies, off the thread that subscribed.
     */
    private final View pView;
    /**
     * Collects each subscription so that onDestroy can unsubscribe from all in-flight work at
     * once.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Written on the worker thread by the pilot album upload, read by getSession, and set to null
     * in onDestroy. An empty or null value means no compressed copy exists, so the original path
     * is used.
     */
    private String mTmpImgPath; // 预置相册上传用到的临时图片
    /**
     * The same list instance is reused on every load and handed to receiveAlbumListForUpload, so
     * the View holds a reference that the next load clears and refills.
     */
    private final ArrayList<Album> albumList = new ArrayList<>();

    public CloudalbumUploadPhotoPresenterImpl(View view) {
        pView = view;
        // The container comes from RxUtil before any method can add a subscription to it.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void addAlbum(final String albumName) {
        // The pending state set here is cleared either in handleAlbum after success or in onError.
        pView.pending(R.string.cloudalbum_loading);

        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    // Only ResourceException is caught, so the created album is emitted once and
                    // any other exception from createAlbum is not routed through this catch.
                    subscriber.onNext(AlbumService.createAlbum(albumName, 0, pView.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.w(TAG, "addAlbum Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Album> applySchedulers()).subscribe(new Subscriber<Album>() {

            // A plain helper of the anonymous subscriber that onNext calls; it clears pending
            // before it hands the new album to the View.
            public void handleAlbum(Album album) {
                pView.cleanPending();
                pView.addAlbum(album);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                pView.cleanPending();
                //提示添加相册失败
                String errMsg = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_add_album_failure);
                pView.setAddAlbumErrTip(errMsg);
            }

            @Override
            public void onNext(Album album) {
                handleAlbum(album);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void addAlbumForPilot(final String albumName, final String pilotAlbumId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {

                try {
                    // Creates the real album that backs a pilot album. The result may be null, and
                    // it is still emitted, so the View then receives addAlbumForPilot(null).
                    Album realAlbum = AlbumService.createPilotAlbum(albumName, pilotAlbumId, 4, pView.getAlbumOwner());
                    if (null != realAlbum) {
                        Log.i("云相册", "预置相册 创建对应的实体相册 成功，pilotAlbumId-->" + pilotAlbumId + " , albumId-->" +  realAlbum.getAlbumId());
                    } else {
                        Log.i("云相册", "预置相册 创建对应的实体相册 为空，pilotAlbumId-->" + pilotAlbumId);
                    }
                    subscriber.onNext(realAlbum);
                } catch (ResourceException e) {
                    Log.w(TAG, "addAlbumForPilot Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Album> applySchedulers()).subscribe(new Subscriber<Album>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                pView.cleanPending();
                // A server rejection whose extra error code marks the name as containing a
                // censored word gets its own toast, and the method returns without calling
                // addAlbumForPilot.
                if (e instanceof ResourceException) {
                    ResourceException resourceException = (ResourceException) e;
                    ExtraErrorInfo extraErrorInfo = resourceException.getExtraErrorInfo();
                    if (null != extraErrorInfo && extraErrorInfo.getCode().equals("SDKCENSOR/CONTAIN_HARMONY_WORD")) {
                        pView.errorToast(R.string.cloudalbum_censor_request_content_error);
                        return;
                    }
                }
                // Any other failure reaches the View in the same way as a null album, as
                // addAlbumForPilot(null).
                pView.addAlbumForPilot(null);
            }

            @Override
            public void onNext(Album album) {
                handlePilotAlbum(album);
            }

            public void handlePilotAlbum(Album album) {
                pView.cleanPending();
                pView.addAlbumForPilot(album);
            }
        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getCloudalbumList(final boolean forceRefresh) {
        pView.pending(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                try {
                    AlbumOwner albumOwner = pView.getAlbumOwner();
                    List<String> albumIds = new ArrayList<String>();
                    // The request asks for exactly two album ids, the strings "0" and "1".
                    // forceRefresh is passed through to AlbumService unchanged.
                    albumIds.add(String.valueOf(0));
                    albumIds.add(String.valueOf(1));
                    subscriber.onNext(AlbumService.getAlbumsByIds(albumIds, albumOwner, forceRefresh));
                } catch (Exception e) {
                    Log.w(TAG, "getCloudalbumList Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<List<Album>> applySchedulers()).subscribe(new Subscriber<List<Album>>() {

            // Only fills the field and does not notify the View. For example, a null or empty
            // result leaves albumList empty, and onCompleted then passes that empty list on.
            public void handleAlbumList(List<Album> albumList1) {
                albumList.clear();
                if (null != albumList1 && !albumList1.isEmpty()) {
                    // The field is cleared first, so each call holds only the albums of its own
                    // load.
                    albumList.addAll(albumList1);
                }
            }

            @Override
            public void onCompleted() {
                // The View is told in onCompleted rather than in onNext, so it sees the list only
                // after handleAlbumList has finished refilling it.
                pView.cleanPending();
                pView.receiveAlbumListForUpload(albumList);
            }

            @Override
            public void onError(Throwable e) {
                pView.cleanPending();
                String errMsg = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_get_album_list_failure);
                pView.toast(errMsg);
            }

            @Override
            public void onNext(List<Album> album) {
                handleAlbumList(album);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getSession(final String imagePath) {
        pView.pending(R.string.cloudalbum_uploading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<SessionAndScalePath>() {
            @Override
            public void call(Subscriber<? super SessionAndScalePath> subscriber) {
                try {
                    // Pairs the current session with mTmpImgPath. That path is whatever the last
                    // pilot upload left, or null if there was none or after onDestroy.
                    Session session = SessionManager2.getInstance().getSession();
                    subscriber.onNext(new SessionAndScalePath(session, mTmpImgPath));
                } catch (DaoException e) {
                    Log.w(TAG, "getSession Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<SessionAndScalePath> applySchedulers()).subscribe(new Subscriber<SessionAndScalePath>() {

            // Success does not clear pending here; gotSession receives the session while the
            // uploading state is still shown.
            public void handleSession(SessionAndScalePath sessionAndScalePath) {
                pView.gotSession(sessionAndScalePath);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                pView.cleanPending();
                String errMsg = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_upload_photo_failure);
                pView.errorToast(errMsg);
            }

            @Override
            public void onNext(SessionAndScalePath album) {
                handleSession(album);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the collected subscriptions through RxUtil and forgets the temporary path,
        // so a later getSession would pair it as null.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
        mTmpImgPath = null;
    }

    @Override
    public void uploadPhoto(final Dentry dentry, final String name, final String description, final String albumId, final String imagePath) {
        pView.pending(R.string.cloudalbum_uploading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                try {
                    // Saves a photo record for content that was already uploaded as a dentry, tied
                    // to the given album and to the View's owner and task.
                    Photo photo = PhotoOperator.saveUploadedPhoto(dentry, name, description, albumId, imagePath, pView.getAlbumOwner(), pView.getPhotoTask());
                    if (null != photo) {
                        // After a save succeeds, the album cache and the photo cache of the
                        // photo's own album are both cleared, so later reads do not serve lists
                        // that lack the new photo.
                        AlbumCacheManager.getInstance().clear();
                        String photoAlbumId = photo.getAlbumId();
                        AlbumPhotoCacheDao albumPhotoCacheDao = new AlbumPhotoCacheDao(photoAlbumId);
                        if (null != albumPhotoCacheDao) {
                            albumPhotoCacheDao.clear();
                        }
                    }
                    subscriber.onNext(photo);
                } catch (ResourceException e) {
                    Log.w(TAG, "uploadPhoto ResourceException: ", e);
                    subscriber.onError(e);
                } catch (DaoException e) {
                    // This is reported as a failure, so onError clears pending and shows the
                    // upload failure toast.
                    Log.w(TAG, "uploadPhoto DaoException: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Photo> applySchedulers()).subscribe(new Subscriber<Photo>() {

            // closeView receives whatever onNext emitted, which includes null when
            // saveUploadedPhoto returned null.
            public void handlePhoto(Photo photo) {
                pView.cleanPending();
                pView.closeView(photo);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                pView.cleanPending();
                String errMsg = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_upload_photo_failure);
                pView.errorToast(errMsg);
            }

            @Override
            public void onNext(Photo photo) {
                handlePhoto(photo);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void uploadPhoto(final String pilotAlbumId, final String localPath, final String photoName, final String photoDes, final boolean isUseSysAlbum) {
        Log.i("Morgan", "预置相册 准备上传到预置相册，UploadPhotoPresenter, albumId-->" + pilotAlbumId);

        pView.pending(R.string.cloudalbum_uploading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                try {

                    // The compressed copy's path is stored in the field rather than a local
                    // variable, so the subscriber can delete that file after the upload finishes
                    // or fails.
                    mTmpImgPath = BitmapUtils.compressImageByPixel(AppFactory.instance().getApplicationContext() ,localPath, isUseSysAlbum);
                    // For example, if compression returns an empty string, localPath is uploaded
                    // as it is.
                    String imagePath = TextUtils.isEmpty(mTmpImgPath) ? localPath : mTmpImgPath;

                    Photo photo = PhotoOperator.uploadLocalPhoto(pilotAlbumId, imagePath, photoName, photoDes, pView.getAlbumOwner(), pView.getPhotoTask());
                    // A null result from uploadLocalPhoto goes to the failure path, so onError
                    // deletes the temporary file and shows the upload failure toast.
                    if (null == photo) {
                        subscriber.onError(null);
                    } else {
                        // Clears the caches in the same way as the other uploadPhoto, using the
                        // album id that the returned photo reports.
                        AlbumCacheManager.getInstance().clear();
                        String albumId = photo.getAlbumId();
                        AlbumPhotoCacheDao albumPhotoCacheDao = new AlbumPhotoCacheDao(albumId);
                        if (null != albumPhotoCacheDao) {
                            albumPhotoCacheDao.clear();
                        }
                        subscriber.onNext(photo);
                    }
                } catch (ResourceException e) {
                    Log.w(TAG, "uploadPhoto ResourceException: ", e);
                    subscriber.onError(e);
                } catch (DaoException e) {
                    Log.w(TAG, "uploadPhoto DaoException: ", e);
                    // A DaoException with status 400 is not treated as a failure. It emits null,
                    // which handleUploadedPhoto turns into firstUpload; all other statuses go to
                    // onError.
                    if(e.getStatus().getCode() == 400){
                        subscriber.onNext(null);
                    }else {
                        subscriber.onError(e);
                    }
                } catch (UploadPhotoException e) {
                    subscriber.onError(e);
                }
            }
        }).compose(RxUtil.<Photo> applySchedulers()).subscribe(new Subscriber<Photo>() {

            // A null photo, which comes only from the 400 case, calls firstUpload and leaves both
            // the pending state and the temporary file in place. A real photo removes the
            // temporary file, clears pending and closes the view.
            public void handleUploadedPhoto(Photo photo) {
                if(null == photo){
                    pView.firstUpload();
                }else {
                    deleteTmpImgFile();
                    pView.cleanPending();
                    pView.closeView(photo);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The temporary file is removed on every failure, and the toast always uses the
                // fixed upload failure string instead of a message taken from the exception.
                deleteTmpImgFile();
                pView.errorToast(R.string.cloudalbum_upload_photo_failure);
                pView.cleanPending();
            }

            @Override
            public void onNext(Photo photo) {
                handleUploadedPhoto(photo);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Deletes the file named by mTmpImgPath but leaves the field set, so a later getSession still
     * pairs that path.
     */
    private void deleteTmpImgFile() {
        FileUtil.deleteFile(mTmpImgPath);
    }
}
