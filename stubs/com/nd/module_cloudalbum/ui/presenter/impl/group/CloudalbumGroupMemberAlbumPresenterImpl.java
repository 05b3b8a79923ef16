// Stand-in for the cloud album's group member album presenter (com.nd.module_cloudalbum.ui.presenter.impl.group):
// pages through the group members' albums on the album server.
package com.nd.module_cloudalbum.ui.presenter.impl.group;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetAlbums;
import com.nd.module_cloudalbum.ui.presenter.group.CloudalbumGroupMemberAlbumPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CloudalbumGroupMemberAlbumPresenterImpl implements CloudalbumGroupMemberAlbumPresenter {

    private static final int PAGE_SIZE = 20;

    private final View mView;

    private Subscription mSubscription;

    public CloudalbumGroupMemberAlbumPresenterImpl(View view) {
        mView = view;
    }

    private void load(final List<Album> albums, final boolean isRefresh) {
        final int offset = isRefresh ? 0 : albums.size();
        mView.loading(true);
        mSubscription = Observable.fromCallable(new Callable<List<Album>>() {
            @Override
            public List<Album> call() throws Exception {
                ResultGetAlbums result = CloudalbumHttpApi.getMemberAlbums(offset, PAGE_SIZE, mView.getAlbumOwner());
                return result == null || result.getItems() == null ? new ArrayList<Album>() : result.getItems();
            }
        }).compose(RxUtil.<List<Album>>applySchedulers()).subscribe(new Subscriber<List<Album>>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.errorToast(e.getMessage());
            }

            @Override
            public void onNext(List<Album> page) {
                if (isRefresh) {
                    albums.clear();
                }
                albums.addAll(page);
                mView.setAlbumList(albums, isRefresh);
            }
        });
    }

    @Override
    public void refreshAlbumList(List<Album> albums) {
        load(albums, true);
    }

    @Override
    public void getAlbumListMore(List<Album> albums) {
        load(albums, false);
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mSubscription);
    }
}
