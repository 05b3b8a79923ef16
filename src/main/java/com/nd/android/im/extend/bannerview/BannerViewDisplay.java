/*
 * Displays at most three banners stacked in a vertical LinearLayout that it adds to the given
 * parent. The constructor subscribes to BannerViewHolderList's observable. Each sampled list,
 * delivered on the main thread, replaces the container's children with views from its first three
 * holders. onDestroy must be called to end the subscription. Afterwards mContainer is null, so the
 * object cannot be reused.
 */
package com.nd.android.im.extend.bannerview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

class BannerViewDisplay {
    private LinearLayout mContainer;
    private static final String TAG = "BannerViewDisplay";
    private final List<IBannerViewHolder> mHolderList = new ArrayList<>();
    private static final int MAX_DISPLAY_COUNT = 3;//至多显示的数量
    private Subscription mBannerViewSubscription;
    /**
     * The gap is applied as a top margin in raw pixels, not dp.
     */
    private static final int BANNER_GAP = 15;

    BannerViewDisplay(ViewGroup parent) {
        initContainer(parent);
        // sample passes on only the newest list in each 500 ms window and drops intermediate ones.
        // The buffer holds sampled lists if the main thread falls behind. observeOn is needed
        // because onNext touches views.
        mBannerViewSubscription =
                BannerViewHolderList
                        .getInstance()
                        .getViewObservable()//监听list的插入
                        .sample(500, TimeUnit.MILLISECONDS)
                        //防抖动,间隔最短500ms
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<IBannerViewHolder> >() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<IBannerViewHolder> pViewHolders) {
                                // Each emission rebuilds the display from scratch rather than
                                // diffing against the previous list.
                                mContainer.removeAllViews();
                                mHolderList.clear();
                                int size = pViewHolders.size();
                                // For example, 5 holders gives size 3, so subList(0, 3) keeps the
                                // first three. For 2 holders, both are kept.
                                if (size > MAX_DISPLAY_COUNT) {
                                    size = MAX_DISPLAY_COUNT;
                                }
                                // addAll copies the holder references, so mHolderList does not
                                // depend on the emitted list afterwards.
                                mHolderList.addAll(pViewHolders.subList(0, size));
                                for (IBannerViewHolder viewHolder : mHolderList) {
                                    View banner = viewHolder.getView(mContainer.getContext());
                                    mContainer.addView(banner);
                                    // LinearLayout.addView generates LinearLayout.LayoutParams,
                                    // which are MarginLayoutParams, for a view without params. The
                                    // margin set after addView changes that same params object, so
                                    // it takes effect at the next layout.
                                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                                    margin.setMargins(0, BANNER_GAP, 0, 0);
                                }
                            }
                        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initContainer(ViewGroup parent) {
        mContainer = new LinearLayout(parent.getContext());
        parent.addView(mContainer);

        // The top offset equals the toolbar height, so the banners start below it.
        int top =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.common_toolbar_size);
        // For example, a 1080 px wide screen gives 180 px on each side, leaving 720 px for the
        // banners.
        int leftMargin = parent.getContext().getResources().getDisplayMetrics().widthPixels
                / 6;
        mContainer.setOrientation(LinearLayout.VERTICAL);
        //子View水平居中
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        // After parent.addView the container carries params generated by the parent. The cast
        // expects FrameLayout params, and the null branch covers a parent that generated none.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (null == lp) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mContainer.setLayoutParams(lp);
        } else {
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        // In both branches lp is the container's own params object, so setting margins here is
        // enough without another setLayoutParams.
        lp.setMargins(leftMargin, top, leftMargin, 0);

    }

    public void onDestroy() {
        // The subscription is cancelled before the container is nulled, so no later onNext can
        // touch a null mContainer.
        if(RxJavaUtils.isSubscribed(mBannerViewSubscription)){
            mBannerViewSubscription.unsubscribe();
            mBannerViewSubscription = null;
        }
        mContainer.removeAllViews();
        mContainer = null;
        // Only the holders from the latest emission, up to three, get onDestroy here.
        for(IBannerViewHolder holder : mHolderList){
            holder.onDestroy();
        }
        mHolderList.clear();
    }

}
