package com.nd.android.im.extend.bannerview;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The banners to show, in the order they were added; each insert sends the whole list to the displays.
 */
public final class BannerViewHolderList {
    private static final BannerViewHolderList INSTANCE = new BannerViewHolderList();

    private final List<IBannerViewHolder> mHolders = new ArrayList<>();
    private final BehaviorSubject<List<IBannerViewHolder>> mSubject = BehaviorSubject.create();

    private BannerViewHolderList() {
    }

    public static BannerViewHolderList getInstance() {
        return INSTANCE;
    }

    public synchronized void add(IBannerViewHolder holder) {
        mHolders.add(holder);
        mSubject.onNext(new ArrayList<>(mHolders));
    }

    public Observable<List<IBannerViewHolder>> getViewObservable() {
        return mSubject.asObservable();
    }
}
