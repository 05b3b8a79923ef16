/*
 * Supplies live-broadcast and replay entries to a search widget, loading them page by page from
 * the network. getSearchObservable asks getListData for one page. getListData fetches the server
 * time, then the search page, turns each item's raw content into a typed object, and marks which
 * broadcasts the user has subscribed to. Every page loaded is appended to mLiveSearchBeans, whose
 * size becomes the next request offset, and onSubscribeClick writes subscription toggles back into
 * it. onCreateViewHolder and onBindViewHolder pick a layout from business_type, and broadcast
 * holders get the serverTime captured by the latest fetch.
 */
package com.nd.sdp.live.impl.list.search.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchListViewConfig;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderCustomViewGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.core.list.dao.LiveSearchListDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.impl.list.viewholder.BroadcastViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Service(ISearchProvider.class)
public class LiveSearchProvider implements ISearchProvider<LiveSearchBean>, BroadcastViewHolder.OnClickWork, ISearchListViewConfig, ISearchProviderCustomViewGetter {

    /**
     * Returned by getSearchSourceCode as the identifier of this provider's results.
     */
    public static final String SOURCE_CODE = "im_broadcasts";
    public static final String TAG = LiveSearchProvider.class.getSimpleName();
    public static final String PORTAL_CODE = "im_broadcasts_tag_list";
    /**
     * Holds every bean loaded for the current keyword, so its size tells how many results were
     * already fetched. It is copy-on-write because it is appended from the flatMap in
     * getSearchObservable, on whatever thread emits, and iterated in onSubscribeClick; iteration
     * walks a snapshot.
     */
    @NonNull
    private List<LiveSearchBean> mLiveSearchBeans = new CopyOnWriteArrayList<>();

    @Override
    public String getSearchSourceCode() {
        return SOURCE_CODE;
    }

    @Override
    public Observable<List<LiveSearchBean>> getSearchObservable(ISearchCondition searchCondition) {
        Log.d(TAG, "searchCondition.Offset:" + searchCondition.getOffset() + ", searchCondition.Count:" + searchCondition.getCount()
                + ",mLiveSearchBeans.size:" + mLiveSearchBeans.size());
        // An offset of 0 means a fresh search, so earlier results are dropped; otherwise the
        // widget's offset is ignored in favour of the list size below.
        if (searchCondition.getOffset() == 0) {

            mLiveSearchBeans.clear();
        }

        // The offset sent is the number of beans already held, for example 40 after two pages of
        // 20. The catalog id is fixed at -1.
        return getListData(searchCondition.getKeyword(),
                mLiveSearchBeans.size(),
                searchCondition.getCount(),
                -1).flatMap(new Func1<LiveSearchList, Observable<List<LiveSearchBean>>>() {
            @Override
            public Observable<List<LiveSearchBean>> call(LiveSearchList liveSearchList) {
                // A missing or empty page still emits an empty list. When getListData completes
                // without emitting, as it does offline or on an empty page, this function never
                // runs and nothing is emitted.
                if ((liveSearchList == null) || (liveSearchList.items == null) || (liveSearchList.items.size() <= 0)) {
                    List<LiveSearchBean> liveSearchBeens = new ArrayList<>();

                    return Observable.just(liveSearchBeens);
                } else {
                    // Appended before emitting, so the next request's offset already counts these
                    // items.
                    mLiveSearchBeans.addAll(liveSearchList.items);

                    return Observable.just(liveSearchList.items);
                }
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getItemViewType(LiveSearchBean data) {
        // business_type is narrowed to int; only 1 and 2 have layouts below.
        return (int) data.business_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {

        // Stays null for any view type other than 1 or 2.
        RecyclerView.ViewHolder holder = null;

        // 1 = live broadcast, 2 = replay
        switch (itemViewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_broadcast_in_list, parent, false);
                // serverTime is read when the holder is created, so it is 0 if no server-time
                // response has arrived yet.
                holder = new BroadcastViewHolder(view, serverTime, this);
            }
            break;
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_replay_in_list, parent, false);
                holder = new ReplayViewHolder(view);
                ((ReplayViewHolder) holder).setShowStatus(true);
            }
            break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LiveSearchBean data) {

        // The type is derived again from the data, and the cast assumes the holder was created for
        // that same type. The instanceof checks skip binding when content was never converted, for
        // example after a JSON error in getListData.
        switch (getItemViewType(data)) {

            case 1: {
                BroadcastViewHolder viewHolder = (BroadcastViewHolder) holder;
                if (data.content instanceof VideoLiveBroadcast) {
                    viewHolder.bindData((VideoLiveBroadcast) data.content);
                }
            }
            break;
            case 2: {
                ReplayViewHolder viewHolder = (ReplayViewHolder) holder;
                if (data.content instanceof ReplayEntity) {
                    viewHolder.bindData((ReplayEntity) data.content);
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Results come from network requests, not a local store.
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onItemClick(View v, VideoLiveBroadcast videoLiveBroadcast) {
        // The view's context may be a wrapper, so it is unwrapped to the Activity that starts
        // playback.
        Context context = v.getContext();
        Activity act = StyleUtils.contextWrapperToActivity(context);
        SmartLivePlayActivity.startLivePlay(act, videoLiveBroadcast);
    }

    /**
     * Reads the framework's private activity table by reflection. It returns the first record
     * whose paused flag is false, in the map's iteration order. It returns null when every record
     * is paused or when any class, method or field lookup fails.
     */
    public static Activity getCurrentActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(
                    null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSubscribeClick(String bid, boolean check) {
        // Updates the cached bean whose bid matches, so that rebinding shows the new subscription
        // state. Only the first match is changed.
        for (LiveSearchBean item : mLiveSearchBeans) {
            if (item.content instanceof VideoLiveBroadcast) {
                VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
                if (videoLiveBroadcast.getBid().equals(bid)) {
                    videoLiveBroadcast.setSubscribe(check);
                    item.setContent(videoLiveBroadcast);
                    break;
                }
            }
        }
    }

    /**
     * Written from the server-time response inside getListData and read when broadcast holders are
     * created.
     */
    private long serverTime = 0;

    private Observable<LiveSearchList> getListData(final String key,
                                                   final int offset,
                                                   final int pageSize,
                                                   final int catalog_id) {
        // Every path returns an Observable that either completes with no items or emits the search
        // page with typed content and subscription flags set.
        final Observable<LiveSearchList> netResult;

        NetworkChecker networkChecker = new NetworkChecker(SmartLiveSDPManager.getAppContext());

        // 判断网络
        if (!networkChecker.isOnline(SmartLiveSDPManager.getAppContext())) {
            // When offline, a message is shown and the returned Observable completes at once with
            // no items.
            RemindUtils.instance.showMessage(SmartLiveComponent.getComponentContext(), R.string.live_remind_net_is_off_line);

            netResult = Observable.create(new Observable.OnSubscribe<LiveSearchList>() {
                @Override
                public void call(Subscriber<? super LiveSearchList> subscriber) {
                    subscriber.onCompleted();
                }
            });

            return netResult;
        }
        else {

            final GetServerTimeDao getServerTimeDao = new GetServerTimeDao();
            // A server-time response is needed before the search request, so the search is chained
            // onto this Observable.
            Observable<GetServerTimeResp> serverTimeObservable = getServerTimeDao.getObservable(null);

            // This subscription only reports errors: a DaoException with status 1002 shows the
            // request-timeout message. The flatMap below subscribes separately to get the actual
            // value.
            serverTimeObservable.subscribe(new Subscriber<GetServerTimeResp>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable t) {
                    if (t instanceof DaoException) {
                        DaoException e = (DaoException) t;

                        if (e.getStatus().getCode() == 1002) {
                            RemindUtils.instance.showMessage(SmartLiveComponent.getComponentContext(), R.string.live_remind_net_request_timeout);
                        }
                    }
                }

                @Override
                public void onNext(GetServerTimeResp data) {

                }
            });

            netResult = serverTimeObservable.flatMap(new Func1<GetServerTimeResp, Observable<LiveSearchList>>() {
                @Override
                public Observable<LiveSearchList> call(GetServerTimeResp getServerTimeResp) {

                    // Stored for later view holders; the search result itself does not use it.
                    serverTime = getServerTimeResp.getServer_time();

                    LiveSearchListDao dao = new LiveSearchListDao();

                    // The search request is subscribed on the io scheduler, and all following
                    // steps chain from its result.
                    return dao.get(key, offset, pageSize, catalog_id).subscribeOn(Schedulers.io()).flatMap(new Func1<LiveSearchList, Observable<LiveSearchList>>() {

                        @Override
                        public Observable<LiveSearchList> call(final LiveSearchList liveSearchList) {

                            Observable<LiveSearchList> retResult;
                            // An empty page completes without emitting, so the subscription lookup
                            // below is never made for it.
                            if ((liveSearchList == null) || (liveSearchList.items == null) || (liveSearchList.items.size() == 0)){
                                retResult = Observable.create(new Observable.OnSubscribe<LiveSearchList>() {
                                    @Override
                                    public void call(Subscriber<? super LiveSearchList> subscriber) {
                                        subscriber.onCompleted();
                                    }
                                });

                                return retResult;
                            }

                            // Content arrives as a generic deserialized object. It is serialized
                            // back to JSON and parsed into VideoLiveBroadcast for type 1 or
                            // ReplayEntity for type 2. An IOException leaves that bean's content
                            // unchanged, and binding later skips it.
                            for (LiveSearchBean bean : liveSearchList.items) {

                                try {
                                    Object content = JsonUtils.obj2json(bean.content);

                                    if (bean.business_type == 1) {
                                        VideoLiveBroadcast videoLiveBroadcast = JsonUtils.json2pojo((String) content, VideoLiveBroadcast.class);

                                        bean.setContent(videoLiveBroadcast);
                                    }
                                    if (bean.business_type == 2) {
                                        ReplayEntity replayEntity = JsonUtils.json2pojo((String) content, ReplayEntity.class);

                                        bean.setContent(replayEntity);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Collects one entry per item: a broadcast's bid, or "" for anything
                            // else. For example, items [broadcast A, replay, broadcast B] give
                            // ["A", "", "B"].
                            retResult = Observable.just(liveSearchList).flatMapIterable(new Func1<LiveSearchList, Iterable<LiveSearchBean>>() {
                                @Override
                                public Iterable<LiveSearchBean> call(LiveSearchList liveSearchList) {
                                    return liveSearchList.items;
                                }
                            }).map(new Func1<LiveSearchBean, String>() {
                                @Override
                                public String call(LiveSearchBean liveSearchBean) {
                                    if ((liveSearchBean.business_type == 1) && (liveSearchBean.content instanceof VideoLiveBroadcast)) {
                                        return ((VideoLiveBroadcast) liveSearchBean.content).getBid();
                                    }
                                    return "";
                                }
                            }).toList()

                                    .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                        @Override
                                        public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                            // Asks the server which of these bids the user has
                                            // subscribed to.
                                            MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                            MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                            return dao.getObservable(req);
                                        }
                                    }).map(new Func1<MyAppointBroadcastResp, LiveSearchList>() {
                                        @Override
                                        public LiveSearchList call(MyAppointBroadcastResp myAppointBroadcastResp) {

                                            // Each broadcast is reset to unsubscribed and set to
                                            // subscribed if any returned id matches its bid. With
                                            // the response ["B"], A ends false and B ends true. If
                                            // the response has no items, the inner loop never runs
                                            // and every flag keeps its previous value.
                                            for (LiveSearchBean item : liveSearchList.items) {
                                                for (String result : myAppointBroadcastResp.getItems()) {
                                                    if ((item.business_type == 1) && (item.content instanceof VideoLiveBroadcast)) {
                                                        VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
                                                        videoLiveBroadcast.setSubscribe(false);
                                                        if (result.equals(videoLiveBroadcast.getBid())){
                                                            videoLiveBroadcast.setSubscribe(true);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            // The same list object is returned, now with updated
                                            // flags, so the caller sees the mutated beans.
                                            return liveSearchList;
                                        }
                                    }).retry(new Retry(3))
                                    .subscribeOn(Schedulers.io());

                            return retResult;
                        }
                    });
                }
            });
        }

        return netResult;
    }

    @NonNull
    @Override
    public LinearLayoutManager getLayoutManager(@NonNull Context context) {
        // Two columns, with every position spanning one, so broadcasts and replays sit two per row
        // regardless of type.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Any position, header or not, takes a single column.
                return 1;
            }
        });
        return mGridLayoutManager;
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration(@NonNull Context context) {
        return new DividerItemDecoration(context);
    }

    @Override
    public boolean isHeaderItemEnabled() {
        return false;
    }

    @Override
    public boolean isFooterItemEnabled() {
        return false;
    }

    @Override
    public View getCustomView(Context context, String keyword, ISearchWidgetHandler handler) {


        // With a null parent, any layout parameters set on the inflated root are not applied; the
        // widget decides how the view is sized.
        View view = LayoutInflater.from(context).inflate(R.layout.live_search_provider_item, null, false);

        TextView title = (TextView) view.findViewById(R.id.tv_live_search_header);

        title.setText(R.string.provider_live_header);

        return view;
    }
}
