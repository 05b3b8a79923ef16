/*
 * Controls barrage playback in a scrolling microblog list. The on/off flag is persisted per
 * current uid in shared preferences on an io thread, and reloaded on demand. On scroll,
 * resumeVisibleBarrages stops every visible MicroblogView once, guarded by exposureHandled.
 * updateCenterBarrage clears that guard, refreshes and stops each visible row, then starts only
 * the row crossing a hot line at one sixth of screen height. applyBarrageSetting pushes the
 * reloaded flag into the shared ViewConfig and redraws the adapter only when the flag changed.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.nd.android.weiboui.DisplayUtil2;
import com.nd.android.weiboui.adapter.BaseMicroblogAdapter;
import com.nd.android.weiboui.utils.common.SharedPreferencesUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

/**
 * 弹幕功能控制器
 */
public class BarrageController {
    /**
     * 弹幕是否启用
     */
    private boolean barrageEnabled = true;
    /**
     * 当前播放弹幕的View
     */
    private MicroblogView currentView = null;
    /**
     * 微博列表适配器
     */
    private BaseMicroblogAdapter adapter;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 控制UI配置
     */
    private ViewConfig viewConfig;
    /**
     * 可见微博的弹幕是否已停止
     */
    private volatile boolean exposureHandled = false;
    /**
     * 弹幕状态判断热区
     */
    private int hotZoneY = 0;

    /**
     * 默认构造方法<br/>
     * 该构造方法中会初始化弹幕热区位置
     *
     * @param adapter 微博列表适配器
     */
    public BarrageController(BaseMicroblogAdapter adapter) {
        this.context = AppFactory.instance().getApplicationContext();
        this.adapter = adapter;
        // Example: a 1920-pixel-high screen gives 320, which is later compared with each child's
        // top and bottom inside the list.
        hotZoneY = DisplayUtil2.getScreenHeight(context) / 6; //热区位于屏幕高度的 1/6 处
    }

    /**
     * 持久化本地保存弹幕设置状态
     */
    public void persistBarrageSetting() {
        // The io task writes barrageEnabled as it reads when the task runs; both callbacks are
        // empty, so callers learn nothing of success or failure.
        Single.create(new Single.OnSubscribe<Boolean>() {
                          @Override
                          public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                              SharedPreferencesUtils.putBoolean(context, "is_show_barrage", String.valueOf(WeiboConfig.getCurrentUid()), barrageEnabled);
                              singleSubscriber.onSuccess(true);
                          }
                      }
        ).subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });

    }

    /**
     * 加载本地保存弹幕设置状态
     */
    public boolean loadBarrageSetting() {
        // The key is scoped by the current uid, so each account keeps its own setting; the loaded
        // value also replaces the in-memory flag.
        this.barrageEnabled = SharedPreferencesUtils.getBoolean2(context, "is_show_barrage", String.valueOf(WeiboConfig.getCurrentUid()),
                WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE);
        return barrageEnabled;
    }

    /**
     * 设置弹幕启用状态
     *
     * @param barrageButtonStatusOpenOrClose 弹幕状态
     */
    public void setBarrageEnabled(boolean barrageButtonStatusOpenOrClose) {
        this.barrageEnabled = barrageButtonStatusOpenOrClose;
        persistBarrageSetting();
    }

    /**
     * 设置配置控制UI
     *
     * @param viewConfig
     */
    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    /**
     * 滚动时停止可见微博的弹幕
     * @param view
     */
    public void resumeVisibleBarrages(AbsListView view) {
        //每次滚动只对可见的微博停止一次弹幕
        if (!this.exposureHandled) {
            // Positions map to child indexes by subtracting the first visible position, e.g.
            // positions 5..8 read children 0..3. After this pass, later calls do nothing until
            // updateCenterBarrage clears the guard.
            int firstVisibleItem = view.getFirstVisiblePosition();
            int lastVisibleItem = view.getLastVisiblePosition();
            for (int tmp = firstVisibleItem; tmp <= lastVisibleItem; tmp++) {
                View tmpView = view.getChildAt(tmp - firstVisibleItem);
                if (tmpView instanceof MicroblogView) {
                    MicroblogView microblogView = (MicroblogView) tmpView;
                    microblogView.stopBarrage();
                }
            }
            this.exposureHandled = true;
        }
    }

    /**
     * 刷新可见微博的弹幕，并开启热区所在微博的弹幕
     */
    public void updateCenterBarrage(AbsListView view) {
        this.exposureHandled = false;
        int firstVisibleItem = view.getFirstVisiblePosition();
        int lastVisibleItem = view.getLastVisiblePosition();
        for (int tmp = firstVisibleItem; tmp <= lastVisibleItem; tmp++) {
            View tmpView = view.getChildAt(tmp - firstVisibleItem);
            if (tmpView instanceof MicroblogView) {
                MicroblogView microblogView = (MicroblogView) tmpView;
                // Refreshing and stopping every visible row first leaves at most the rows on the
                // hot line playing.
                microblogView.refreshBarrage();
                microblogView.stopBarrage();
                //找到热区所在的 View 并开启弹幕
                if (hotZoneY >= tmpView.getTop() && hotZoneY <= tmpView.getBottom()) {
                    // Both bounds are inclusive, so a row spanning 200..500 holds 320. If two rows
                    // meet exactly on the line, both start and currentView keeps the later one.
                    currentView = microblogView;
                    currentView.startBarrage();
                }
            }
        }
    }

    /**
     * 停止当前弹幕
     */
    public void stopCurrentBarrage() {
        // Only the row last started by updateCenterBarrage is stopped; other rows are left as they
        // are.
        if (this.currentView != null) {
            this.currentView.stopBarrage();
        }
    }


    /**
     * 应用弹幕设置<br/>
     * 如果设置项有变化，则刷新列表
     */
    public void applyBarrageSetting() {
        if (this.adapter != null) {
            // The old flag is kept to detect a change: memory true and stored false set
            // isShowBarrage to false and trigger one notifyDataSetChanged. setViewConfig must have
            // been called first.
            boolean BarrageButtonStatusOpenOrClose = this.barrageEnabled;
            this.loadBarrageSetting();
            this.viewConfig.isShowBarrage = this.barrageEnabled;
            if (BarrageButtonStatusOpenOrClose != this.barrageEnabled) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
