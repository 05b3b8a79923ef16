/*
 * Feeds the replay list view with generated entries, ignoring the tag, category and `latest`
 * arguments. The first page is passed directly on the calling thread. Later pages come after a
 * two-second timer on the Android main thread. Page 5 delivers an empty list flagged false; every
 * other page delivers thirty new entries flagged true. The remaining presenter methods are empty.
 */
package com.nd.sdp.live.impl.list.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播回放列表数据获取
 */
public class MockLiveReplayPresenterImpl implements IReplayListPresenter {

    private View mView;

    public MockLiveReplayPresenterImpl(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends an empty banner list and thirty new replay entries, with false as the third argument.
     */
    @Override
    public void getReplayList(String tagName, long categoryId, boolean latest) {
        List<BannerEntity> bannerData = new ArrayList<>();
        List<ReplayEntity> listData = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            listData.add(new MockReplayEntity());
        }
        mView.setListData(bannerData, listData, false);
    }

    @Override
    public void getMoreReplayList(int current_page, String tagName, long categoryId, boolean latest) {
        // Page 5 triggers an empty add with false. Any other page, including 6 and above, adds
        // thirty more entries with true, so a page sequence 2, 3, 4 yields ninety appended entries
        // before the empty one.
        if (current_page == 5) {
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
                            mView.addListData(new ArrayList<ReplayEntity>(), false);
                        }
                    });
        } else {
            // Same two-second delay and main-thread delivery as the page-5 branch, with a fresh
            // list built inside the callback.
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
                            List<ReplayEntity> listData = new ArrayList<>();
                            for (int i = 0; i < 30; i++) {
                                listData.add(new MockReplayEntity());
                            }
                            mView.addListData(listData, true);
                        }
                    });
        }
    }

    @Override
    public void getNodeReplayList(String class_id) {

    }

    @Override
    public void getNodeMoreReplayList(String class_id, int current_page) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Adds no fields or overrides, so every entry carries whatever defaults `ReplayEntity` itself
     * has.
     */
    private static class MockReplayEntity extends ReplayEntity {

        private MockReplayEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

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
