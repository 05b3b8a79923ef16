/*
 * Loads older or newer picture messages into a chat image gallery when the user stops scrolling on
 * its first or last page. onPageScrollStateChanged picks the direction and starts at most one load
 * at a time, tracked by loadSubscription. Each loader queries PictureMessageSource on the IO
 * scheduler, turns the messages into GalleryData and packs the results into a map. The main-thread
 * subscriber then merges that map into the shared PictureGalleryState and refreshes the ViewPager
 * adapter. Every load is passed through RxUtils.transformPauseControlObs together with the
 * scroll-state subject.
 */
package com.nd.module_im.im.widget.chat_listitem.gallery;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.viewInterface.chat.picture.PictureMessageSource;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * 该类负责画廊跳页时，从消息中加载数据。
 */
public class PictureGalleryPager implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private PictureMessageSource pictureMessageSource;
    private PictureGalleryState state;
    private Subscription loadSubscription;
    /**
     * Holds true while the pager is dragging or settling and false when it is idle; as a
     * BehaviorSubject it hands its latest value to each new subscriber, so a load started just
     * after a scroll event sees the current state.
     */
    private BehaviorSubject<Boolean> pageStateSubject = BehaviorSubject.create();

    public PictureGalleryPager(ViewPager viewPager, PictureMessageSource pictureMessageSource,
                               PictureGalleryState state) {
        super();
        this.viewPager = viewPager;
        this.pictureMessageSource = pictureMessageSource;
        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean isActivityFinishing() {
        Activity activity = StyleUtils.contextWrapperToActivity(viewPager.getContext());
        // A null Activity counts as finishing, so loaded results are dropped rather than applied
        // to a pager with no live Activity.
        return activity == null ? true : activity.isFinishing();
    }

    private Activity getContextActivity(){
        return StyleUtils.contextWrapperToActivity(viewPager.getContext());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Every scroll state change is published before deciding on a load, so a load already
        // running also sees the user scrolling again.
        pageStateSubject.onNext(state != ViewPager.SCROLL_STATE_IDLE);
        // A non-null loadSubscription means a load is still running; loads start only from the
        // idle state and never overlap.
        if (state == ViewPager.SCROLL_STATE_IDLE && loadSubscription == null) {
            //加载数据
            if (this.viewPager.getCurrentItem() == 0) {
                // Position 0 is the front slot of galleryDatas; older items are inserted behind it
                // while hasPrePage stays true.
                if (this.state.hasPrePage) {
                    loadPrevPage();
                }
            } else if (this.viewPager.getCurrentItem() == this.state.galleryDatas.size() - 1) {
                // The last position is the back slot; resting on it asks for newer pictures.
                if (this.state.hasNextPage) {
                    loadNextPage();
                }
            }
        }
    }

    /**
     * Builds an Observable that runs the backward query on ImComExecutor's IO scheduler and
     * delivers one result map on the Android main thread.
     */
    private Observable<Map<String, Object>> createPrevLoader() {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                querySubscribe(subscriber);
            }

            @SuppressWarnings("unchecked")
            public void querySubscribe(Subscriber<? super Map<String, Object>> subscriber) {
                List<PictureKeyMessage> data = null;
                // The query starts from the oldest loaded time and asks for up to 40 earlier
                // picture messages.
                long time = state.firstMsgTime;
                int pageSize = 40;
                try {
                    data = pictureMessageSource.getLastFrameMsgPicture(time, pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed query behaves like an empty page, which also clears hasPrePage
                    // below and stops further backward loads.
                    data = new ArrayList<>();
                }
                // This compares the raw message count, taken before messages that build to null
                // are skipped; a full page of 40 means more may exist.
                boolean hasPrePage = data.size() >= pageSize;
                long firstMsgTime = state.firstMsgTime;
                List<GalleryData> galleryDatas = new ArrayList<>();
                for (PictureKeyMessage msg : data) {
                    // This runs on the IO scheduler and resolves the pager's Activity for each
                    // message; items that build to null are skipped and not counted.
                    GalleryData item = ChatImageGallery.buildGalleryData(getContextActivity(), msg);
                    if (item != null) {
                        galleryDatas.add(item);
                        // Keeps the smallest timestamp among the built items, starting from the
                        // current bound, so the next query continues before them.
                        if (firstMsgTime > msg.getTime()) {
                            firstMsgTime = msg.getTime();
                        }
                    }
                }

                int count = galleryDatas.size();
                Map<String, Object> map = new HashMap<>();
                map.put("hasPrePage", hasPrePage);
                map.put("galleryDatas", galleryDatas);
                map.put("firstMsgTime", firstMsgTime);
                map.put("count", count);
                // Results travel as a map keyed by name; applyPrevPage casts each entry back, so
                // the keys and types here must match it.
                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * take(1) applies only the first result map, and each loader emits one map and then completes.
     */
    private void loadPrevPage() {
        // 执行加载
        loadSubscription = RxUtils.transformPauseControlObs(pageStateSubject.distinctUntilChanged(),
                createPrevLoader()).take(1).subscribe(new Subscriber<Map<String, Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(Map<String, Object> map) {
                applyPrevPage(map);
            }

            @Override
            public void onCompleted() {
                // Clearing the handle lets the next idle event at an edge start another load;
                // onError does the same.
                loadSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loadSubscription = null;
            }

            public void applyPrevPage(Map<String, Object> map) {
                if (isActivityFinishing()) {
                    return;
                }
                state.hasPrePage = (boolean) map.get("hasPrePage");
                state.firstMsgTime = (long) map.get("firstMsgTime");
                state.totalCount += (int) map.get("count");

                List<GalleryData> galleryDatas = (List<GalleryData>) map.get("galleryDatas");
                // Inserting after element 0 keeps the front slot first. Example: on item 0 with 40
                // new items, they fill indices 1..40 and index becomes 40, the new item nearest
                // the old first picture; with only 5 items and no earlier page, index 5 drops to 4
                // after slot 0 is removed, which is still the same item.
                state.galleryDatas.addAll(1, galleryDatas);
                int index = viewPager.getCurrentItem() + galleryDatas.size();
                if (!state.hasPrePage) {
                    index--;
                    state.galleryDatas.remove(0);
                }
                viewPager.getAdapter().notifyDataSetChanged();
                // Jumps without animation so the view stays on the same picture despite the shift
                // in indices.
                viewPager.setCurrentItem(index, false);
            }
        });
    }

    private Observable<Map<String, Object>> createNextLoader() {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                queryNextPage(subscriber);
            }

            @SuppressWarnings("unchecked")
            public void queryNextPage(Subscriber<? super Map<String, Object>> subscriber) {
                List<PictureKeyMessage> data;
                // The query starts from the newest loaded time and asks for up to 40 later picture
                // messages.
                long time = state.lastMsgTime;
                int pageSize = 40;
                try {
                    data = pictureMessageSource.getNextFrameMsgPicture(time, pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    data = new ArrayList<>();
                }
                boolean hasNextPage = data.size() >= pageSize;
                long lastMsgTime = state.lastMsgTime;
                List<GalleryData> galleryDatas = new ArrayList<>();
                for (PictureKeyMessage msg : data) {
                    GalleryData item = ChatImageGallery.buildGalleryData(getContextActivity(), msg);
                    if (item != null) {
                        galleryDatas.add(item);
                        // Keeps the largest timestamp so the next forward query continues after
                        // these items.
                        if (lastMsgTime < msg.getTime()) {
                            lastMsgTime = msg.getTime();
                        }
                    }
                }

                int count = galleryDatas.size();
                Map<String, Object> map = new HashMap<>();
                map.put("hasNextPage", hasNextPage);
                map.put("galleryDatas", galleryDatas);
                map.put("lastMsgTime", lastMsgTime);
                map.put("count", count);
                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void loadNextPage() {
        // 执行加载
        loadSubscription = RxUtils.transformPauseControlObs(pageStateSubject.distinctUntilChanged(),
                createNextLoader()).take(1).subscribe(new Subscriber<Map<String, Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(Map<String, Object> map) {
                applyNextPage(map);
            }

            @Override
            public void onCompleted() {
                loadSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loadSubscription = null;
            }

            public void applyNextPage(Map<String, Object> map) {
                if (isActivityFinishing()) {
                    return;
                }
                state.lastMsgTime = (long) map.get("lastMsgTime");
                state.hasNextPage = (boolean) map.get("hasNextPage");
                state.totalCount += (int) map.get("count");

                List<GalleryData> galleryDatas = (List<GalleryData>) map.get("galleryDatas");
                // Inserting before the last element keeps the back slot last; the current index,
                // which was the back slot, now holds the first new item, so no setCurrentItem call
                // is needed.
                state.galleryDatas.addAll(state.galleryDatas.size() - 1, galleryDatas);
                if (!state.hasNextPage) {
                    // With no later page the back slot is dropped, so the list ends at the newest
                    // picture, and hasNextPage being false stops further forward loads.
                    state.galleryDatas.remove(state.galleryDatas.size() - 1);
                }
                viewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
