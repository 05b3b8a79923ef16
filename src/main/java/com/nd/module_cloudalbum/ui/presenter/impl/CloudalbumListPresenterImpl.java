/*
 * Loads an owner's albums and creates, renames and deletes albums, running each server call
 * through run and handing the results to the view. Every action first puts the view into a busy
 * state, loading for the list and pending for changes, and leaves it in onCompleted or onError.
 * All work joins one CompositeSubscription that onDestroy unsubscribes.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.AlbumService;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetAlbums;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumListPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads an owner's albums from the album server for the album list, and creates, renames and
 * deletes albums. Category 3 is the portrait album; category 2 albums (portfolios) are also handed
 * on as the special list shown above the grid.
 */
public class CloudalbumListPresenterImpl implements CloudalbumListPresenter {

    /**
     * Category value of portfolio albums, which are collected separately for the list shown above
     * the grid.
     */
    public static final int CATEGORY_PORTFOLIO = 2;

    /**
     * Category value of the portrait album, which can be left out of the list on request.
     */
    public static final int CATEGORY_PORTRAIT = 3;

    private final View mView;

    /**
     * Holds the subscriptions of every running call, so onDestroy can unsubscribe them together.
     */
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumListPresenterImpl(View view) {
        mView = view;
    }

    /**
     * Asks RxUtil for a usable composite before each add, then wraps the callable in an Observable
     * with RxUtil's schedulers. onNext is called before onCompleted, so the view gets its data
     * before its busy state ends.
     */
    private <T> void run(Callable<T> work, Subscriber<T> subscriber) {
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        mCompositeSubscription.add(Observable.fromCallable(work).compose(RxUtil.<T>applySchedulers()).subscribe(subscriber));
    }

    /**
     * Carries the results of one load from the callable to onNext: the kept albums, the portfolio
     * subset and the pilot albums.
     */
    private static final class AlbumLists {
        List<Album> albums = new ArrayList<>();
        List<Album> special = new ArrayList<>();
        List<PilotAlbumExt> pilotAlbums;
    }

    @Override
    public void getCloudalbumList(final boolean isOnlyNotAlbumPortrait) {
        mView.loading(true);
        run(new Callable<AlbumLists>() {
            @Override
            public AlbumLists call() throws Exception {
                AlbumLists lists = new AlbumLists();
                // The owner is read from the view on each call, so a load always uses the view's
                // current owner.
                ResultGetAlbums result = CloudalbumHttpApi.getAlbums(null, null, null, mView.getAlbumOwner());
                if (result != null && result.getItems() != null) {
                    for (Album album : result.getItems()) {
                        // If isOnlyNotAlbumPortrait is true, portrait albums are dropped from both
                        // the main list and the special list.
                        if (isOnlyNotAlbumPortrait && album.getCategory() == CATEGORY_PORTRAIT) {
                            continue;
                        }
                        lists.albums.add(album);
                        // Portfolio albums stay in the main list and are also copied into the
                        // special list.
                        if (album.getCategory() == CATEGORY_PORTFOLIO) {
                            lists.special.add(album);
                        }
                    }
                }
                // A failed pilot album request only makes the pilot list null. The album lists are
                // still delivered, and onError is not reached.
                try {
                    lists.pilotAlbums = AlbumService.getPilotAlbumList(null, true, true, mView.getAlbumOwner());
                } catch (Exception e) {
                    lists.pilotAlbums = null;
                }
                return lists;
            }
        }, new Subscriber<AlbumLists>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.toast(R.string.cloudalbum_get_album_list_failure);
            }

            @Override
            public void onNext(AlbumLists lists) {
                // The view receives the pilot list first, then the special list, then the full
                // album list.
                mView.setPilotAlbumExtList(lists.pilotAlbums);
                mView.setCategorySpecialAlbumList(lists.special);
                mView.setAlbumList(lists.albums);
            }
        });
    }

    @Override
    public void addAlbum(final String albumName) {
        mView.pending();
        run(new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                Album album = new Album();
                album.setTitle(albumName);
                // Only the title is set on the new album, and the server's returned album is what
                // the view adds.
                return CloudalbumHttpApi.createAlbum(album, mView.getAlbumOwner());
            }
        }, new Subscriber<Album>() {
            @Override
            public void onCompleted() {
                mView.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                mView.cleanPending();
                // The error message goes to the add dialog's tip, not to a toast.
                mView.setAddAlbumErrTip(e.getMessage());
            }

            @Override
            public void onNext(Album album) {
                mView.addAlbum(album);
                mView.toast(R.string.cloudalbum_add_album_success);
            }
        });
    }

    @Override
    public void editAlbum(final Album album, final String albumName, final Image albumCover) {
        mView.pending();
        run(new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                // A new Album carrying only the id, the new title and the cover is sent, so other
                // fields of the given album are not sent.
                Album send = new Album();
                send.setAlbumId(album.getAlbumId());
                send.setTitle(albumName);
                send.setImage(albumCover);
                return CloudalbumHttpApi.updateAlbum(send, mView.getAlbumOwner());
            }
        }, new Subscriber<Album>() {
            @Override
            public void onCompleted() {
                mView.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                mView.cleanPending();
                mView.setEditAlbumErrTip(e.getMessage());
            }

            @Override
            public void onNext(Album updated) {
                mView.updateAlbum(updated);
            }
        });
    }

    @Override
    public void deleteAlbum(final String albumId) {
        mView.pending();
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Success has no payload, so true is emitted to reach onNext. A failed delete
                // arrives as an exception in onError.
                CloudalbumHttpApi.deleteAlbum(albumId, mView.getAlbumOwner());
                return true;
            }
        }, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mView.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                mView.cleanPending();
                mView.errorToast(e.getMessage());
            }

            @Override
            public void onNext(Boolean done) {
                mView.setDeleteAlbum();
                mView.toast(R.string.cloudalbum_delete_success);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels every call still running, so no callback reaches the view after it is gone.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
