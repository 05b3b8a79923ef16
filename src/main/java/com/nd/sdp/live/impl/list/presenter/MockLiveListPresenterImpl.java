/*
 * Feeds the live-broadcast list view with fixed, hardcoded entries, without reading any of the
 * request arguments. The first page goes straight to the view on the calling thread. Each later
 * page arrives after a two-second RxJava timer and is delivered on the Android main thread. Page 5
 * tells the view there is no more data; every other page appends the same eight broadcasts again.
 * All other presenter methods are empty. The `Hack` prints in the constructors never run, because
 * `Boolean.FALSE` unboxes to false.
 */
package com.nd.sdp.live.impl.list.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *  直播列表数据获取
 */
public class MockLiveListPresenterImpl implements ILiveListPresenter {

    /**
     * Set once in the constructor and used by the delayed callbacks up to two seconds after
     * `getMoreBroadcast` has returned.
     */
    private View mView;

    public MockLiveListPresenterImpl(View view) {
        this.mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores `catalog_id` and `latest`. It builds four banners and eight broadcasts, then hands
     * both to `setListData` together with the current time in milliseconds.
     */
    @Override
    public void getBroadcastList(long catalog_id, boolean latest) {
        List<BannerEntity> bannerData = new ArrayList<>();
        bannerData.add(new MockBannerEntity("测试标题1", "https://photo.tuchong.com/409901/f/28922424.jpg"));
        bannerData.add(new MockBannerEntity("测试标题2", "https://photo.tuchong.com/1071252/f/10908666.jpg"));
        bannerData.add(new MockBannerEntity("测试标题3", "https://photo.tuchong.com/1052510/f/29316893.jpg"));
        bannerData.add(new MockBannerEntity("测试标题4", "https://photo.tuchong.com/438396/f/17257615.jpg"));
        List<VideoLiveBroadcast> listData = new ArrayList<>();
        listData.add(new MockVideoBroadCast("测试标题1", "https://photo.tuchong.com/409901/f/28922424.jpg"));
        listData.add(new MockVideoBroadCast("测试标题2", "https://photo.tuchong.com/1071252/f/10908666.jpg"));
        listData.add(new MockVideoBroadCast("测试标题3", "https://photo.tuchong.com/1052510/f/29316893.jpg"));
        listData.add(new MockVideoBroadCast("测试标题4", "https://photo.tuchong.com/438396/f/17257615.jpg"));
        listData.add(new MockVideoBroadCast("测试标题5", "https://photo.tuchong.com/253170/f/30701834.jpg"));
        listData.add(new MockVideoBroadCast("测试标题6", "https://photo.tuchong.com/409901/f/28922304.jpg"));
        listData.add(new MockVideoBroadCast("测试标题7", "https://photo.tuchong.com/1071252/f/10908643.jpg"));
        listData.add(new MockVideoBroadCast("测试标题8", "https://photo.tuchong.com/1205980/f/16548188.jpg"));
        mView.setListData(bannerData, listData, System.currentTimeMillis());
    }

    /**
     * Only the exact value 5 ends paging. For example, pages 2, 3 and 4 each append the same eight
     * items, page 5 calls `setNoMoreData`, and page 6 would append eight items again. Neither
     * argument besides `currentPage` is read.
     */
    @Override
    public void getMoreBroadcast(int currentPage, long catalog_id, boolean latest) {
        if (currentPage == 5) {
            // The timer emits once after two seconds. `observeOn` moves the callback to the main
            // thread so the view is updated there. The returned subscription is not kept.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Long aLong) {
                            mView.setNoMoreData();
                        }
                    });
        } else {
            // Same timing and threading as the page-5 branch. Each call builds a fresh list of the
            // eight broadcasts from the first page.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Long aLong) {
                            List<VideoLiveBroadcast> listData = new ArrayList<>();
                            listData.add(new MockVideoBroadCast("测试标题1", "https://photo.tuchong.com/409901/f/28922424.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题2", "https://photo.tuchong.com/1071252/f/10908666.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题3", "https://photo.tuchong.com/1052510/f/29316893.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题4", "https://photo.tuchong.com/438396/f/17257615.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题5", "https://photo.tuchong.com/253170/f/30701834.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题6", "https://photo.tuchong.com/409901/f/28922304.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题7", "https://photo.tuchong.com/1071252/f/10908643.jpg"));
                            listData.add(new MockVideoBroadCast("测试标题8", "https://photo.tuchong.com/1205980/f/16548188.jpg"));
                            mView.addListData(listData, System.currentTimeMillis());
                        }
                    });
        }
    }

    /**
     * This method and the ones below have empty bodies, so these calls never reach the view.
     */
    @Override
    public void getNodeBroadcastList(String class_id) {

    }

    @Override
    public void getNodeMoreBroadcast(String class_id, int current_page) {

    }

    @Override
    public void getAppointList() {

    }

    @Override
    public void getMoreAppointList(int current_page) {

    }

    @Override
    public void getFollowsList() {

    }

    @Override
    public void getMoreFollowsList(int current_page) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Overrides only `getName` and `getBannerPath`, which return the constructor values. All other
     * getters keep the behaviour inherited from `VideoLiveBroadcast`.
     */
    private static class MockVideoBroadCast extends VideoLiveBroadcast {

        private String mTitle;
        private String mUrl;

        MockVideoBroadCast(String title, String url) {
            mTitle = title;
            mUrl = url;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getName() {
            return mTitle;
        }

        @Override
        public String getBannerPath() {
            return mUrl;
        }
    }

    /**
     * Like the broadcast class, it supplies a title and an image path through the two overridden
     * getters and inherits everything else from `BannerEntity`.
     */
    private static class MockBannerEntity extends BannerEntity {
        private String mTitle;
        private String mUrl;

        MockBannerEntity(String title, String url) {
            mTitle = title;
            mUrl = url;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getName() {
            return mTitle;
        }

        @Override
        public String getBannerPath() {
            return mUrl;
        }
    }
}
