/*
 * Shows a scoped microblog list that returns to where the user left it. On view destruction or
 * state saving, saveScrollPosition writes the absolute item index and the first row's pixel top
 * into preferences, under keys built from the scope. The next load reads that index in
 * getExtraParams and asks the cache to start 10 items before it. After a pull refresh that showed
 * no progress dialog, onTaskFinished reads the pixel offset on the io scheduler and posts a
 * setSelectionFromTop back to the list. A footer is shown before each load and hidden after a
 * load-more.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.utils.weibo.WeiboPreferences;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 微博列表的容器
 */
public class OpenCmpMicroblogListFragment extends BaseMicroblogListFragment {

    private View footerView;
    private RefreshCallback listener = null;
    /**
     * Key prefixes; buildScopeKey appends scopeType and scopeId so each scope keeps its own saved
     * position.
     */
    private String countKey = "item_count_now";
    private String offsetKey = "item_offset_now";
    /**
     * itemCount is the saved absolute index of the first visible item; itemOffset is the index the
     * cached list starts at, so list row 0 is item itemOffset.
     */
    private int itemCount = 0;
    private int itemOffset = 0;

    {
        // Turns off the base class's cacheFirst for this list.
        cacheFirst = false;
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> extraParams = new HashMap<>();
        // Example: a saved index of 25 gives offset 15, so the cache read starts ten items above
        // the saved item; a saved index of 8 gives 0.
        itemCount = WeiboPreferences.getInt(activity, buildScopeKey(listParam.scope, countKey), true, 0);
        // 从保存位置前10条开始读取缓存
        itemOffset = itemCount > 10 ? itemCount - 10 : 0;
        extraParams.put("cache_list_item_offset", itemOffset);
        return extraParams;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveScrollPosition();
    }

    private void saveScrollPosition() {
        String countKeyScope = buildScopeKey(listParam.scope, countKey);
        int firstVisiblePosition = pullRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int headerViewCount = pullRefreshListView.getRefreshableView().getHeaderViewsCount();
        // A row at or above the header count means the list is at its top, so only itemOffset is
        // stored. Otherwise the row is turned back into an absolute index: offset 15, row 4 and 1
        // header store 18.
        if (firstVisiblePosition <= headerViewCount) {
            WeiboPreferences.putInt(activity, countKeyScope, true, itemOffset);
        } else {
            WeiboPreferences.putInt(activity, countKeyScope, true, itemOffset + firstVisiblePosition - headerViewCount);
        }

        String offsetKeyScope = buildScopeKey(listParam.scope, offsetKey);
        // Stores the first child's top in pixels, which is negative when that row is partly
        // scrolled off; an empty list stores 0.
        if (pullRefreshListView.getRefreshableView().getChildCount() > 0) {
            WeiboPreferences.putInt(activity, offsetKeyScope, true, pullRefreshListView.getRefreshableView().getChildAt(0).getTop());
        } else {
            WeiboPreferences.putInt(activity, offsetKeyScope, true, 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveScrollPosition();
    }

    private static String buildScopeKey(MicroblogScope scope, String originalKey) {
        // The key is the prefix, scopeType and scopeId concatenated directly.
        return originalKey + scope.scopeType + scope.scopeId;
    }

    /**
     * Packs the scope and a view config (built from the four show flags and the biz type) into the
     * arguments bundle; the callback is held only on the instance, not in the bundle.
     */
    public static OpenCmpMicroblogListFragment newInstance(MicroblogScope scopeData, RefreshCallback callback, boolean showforward
            , boolean showShare, boolean showPraise, boolean showComment, String openCmpSystemBizType) {
        OpenCmpMicroblogListFragment fragment = new OpenCmpMicroblogListFragment();
        ViewConfig config = ViewConfig.createScopeWeiboListConfig(showforward, showShare, showPraise, showComment);
        config.bizContextId = openCmpSystemBizType;
        ListFragmentParam param = ListFragmentParam.createMainParam(scopeData, config);
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam", param);
        fragment.setArguments(args);
        fragment.setListener(callback);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // Scope types "0" and "1" never filter. Any other type filters only when the scope's extra
        // object is not a MicroblogScopeExtra or its inner object is empty.
        switch (listParam.scope.scopeType) {
            case "0":
                isFilterMode = false;
                break;
            case "1":
                isFilterMode = false;
                break;
            default:
                if (TextUtils.isEmpty((String) (listParam.scope.getExtObject() instanceof MicroblogScopeExtra
                        ? ((MicroblogScopeExtra) listParam.scope.getExtObject()).getExtObject() : ""))) {
                    isFilterMode = true;
                } else {
                    isFilterMode = false;
                }
                break;
        }
    }

    @Override
    public void onBuildTaskParam(MicroblogTaskParam tp) {
        // Page requests use the base class's pageOffset with a fixed size of 20.
        tp.offset = pageOffset;
        tp.pageSize = 20;
    }

    public void setListener(RefreshCallback callback) {
        listener = callback;
    }

    public void buildTaskParam() {
        // Jumps to the top and starts the refreshing state; it only drives the UI and never
        // touches a MicroblogTaskParam.
        pullRefreshListView.getRefreshableView().setSelectionFromTop(0, 0);
        setRefreshingState(true);
    }

    @Override
    protected void initListExtras(LayoutInflater layoutInflater, PullToRefreshListView listView) {
        footerView = layoutInflater.inflate(R.layout.weibo_list_footer, null);
        pullRefreshListView.getRefreshableView().addFooterView(footerView, null, false);
    }

    @Override
    protected void onBeforeLoad() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Emits the saved pixel top for this scope once (0 if none), then completes; the preference
     * read runs on whatever scheduler the caller subscribes on.
     */
    public Observable<Integer> loadSavedOffset() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                fetchSavedOffset(subscriber);
            }

            public void fetchSavedOffset(Subscriber<? super Integer> subscriber) {
                String offsetKeyScope = buildScopeKey(listParam.scope, offsetKey);
                int offset = WeiboPreferences.getInt(activity, offsetKeyScope, true, 0);
                subscriber.onNext(offset);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    protected void onTaskFinished(boolean pullRefresh, MicroblogListTask task) {
        super.onTaskFinished(pullRefresh, task);
        // A refresh that showed a progress dialog drops the cache offset, so later saves count
        // from item 0; one without a dialog restores the saved position instead.
        if (pullRefresh && task.initProgressDialog()) {
            itemOffset = 0;
        }
        if (pullRefresh && !task.initProgressDialog()) {
            // The read runs on the io scheduler, so applySavedOffset posts to the list view to
            // change the UI on its thread.
            loadSavedOffset().subscribeOn(Schedulers.io()).subscribe(new Observer<Integer>() {

                @Override
                public void onNext(Integer integer) {
                    applySavedOffset(integer);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                public void applySavedOffset(final Integer offset) {
                    pullRefreshListView.getRefreshableView().post(new Runnable() {
                        @Override
                        public void run() {
                            // Row = saved index minus cache start plus headers; for example 25 -
                            // 15 + 1 gives row 11, placed offset pixels from the top.
                            int firstVisibleItem = itemCount - itemOffset + pullRefreshListView.getRefreshableView().getHeaderViewsCount();
                            pullRefreshListView.setAdapter(microblogAdapter);
                            pullRefreshListView.getRefreshableView().setSelectionFromTop(firstVisibleItem, offset);
                        }
                    });
                }
            });
        }

        if (listener != null) {
            listener.onRefreshDone();
        }
        // Only a load-more hides the footer; a pull refresh leaves it as onBeforeLoad set it.
        if (!pullRefresh) {
            footerView.setVisibility(View.GONE);
        }
    }

    public interface RefreshCallback {
        public void onRefreshDone();
    }
}
