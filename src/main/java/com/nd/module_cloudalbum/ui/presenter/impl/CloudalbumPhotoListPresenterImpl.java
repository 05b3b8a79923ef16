/*
 * Loads an album's photos in pages of 30 from the server, keeping the offset of the next page
 * between calls. It also runs the album's interaction, praise, delete and rename requests. Each
 * request goes through run into one CompositeSubscription cancelled in onDestroy. Most callbacks
 * extend Result, which ends the view's loading state and toasts errors, and some override its
 * error handling.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.result.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoListPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the photos of an album page by page from the album server and runs the album's actions
 * (interactions, praise, delete, rename) for the photo list screen.
 */
public class CloudalbumPhotoListPresenterImpl implements CloudalbumPhotoListPresenter {

    /**
     * Page size sent to the server. A page shorter than this is treated as the last one.
     */
    public static final int PAGE_SIZE = 30;

    private final View mView;

    private CompositeSubscription mCompositeSubscription;

    /**
     * Offset of the next page. It is reset on every load that is not a load more.
     */
    private int mOffset;

    public CloudalbumPhotoListPresenterImpl(View view) {
        mView = view;
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    /**
     * Gets a usable composite from RxUtil before each add, then subscribes the callable with
     * RxUtil's schedulers.
     */
    private <T> void run(Callable<T> work, final Subscriber<T> subscriber) {
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        mCompositeSubscription.add(Observable.fromCallable(work).compose(RxUtil.<T>applySchedulers()).subscribe(subscriber));
    }

    /**
     * Shared callbacks: completion ends loading, and an error ends loading and toasts its message.
     * Subclasses supply onNext.
     */
    private abstract class Result<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
            mView.loading(false);
        }

        @Override
        public void onError(Throwable e) {
            mView.loading(false);
            mView.errorToast(e.getMessage());
        }
    }

    /** requestType is one of View.REQUEST_*: a load more asks for the next page, the others start again. */
    @Override
    public void getPhotoExtList(final int requestType, final boolean isPartialRefresh, final String albumId,
                                final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType) {
        // Any request type other than load more starts from offset 0 and replaces the list. A load
        // more continues from mOffset.
        final boolean isFirst = requestType != View.REQUEST_LOAD_MORE;
        final int offset = isFirst ? 0 : mOffset;
        mView.loading(true);
        run(new Callable<List<PhotoExt>>() {
            @Override
            public List<PhotoExt> call() throws Exception {
                ResultGetPhotoExts result = CloudalbumHttpApi.getPhotoExts(albumId, null, photosType, orderType,
                        offset, PAGE_SIZE, mView.getAlbumOwner());
                // A missing result or item list becomes an empty page, which onNext treats as the
                // last page.
                return result == null || result.getItems() == null ? new ArrayList<PhotoExt>() : result.getItems();
            }
        }, new Result<List<PhotoExt>>() {
            @Override
            public void onNext(List<PhotoExt> photoExts) {
                // For example, a first page of 30 sets mOffset to 30 and does not mark the end. A
                // following load more returning 12 sets mOffset to 42, and because 12 < 30 the
                // third argument is true.
                mOffset = offset + photoExts.size();
                mView.setPhotoExtList(photoExts, isFirst, photoExts.size() < PAGE_SIZE);
            }

            // Replaces the toast with the view's error view, so the view can tell a failed first
            // load from a failed load more.
            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.setErrorView(e.getMessage(), isFirst);
            }
        });
    }

    @Override
    public void patchAlbumInteractions(final String albumId) {
        run(new Callable<ResultPatchAlbumInteractions>() {
            @Override
            public ResultPatchAlbumInteractions call() throws Exception {
                return CloudalbumHttpApi.patchAlbumInteraction(albumId, mView.getAlbumOwner());
            }
        }, new Result<ResultPatchAlbumInteractions>() {
            @Override
            public void onNext(ResultPatchAlbumInteractions result) {
                // Only the first item is used. A null or empty result leaves the view unchanged.
                if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                    mView.setAlbumInteractions(result.getItems().get(0));
                }
            }
        });
    }

    @Override
    public void postPraise(final String albumId, final PraiseAction praiseAction, PhotoExt photoExt, final String praisePhotoId) {
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                CloudalbumHttpApi.praisePhoto(praisePhotoId, praiseAction, mView.getAlbumOwner());
                return true;
            }
        }, new Result<Boolean>() {
            @Override
            public void onNext(Boolean done) {
                // After a praise succeeds, the album's interactions are fetched again, so the view
                // shows the server's values.
                patchAlbumInteractions(albumId);
            }

            // Replaces the base handler: only a fixed praise-failed toast is shown.
            @Override
            public void onError(Throwable e) {
                mView.toast(R.string.cloudalbum_portrait_love_failed);
            }
        });
    }

    @Override
    public void downloadPhoto(PhotoExt photoExt) {
        mView.setDownloadDone(photoExt);
    }

    @Override
    public void multiDownloadPhoto(List<PhotoExt> photoExtList) {
        // Reports true whenever a list is given, including an empty one, and false for null.
        mView.setMultDownloadDone(photoExtList != null);
    }

    @Override
    public void multiDeletePhoto(final List<PhotoExt> photoExtList) {
        mView.pending(R.string.cloudalbum_loading);
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> ids = new ArrayList<>();
                for (PhotoExt photoExt : photoExtList) {
                    // Photos without a photo or a photo id are skipped, so the request can go out
                    // with fewer ids than photos selected, or none.
                    if (photoExt.getPhoto() != null && !TextUtils.isEmpty(photoExt.getPhoto().getPhotoId())) {
                        ids.add(photoExt.getPhoto().getPhotoId());
                    }
                }
                CloudalbumHttpApi.deletePhotos(ids, mView.getAlbumOwner());
                return true;
            }
        }, new Result<Boolean>() {
            @Override
            public void onNext(Boolean done) {
                // The pending state is cleared here as well as in the inherited onCompleted, so
                // the view sees cleanPending twice on success.
                mView.cleanPending();
                mView.setMultDeleteDone(true);
            }

            @Override
            public void onError(Throwable e) {
                mView.cleanPending();
                mView.setMultDeleteDone(false);
            }
        });
    }

    @Override
    public void deleteAlbum(final String albumId, int position) {
        mView.pending(R.string.cloudalbum_loading);
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                CloudalbumHttpApi.deleteAlbum(albumId, mView.getAlbumOwner());
                return true;
            }
        }, new Result<Boolean>() {
            @Override
            public void onNext(Boolean done) {
                mView.cleanPending();
                mView.setDeleteAlbum();
            }

            // A failed delete clears pending, then toasts the message; the base handler is not
            // called.
            @Override
            public void onError(Throwable e) {
                mView.cleanPending();
                mView.errorToast(e.getMessage());
            }
        });
    }

    @Override
    public void editAlbum(final Album album, final String albumName, final Image albumCover) {
        run(new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                Album send = new Album();
                send.setAlbumId(album.getAlbumId());
                send.setTitle(albumName);
                send.setImage(albumCover);
                return CloudalbumHttpApi.updateAlbum(send, mView.getAlbumOwner());
            }
        }, new Result<Album>() {
            @Override
            public void onNext(Album updated) {
                mView.updateAlbum(updated);
            }

            // A failed rename goes to the edit tip instead of a toast, and the base handler's
            // loading(false) is not called.
            @Override
            public void onError(Throwable e) {
                mView.setEditAlbumErrTip(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels every running request, so no callback reaches the view after the screen is
        // destroyed.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
