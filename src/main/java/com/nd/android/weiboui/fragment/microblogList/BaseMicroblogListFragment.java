/*
 * Shows a pull-to-refresh list of microblogs and keeps it in step with network loads, locally sent
 * posts and app-wide broadcasts. Pull refresh and load-more each build a MicroblogTaskParam and
 * run a MicroblogListTask. Results come back through TaskCallback, which fills the adapter and
 * sets cachedList; TaskResultHandler later saves that list through MicroblogInfoDao. The volatile
 * loadState lets only one refresh run at a time and stops a load-more while any load runs.
 * Subclasses adjust behaviour through the empty protected hooks, and the lifecycle methods
 * register and release the receivers, observers and Rx subscriptions.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogListUtils;
import com.nd.android.weiboui.RequestManager2;
import com.nd.android.weiboui.ActionToken;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.adapter.BaseMicroblogAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.IntegerCallback;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.TaskDoneNotifier;
import com.nd.android.weiboui.business.BarrageController;
import com.nd.android.weiboui.FontSizeUtil;
import com.nd.android.weiboui.AudioPlayer;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogTextFormatter;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 微博列表基类
 * 1，本地发送微博后，需要刷新微博列表数据
 * 2，本地删除微博后，需要刷新微博列表数据
 * 3，列表数据加载后，加载打赏人员信息和好友关系
 */
public class BaseMicroblogListFragment
    extends Fragment
    implements  AbsListView.OnScrollListener,
    PullToRefreshBase.OnLastItemVisibleListener,
    PullToRefreshBase.OnRefreshListener<ListView>,
    BaseMicroblogAdapter.EmptyViewListener{

    /**
     * Lower bound for load-more: when non-null, its minimum mid becomes the request's lowerTime.
     * Every pull refresh clears it.
     */
    protected MicroblogTimeScope timeScope;
    private LocalMicroblogManager.LocalMicroblogObserver localMicroblogWatcher;

    /**
     * Built in readArguments with a TaskResultHandler and passed to every task param through init,
     * so counter-task results for this list reach TaskResultHandler.onLoaded.
     */
    private RequestManager2 dataLoader;
    /**
     * 加载接口的状态
     */
    private volatile int loadState = LoadState.IDLE;
    /**
     * Set from hasMoreData after each timeline load; while false, onLastItemVisible does nothing.
     */
    protected boolean hasMore = true;
    /**
     * Stamped at the start of each pull refresh and carried in task params. TaskResultHandler
     * drops any result whose token holds a different time, so results from an older refresh are
     * ignored.
     */
    private long lastRefreshTime = 0;
    /**
     * Number of distinct request types TaskResultHandler must see before it saves cachedList. Set
     * by TaskCallback.onStatusChanged.
     */
    private int cacheCount = 0;
    /**
     * Newest list waiting to be saved. It is set by onItemsReady, onTimelineLoaded and
     * RewardCallback, and reset to null once a save has started.
     */
    protected  List<MicroblogInfoExt> cachedList = null;
    /**
     * Lets only the first pull refresh read from the local cache; later refreshes disable it.
     */
    private boolean firstRequestDone = false;
    /**
     * One callback instance shared by every refresh and load-more task.
     */
    private MicroblogListTask.ListTaskCallback taskCallback = new TaskCallback();
    /**
     * Grows by 20 in onTaskFinished when the task reports dismissProgress, and goes back to 0 on
     * each pull refresh.
     */
    protected int pageOffset = 0;
    /**
     * On the first refresh, true makes the cache flag follow needCacheNewList and forces the
     * network; false always enables the cache and lets the task skip the network. When false,
     * onItemsReady also fetches barrage comments for cached items.
     */
    protected boolean cacheFirst = true;
    protected boolean isFilterMode = false;
    /**
     * -1 means unset. It is updated only from a positive res.getMaxMid(), and any value other than
     * -1 or 0 overrides upperTime for load-more.
     */
    protected Long maxMid = -1l;
    /**表示列表是否初始化完毕*/
    protected boolean listInitialized;
    /**
     * Created only in guest mode and removed in onDestroy.
     */
    private ISocialLoginListener socialLoginListener;
    /**
     * Read from the PARAM_START_TIME argument and passed to every MicroblogListTask.
     */
    protected long startTime;
    protected BaseMicroblogAdapter microblogAdapter;
    protected PullToRefreshListView pullRefreshListView;
    /**
     * Null unless barrages are enabled, so every use checks for null first.
     */
    protected BarrageController barrageManager;

    /**
     * Captured in readArguments; isFragmentAlive and the receiver cleanup in onDestroy depend on
     * it.
     */
    protected Activity activity;
    protected ListFragmentParam listParam;
    protected View rootView;
    /**
     * Text inside the header row; updateEmptyView shows it only while the list is empty.
     */
    protected TextView noFileView;

    /**
     * onDestroyView clears it, which cancels running saves but keeps it usable for a recreated
     * view. onDestroy unsubscribes it, and after that RxJava unsubscribes anything added at once.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();


    /**
     * Arguments are read before anything else, so listParam and dataLoader exist by the time
     * onCreateView runs. The follow/reward receiver is registered here and released in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("microblog_eventbus_key_follow_changed");
        intentFilter.addAction("microblog_eventbus_key_reward_changed");
        manager.registerReceiver(followRewardReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance and reused. It is detached from its old
        // parent first, because a View can have only one parent, and this way initViews and its
        // registrations run only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.weibo_fragment_microblog_list, null);
        initViews(inflater, rootView);
        return rootView;
    }


    /**
     * Order matters: the header is added before setAdapter, as older ListView versions require.
     * The adapter must exist before the empty-view listener, the barrage controller and the auto
     * refresh use it.
     */
    protected void initViews(LayoutInflater inflater, View rootView){
        pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lvContent);
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setOnLastItemVisibleListener(this);
        // Images keep loading during touch scrolling but pause during a fling. Scroll events are
        // passed on to this fragment, so onScrollStateChanged still drives the barrages.
        pullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));
        initHeaderView(inflater,pullRefreshListView);
        initListExtras(inflater, pullRefreshListView);
        microblogAdapter = createAdapter();
        pullRefreshListView.setAdapter(microblogAdapter);
        microblogAdapter.setEmptyViewListener(this);

        // Lists that show locally sent posts watch the local manager for this scope. The watcher
        // is removed in onDestroy with the same scope and bizContextId.
        if (listParam.needHandleLocalMicroblog) {
            localMicroblogWatcher = new LocalMicroblogWatcher();
            LocalMicroblogManager.addObserver(listParam.scope, localMicroblogWatcher,
                listParam.viewConfig.bizContextId);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.weibo.refresh_microblog");
        intentFilter.addAction("com.nd.android.weibo.broadcast_privilege_config_get");
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, intentFilter);
        listInitialized = true;
        // The first load starts here when the caller asks for it or the fragment is already
        // visible. false shows the refreshing state without the pull-header animation.
        if (listParam.isNeedAutoRequestData || getUserVisibleHint()) {
            setRefreshingState(false);
        }

        if (WeiboConfig.isGuestMode()) {
            socialLoginListener = new ISocialLoginListener() {
                @Override
                public void onLogin() {
                    // The login callback can arrive after the screen has finished, so the refresh
                    // runs only while the fragment's activity is alive.
                    if (isFragmentAlive()) {
                        setRefreshingState(true);
                        onAccountReady();
                    }
                }

                @Override
                public void onLoginCancel() {
                    // do nothing
                }
            };
            // Only guest mode needs a login hook. After login the list refreshes and subclasses
            // get onAccountReady. The listener is unregistered in onDestroy.
            SocialLoginListenerUtils.getInstance().register("weibo_login_filter",
                    socialLoginListener);
        }

        // Barrages are created only when this global flag is on, and they drive the same adapter
        // as the list.
        if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
            barrageManager = new BarrageController(microblogAdapter);
            barrageManager.setViewConfig(listParam.viewConfig);
        }

    }

    /**
     * Subclasses may return their own adapter. initViews calls this once, after the header is
     * added.
     */
    protected BaseMicroblogAdapter createAdapter() {
        return new BaseMicroblogAdapter(activity, listParam.viewConfig);
    }

    protected void onAccountReady() {
        // 登录成功后的回调，子类按需覆盖
    }

    /**
     * Builds listParam, startTime and dataLoader. A missing ListFragmentParam throws
     * IllegalArgumentException, because later code dereferences listParam and its viewConfig
     * without null checks.
     */
    protected void readArguments(Bundle savedInstanceState) {
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            listParam = (ListFragmentParam) arguments.getSerializable("ListFragmentParam");
            startTime = arguments.getLong("PARAM_START_TIME");
        }
        if (listParam == null) {
            throw new IllegalArgumentException("参数错误,ListFragmentParam不能为null");
        }
        dataLoader = new RequestManager2(new TaskResultHandler(), listParam.viewConfig.bizContextId);
    }
    /**
     * Adds a non-selectable header row holding the empty-state text. It uses the
     * pullRefreshListView field rather than the parameter, so initViews must assign that field
     * first.
     */
    protected void initHeaderView(LayoutInflater inflater, PullToRefreshListView listView){
        View noFileListView = LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_header, null);
        noFileView = (TextView) noFileListView.findViewById(R.id.no_file);
        noFileView.setText(R.string.weibo_no_data_now);
        pullRefreshListView.getRefreshableView().addHeaderView(noFileListView, null, false);
    }


    /**初始化列表上其他的子view,默认不显示*/
    protected void initListExtras(LayoutInflater inflater, PullToRefreshListView listView) {
    }

    /**
     * Stops any barrage that is playing while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        ImageLoader.getInstance().resume();
        if (barrageManager != null) {
            barrageManager.stopCurrentBarrage();
        }
    }

    /**
     * Resumes the image loader in case a fling left it paused, then reapplies the current barrage
     * setting.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().resume();

        if (barrageManager != null) {
            barrageManager.applyBarrageSetting();
        }
    }


    /**
     * A request code 257 result with data becomes a refresh intent of action type 15, carrying the
     * tweet id taken from RewardManager. The adapter then updates that item the same way it
     * handles refresh broadcasts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257 && resultCode == Activity.RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("tweet_id", RewardManager.INSTANCE.getMicIdFromRewardResult(data));
            intent.putExtra("broadcast_action_type", 15);
            microblogAdapter.handleRefreshIntent(intent);
        }
    }

    /**
     * Registered in onCreate, before any view or adapter exists, so each branch checks the adapter
     * for null.
     */
    private BroadcastReceiver followRewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                if (microblogAdapter != null) {
                    microblogAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
                if (microblogAdapter != null) {
                    microblogAdapter.handleRewardIntent(intent);
                }
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }

    /**
     * Each registration is undone only if it was made. The broadcast receivers are unregistered
     * only when activity was captured.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localMicroblogWatcher != null) {
            LocalMicroblogManager.removeObserver(listParam.scope, localMicroblogWatcher, listParam.viewConfig.bizContextId);
            localMicroblogWatcher = null;
        }
        if (activity != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
            if (refreshReceiver != null) {
                manager.unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }
            if (socialLoginListener != null) {
                SocialLoginListenerUtils.getInstance().unregister("weibo_login_filter",
                        socialLoginListener);
            }
            if (followRewardReceiver != null) {
                manager.unregisterReceiver(followRewardReceiver);
            }
        }
        subscriptions.unsubscribe();
        Logger.d("AbsMicroListFragment", "mSubscriptions.unsubscribe()");
    }


    /**
     * Registered in initViews. Refresh broadcasts with action type 3 or 10 remove the item whose
     * id is in tweet_id; every other type goes to the adapter's handleRefreshIntent.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.nd.android.weibo.broadcast_privilege_config_get")) {
                microblogAdapter.notifyDataSetChanged();
            } else if (action.equals("com.nd.android.weibo.refresh_microblog")) {
                int actionType = intent.getIntExtra("broadcast_action_type", 0);
                if(actionType == 3) {
                    removeFoldedTweet(intent);
                } else if(actionType == 10){
                    removeDeletedTweet(intent);
                } else {
                    microblogAdapter.handleRefreshIntent(intent);
                }
            }
        }
        // An empty or missing list is skipped, so neither notify nor onDataChanged runs.
        private void removeFoldedTweet(Intent intent) {
            if (microblogAdapter != null) {
                final List<MicroblogInfoExt> tiList = microblogAdapter.getMicroblogList();
                if (tiList != null && !tiList.isEmpty()) {
                    String tweetId = intent.getStringExtra("tweet_id");
                    MicroblogContentBuilder.removeMicroblogById(tiList, tweetId);
                    microblogAdapter.notifyDataSetChanged();
                    onDataChanged();
                }
            }
        }

        // Same removal as removeFoldedTweet. Subclasses learn of it through onDataChanged.
        private void removeDeletedTweet(Intent intent) {
            if (microblogAdapter != null) {
                final List<MicroblogInfoExt> tiList = microblogAdapter.getMicroblogList();
                if (tiList != null && !tiList.isEmpty()) {
                    String tweetId = intent.getStringExtra("tweet_id");
                    MicroblogContentBuilder.removeMicroblogById(tiList, tweetId);
                    microblogAdapter.notifyDataSetChanged();
                    onDataChanged();
                }
            }
        }
    };

    /**任务结果处理，必要时缓存最新微博*/
    private class TaskResultHandler implements CounterLoadTask.OnLoadedListener {

        /**
         * One DAO instance, reused for every save started from this handler.
         */
        private MicroblogInfoDao dao = new MicroblogInfoDao();
        /**
         * Distinct request types reported since the last save. Being a set, a type that reports
         * twice still counts once toward cacheCount.
         */
        private Set<Integer> pendingTypes = new HashSet<Integer>();

        /**
         * Drops results once the fragment's activity is gone, and results whose token belongs to
         * an older refresh. Accepted results update the adapter; when caching is enabled, a save
         * starts as soon as every expected request type has reported. Example: with cacheCount 2,
         * types 1 then 3 arrive and the second makes the set size 2, so cachedList is saved.
         */
        @Override
        public void onLoaded(CounterLoadTask task) {
            if (!isFragmentAlive()) {
                return;
            }
            ActionToken token = task.taskParams.token;
            if (token == null || token.refreshTime != lastRefreshTime) {
                return;
            }

            MicroblogListUtils.updateTweetTask(microblogAdapter, task, FontSizeUtil.getFontSize(getActivity()), listParam.viewConfig);
            if (!listParam.needCacheNewList) {
                return;
            }
            boolean isRefresh = token.isRefresh;
            boolean isForceNet = token.isForceNet;
            int requestType = task.taskParams.requestType;
            Logger.d("AbsMicroListFragment", "requestType: " + requestType);
            switch (requestType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    pendingTypes.add(requestType);
                    if (pendingTypes.size() == cacheCount) {
                        pendingTypes.clear();
                        if (cachedList != null) {

                            int size = cachedList.size();
                            List<MicroblogInfoExt> list;
                            // Example: 35 cached items on a branch other than 2 or 16 gives
                            // subList(15, 35), the last 20 items. On branch 2 or 16 all 35 are
                            // kept.
                            if (size > 20
                                    && listParam.scope.branch != 2
                                    && listParam.scope.branch != 16) {
                                list = cachedList.subList(size - 20, size);
                            } else {
                                list = cachedList;
                            }
                            // subList is only a view of cachedList, so the items are cloned before
                            // the IO thread gets them. The copy is null when nothing was cached.
                            List<MicroblogInfoExt> tmpList = copyList(list);
                            // The cache is replaced only for a refresh that forced the network;
                            // every other save appends.
                            Subscription sub = saveCacheAsync(dao, tmpList, WeiboConfig.getCurrentUid(),
                                listParam.scope,
                                isRefresh && isForceNet).subscribe(new Subscriber<Object>() {
                                @Override
                                public void onNext(Object success) {

                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    ThrowableExtension.printStackTrace(throwable);
                                    WeiboLogger.logError("AbsMicroListFragment","缓存最新微博异常");
                                }
                            });
                            // Kept in subscriptions so that onDestroyView or onDestroy cancels a
                            // save still running.
                            subscriptions.add(sub);
                            // Prevents the same list from being saved again before new data
                            // arrives.
                            cachedList = null;

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 拷贝列表，供后台线程缓存使用，避免与界面上的列表同时读写
         */
        private List<MicroblogInfoExt> copyList(List<MicroblogInfoExt> mlist) {
            final List<MicroblogInfoExt> copy;
            // Null or empty input gives null rather than an empty list. A clone that comes back
            // null is left out.
            if(mlist == null || mlist.isEmpty()) {
                copy = null;
            } else {
                copy = new ArrayList<MicroblogInfoExt>(mlist.size());
                Iterator<MicroblogInfoExt> iterator = mlist.iterator();
                while(iterator.hasNext()) {
                    MicroblogInfoExt tmp = iterator.next().clone();
                    if(tmp != null) {
                        copy.add(tmp);
                    }
                }
            }
            return copy;
        }
    }


    /**
     * Nothing happens when no more pages remain or the last item has no mid. In non-page mode the
     * last item's mid becomes upperTime, and a set maxMid overrides it. Example: last mid 500 and
     * maxMid 480 give upperTime 480. Cache reading is off and the task always forces the network.
     */
    @Override
    public void onLastItemVisible() {
        if (!hasMore) {
            return;
        }
        MicroblogInfoExt info = microblogAdapter.getLastItem();
        if (info == null || info.getMid() == 0) {
            return;
        }

        // Check-and-set on the fragment's monitor, the same one setRefreshingState uses. Any
        // running refresh or load-more makes this scroll event a no-op.
        synchronized (BaseMicroblogListFragment.this) {
            if (loadState != LoadState.IDLE) {
                return;
            }
            loadState = LoadState.LOAD_MORE;
        }

        onBeforeLoad();

        MicroblogTaskParam param = buildTaskParam();

        if (!listParam.isPageMode) {
            param.upperTime = info.getMid();
        }
        if (maxMid != -1 && maxMid != 0) {
            param.upperTime = maxMid;
        }
        param.enabled = false;
        param.flag = false;
        if (timeScope != null) {
            param.lowerTime = timeScope.getMinMid();
        }

        // Passed to the task along with the newest valid mid currently shown.
        long firstMid = WeiboUiUtils.getFirstValidMid(microblogAdapter.getMicroblogList());
        MicroblogListTask task = new MicroblogListTask(activity, taskCallback, param, startTime, firstMid, true, isFilterMode);
        task.setViewConfig(listParam.viewConfig);

        ProgressAsyncTask.executeTask(task, new Void[0]);
    }

    protected void onBeforeLoad() {
        //Do nothing.
    }
    /**网络微博列表请求参数设置*/
    private MicroblogTaskParam buildTaskParam() {
        MicroblogTaskParam param = new MicroblogTaskParam();
        param.maxId = listParam.scopeType;
        if ("0".equals(listParam.scopeId)) {
            param.sinceId = null;
        } else {
            param.sinceId = listParam.scopeId;
        }
        onBuildTaskParam(param);
        param.init(listParam.scope, lastRefreshTime,dataLoader);
        return param;
    }
    /**如果你的子类想修改一些参数，你需要覆盖这个方法*/
    protected void onBuildTaskParam(MicroblogTaskParam param){

    }
    /**
     * Only a running refresh blocks a new one; a refresh may start while a load-more is running.
     * The refresh time is stamped before the param is built, so the task carries the new time and
     * results from older refreshes are dropped.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        synchronized (BaseMicroblogListFragment.this) {
            if (loadState == LoadState.REFRESH) {
                return;
            }
            loadState = LoadState.REFRESH;
        }

        resetPageOffset();

        MicroblogTaskParam param;

        lastRefreshTime = System.currentTimeMillis();

        param = buildTaskParam();

        boolean forceNet = true;
        // First refresh with cacheFirst: cache flag equals needCacheNewList and the network is
        // forced. First refresh without cacheFirst: cache flag on, network not forced. Every later
        // refresh: cache off, network forced.
        if (!firstRequestDone) {
            firstRequestDone = true;
            if (cacheFirst) {
                param.enabled = listParam.needCacheNewList;
            } else {
                param.enabled = true;
                forceNet = false;
            }
        } else {
            param.enabled = false;
        }
        param.flag = true;
        param.offset = 0;

        // 下拉刷新时，拉最新的消息
        param.upperTime = Long.MAX_VALUE;
        param.lowerTime = -1;

        // A refresh loads the newest page with no lower bound. Load-more gets a lowerTime again
        // only once timeScope is set again.
        timeScope = null;
        param.timeScope = null;

        // The subclass hook already ran in buildTaskParam. It runs again here, when hasMore is
        // set, so that it sees the refresh bounds.
        if (param.hasMore) {
            onBuildTaskParam(param);
        }

        long firstMid = WeiboUiUtils.getFirstValidMid(microblogAdapter.getMicroblogList());

        MicroblogListTask task = new MicroblogListTask(activity, taskCallback, param, startTime, firstMid, forceNet,
               isFilterMode);
        task.setViewConfig(listParam.viewConfig);
        ProgressAsyncTask.executeTask(task, new Void[0]);
    }

    /**
     * 列表数据变化时更新空view的显示与隐藏。
     */
    @Override
    public void updateEmptyView(List tiList) {
        // Null until initHeaderView has run; null or empty lists show the text.
        if (noFileView != null) {
            if (tiList != null && tiList.size() > 0) {
                noFileView.setVisibility(View.GONE);
            } else {
                noFileView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Handed to tasks through TaskCallback.getCacheParams; the default is null.
     */
    protected Map<String, Object> getExtraParams() {
        return null;
    }

    /**
     * New local posts for which this returns true are not inserted.
     */
    protected boolean isFilteredOut(MicroblogInfoExt microblog) {
        return false;
    }

    /** whether a microblog belongs in this list (subclasses narrow it) */
    protected boolean acceptItem(MicroblogInfoExt microblogInfoExt) {
        return true;
    }

    /**
     * Called after a post is removed by broadcast or by the local manager, including when no
     * matching post was found.
     */
    protected void onDataChanged(){

    }
    protected void onLocalMicroblogAdded(){

    }
    protected void onLocalSendResult(boolean success){

    }

    /**
     * Receives the observer a task passes to onTaskReady.
     */
    protected void onObserverReady(IntegerCallback observer){

    }
    /**
     * Runs after loadState has been reset. Example: two finished tasks that both dismiss progress
     * leave pageOffset at 40, until the next refresh resets it.
     */
    protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask task){
        if (task.dismissProgress()) {
            pageOffset += 20;
        }
    }
    protected void onTaskStatus(int statue, MicroblogListTask task){

    }

    /**处理当前页面的网络数据*/
    public void onNetDataLoaded(MicroblogInfoExtList res, boolean isPullRefresh) {
    }

    /**
     * The default reads the response's finished flag; subclasses can use a different rule.
     */
    protected boolean hasMoreData(MicroblogInfoExtList res) {
        return !res.isFinished();
    }

    protected void resetPageOffset() {
        pageOffset = 0;
    }

    /**
     * Null when called before readArguments.
     */
    public MicroblogScope getScope() {
        return listParam != null ? listParam.scope : null;
    }

    /**
     * Registered in initViews only for lists that handle local posts. Every change is made in
     * place on the adapter's own list and then pushed back to the adapter.
     */
    private class LocalMicroblogWatcher implements LocalMicroblogManager.LocalMicroblogObserver {
        @Override
        public void onNewMicroblog(MicroblogScope scope, MicroblogInfoExt microblog) {
            // Subclass filter first, then the publish-type rule.
            if (isFilteredOut(microblog)) {
                return;
            }
            // 发布类型为2的微博只在分支为2的列表或首页列表中显示
            if (microblog.getPostParam().getPublishType() == 2
                    && !(scope.branch == 2 ||
                    BaseMicroblogListFragment.this instanceof HomePageMicroblogListFragment)) {
                return;
            }
            //格式化文本
            MicroblogTextFormatter.formatMicroblogContent(microblog, true, FontSizeUtil.getFontSize(getActivity()), listParam.viewConfig);

            final List<MicroblogInfoExt> tiList = microblogAdapter.getMicroblogList();
            // 本地微博，插入到第一条非分区微博的位置
            int index = findInsertIndex(tiList);

            // A locally published post is shown unlocked.
            SecretUnlockManager.markUnlocked(microblog);

            tiList.add(index, microblog);
            microblogAdapter.setMicroblogList(tiList);
            // The adapter is set on the list view again after the insert.
            pullRefreshListView.setAdapter(microblogAdapter);

            microblogAdapter.notifyDataSetChanged();

            onLocalMicroblogAdded();
        }


        /**
         * Only the first post matching the local creation time is removed; onDataChanged runs
         * whether or not one matched.
         */
        @Override
        public void onLocalRemoved(MicroblogScope scope, long localCreateAt) {
            final List<MicroblogInfoExt> tiList = microblogAdapter.getMicroblogList();

            int size = tiList.size();
            for (int i = 0; i < size; i++) {
                if (MicroblogContentBuilder.matchesLocalCreateAt(tiList.get(i), localCreateAt)) {
                    tiList.remove(i);
                    microblogAdapter.setMicroblogList(tiList);
                    microblogAdapter.notifyDataSetChanged();
                    break;
                }
            }
            onDataChanged();
        }

        /**
         * A non-null microblog is put in place of the local entry that has the same creation time
         * and is reported as success. A null microblog marks that entry as failed. Either way the
         * adapter is refreshed at the end.
         */
        @Override
        public void onSendFailed(MicroblogScope scope, long localCreateAt, MicroblogInfoExt microblog) {
            if (microblog != null) {
                final List<MicroblogInfoExt> tiList = microblogAdapter.getMicroblogList();
                boolean needAdd = true;
                //判断是否已经存在
                for(MicroblogInfoExt ti : tiList){
                    if(ti.getMid() == microblog.getMid()){
                        needAdd = false;
                        break;
                    }
                }
                int size = tiList.size();
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        if (MicroblogContentBuilder.matchesLocalCreateAt(tiList.get(i), localCreateAt)) {

                            if(needAdd){

                                //格式化文本
                                MicroblogTextFormatter.formatMicroblogContent(microblog, true, FontSizeUtil.getFontSize(getActivity()), listParam.viewConfig);

                                // The insert goes after the local entry and past any invalid
                                // items, and it happens before remove(i), so index i still points
                                // at the local entry. Example: [L, A] inserts X at 1, giving [L,
                                // X, A], then removes 0, giving [X, A].
                                int indexWhereAdd = i + 1;
                                while (indexWhereAdd < size && WeiboUiUtils.isInvalidMicroblog(tiList.get(indexWhereAdd))) {
                                    indexWhereAdd++;
                                }
                                tiList.add(indexWhereAdd, microblog);
                            }

                            //移除对应的本地微博
                            tiList.remove(i);

                            SecretUnlockManager.markUnlocked(microblog);

                            microblogAdapter.setMicroblogList(tiList);
                            break;
                        }
                    }
                } else {
                    //格式化文本
                    MicroblogTextFormatter.formatMicroblogContent(microblog, true, FontSizeUtil.getFontSize(getActivity()), listParam.viewConfig);
                    // With an empty list the post is simply appended. A non-empty list with no
                    // matching entry is left unchanged but still reports success.
                    tiList.add(microblog);
                    microblogAdapter.setMicroblogList(tiList);
                }

                onLocalSendResult(true);
            } else {
                final List<MicroblogInfoExt> tiList = microblogAdapter.getMicroblogList();
                for (MicroblogInfoExt ti : tiList) {
                    if (MicroblogContentBuilder.matchesLocalCreateAt(ti, localCreateAt)) {
                        // Only the first match is flagged. A match without a PostParam is logged,
                        // not flagged.
                        if (ti.getPostParam() != null) {
                            ti.getPostParam().setIsFailToSend(true);
                        } else {
                            WeiboLogger.logWarning("AbsMicroListFragment","刷新本地微博异常，PostParam == null");
                        }
                        break;
                    }
                }
                onLocalSendResult(false);
            }
            microblogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by OnScrollListener; all the scroll handling is in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Receives the states passed on by PauseOnScrollListener. Idle updates the center barrage;
     * touch scroll and fling resume the visible barrages.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (barrageManager != null) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    barrageManager.updateCenterBarrage(view);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                case SCROLL_STATE_FLING:
                    barrageManager.resumeVisibleBarrages(view);
                    break;
            }
        }


    }

    /**
     * Every task reports here, and each method either updates shared fragment state or calls a
     * protected hook.
     */
    private class TaskCallback implements MicroblogListTask.ListTaskCallback {

        @Override
        public Map<String, Object> getCacheParams() {
            return getExtraParams();
        }

        @Override
        public void onStatusChanged(int count) {
            // Read by TaskResultHandler to know when every request type has reported.
            cacheCount = count;
        }


        @Override
        public void onTaskReady(IntegerCallback observer) {
            onObserverReady(observer);
        }

        /**
         *  本地缓存的List数据
         */
        @Override
        public void onItemsReady(List<MicroblogInfoExt> list) {
            // Cached items are shown with pending local posts placed above them. Rewards and
            // friendships are loaded only for signed-in users. Comments for cached items are
            // fetched only when cacheFirst is false.
            cachedList = list;
            // 需要将本地微博加入到列表
            List<MicroblogInfoExt> allDataList = mergeLocalList(cachedList);
            microblogAdapter.setMicroblogList(allDataList);
            microblogAdapter.notifyDataSetChanged();
            if (!WeiboConfig.isGuestMode()) {
                loadRewardInfo(list);
                loadFriendship();
            }
            if (barrageManager != null && !cacheFirst) {
                fetchComments(cachedList);
            }
        }

        @Override
        public void onTimelineLoaded(MicroblogInfoExtList res, boolean isPullRefresh) {
            // A pull refresh replaces the list and puts local posts on top; load-more appends. In
            // both cases cachedList becomes the newly loaded page only.
            List<MicroblogInfoExt> tiList = res.getItems();
            hasMore = hasMoreData(res);
            if (res.getMaxMid() > 0) {
                maxMid = res.getMaxMid();
            }
            cachedList = tiList;
            if (isPullRefresh) {
                // 需要将本地微博加入到列表
                List<MicroblogInfoExt> allDataList = mergeLocalList(tiList);
                microblogAdapter.setMicroblogList(allDataList);
            } else {
                microblogAdapter.appendMicroblogList(tiList);
            }
            microblogAdapter.notifyDataSetChanged();


            onNetDataLoaded(res, isPullRefresh);
            if (!WeiboConfig.isGuestMode()) {
                loadRewardInfo(tiList);
                loadFriendship();
            }
            if (barrageManager != null) {
                fetchComments(tiList);
            }
        }

        /**
         * Loads only when no friendship data is cached yet. The callback holds the fragment
         * weakly.
         */
        private void loadFriendship() {
            if (!FriendshipUserManager.Instance.hasCache()) {
                FriendshipUserManager.Instance.loadData(new FriendshipLoadCallback(BaseMicroblogListFragment.this));
            }
        }

        private void loadRewardInfo(List<MicroblogInfoExt> tiList) {
            // Runs when rewards are supported or the hide-visible option is on; the result
            // replaces cachedList.
            if (RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
                RewardManager.getRewardPersonAsync(tiList,
                        new RewardCallback(BaseMicroblogListFragment.this));
            }
        }

        @Override
        public void onStatusTask(int statue, MicroblogListTask task) {
            onTaskStatus(statue, task);

        }

        @Override
        public void onTaskFinished(boolean isPullRefresh, MicroblogListTask task) {
            // State is reset only by the kind of task that set it. A load-more that finishes after
            // a refresh has taken over leaves REFRESH alone, so the refresh still ends its
            // spinner.
            if (isPullRefresh && loadState == LoadState.REFRESH) {
                pullRefreshListView.onRefreshComplete();
                loadState = LoadState.IDLE;
            } else if (!isPullRefresh && loadState == LoadState.LOAD_MORE) {
                loadState = LoadState.IDLE;
            }
            BaseMicroblogListFragment.this.onTaskFinished(isPullRefresh, task);
            TaskDoneNotifier.notifyDone();
        }

        @Override
        public void onTaskError(boolean isPullRefresh, DaoException error) {
            // A DaoException gives its own message; a null error falls back to the generic load
            // failure text.
            if (error != null) {
                ToastUtils3.showText(activity,ErrorMessageUtils.getErrorMessage(activity, error));
            } else {
                ToastUtils3.showTextRes(activity,R.string.weibo_get_weibo_fail_msg);
            }
        }

    }

    /**
     * With no local posts the input list is returned as it is. Otherwise a new list holds the
     * local posts first, formatted here, followed by the loaded items. Example: 2 local and 18
     * loaded give 20 items, with the local posts at positions 0 and 1.
     */
    private List<MicroblogInfoExt> mergeLocalList(List<MicroblogInfoExt> tiList) {
        List<MicroblogInfoExt> localMicroblogList = getLocalMicroblogs();
        List<MicroblogInfoExt> allDataList;
        if (localMicroblogList == null || localMicroblogList.isEmpty()) {
            allDataList = tiList;
        } else {
            allDataList = new ArrayList<MicroblogInfoExt>();
            allDataList.addAll(localMicroblogList);
            MicroblogTextFormatter.formatMicroblogListDefault(allDataList, true, FontSizeUtil
                    .getFontSize(getActivity()));
            if (tiList != null && !tiList.isEmpty()) {
                allDataList.addAll(tiList);
            }
        }
        return allDataList;
    }

    /**
     * Subclasses can change where pending local posts come from.
     */
    protected List<MicroblogInfoExt> getLocalMicroblogs() {
        return LocalMicroblogManager.getMicroblogList(listParam.scope, listParam.viewConfig.bizContextId);
    }


    protected final boolean isFragmentAlive() {
        // False once the fragment is detached, before activity is captured, or while the activity
        // is finishing.
        return !isDetached() && activity != null && !activity.isFinishing();
    }

    /**
     * 设置的是刷新动画
     * @param withPull  是否展示下拉到刷新头view的动画
     */
    public synchronized void setRefreshingState(boolean withPull) {
        // May run before the views exist, in which case nothing happens.
        if (pullRefreshListView != null) {
            pullRefreshListView.showRefreshView();
            pullRefreshListView.setRefreshing(withPull);
        }
    }

    /**
     * Holds the fragment weakly so a pending friendship load does not keep a destroyed fragment in
     * memory. It refreshes only while the fragment still has an activity.
     */
    private static class FriendshipLoadCallback implements FriendshipUserManager.FriendshipChangeListener {
        WeakReference<BaseMicroblogListFragment> fragmentRef;

        public FriendshipLoadCallback(BaseMicroblogListFragment fragment) {
            this.fragmentRef = new WeakReference<BaseMicroblogListFragment>(fragment);
        }

        @Override
        public void onFriendshipChanged() {
            if(fragmentRef.get() != null){
                BaseMicroblogListFragment fragment =  fragmentRef.get();

                if(fragment.getActivity() != null){
                    fragment.microblogAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds the fragment weakly. The reward-annotated list replaces cachedList, so a later save
     * writes the annotated items.
     */
    private static class RewardCallback extends SingleSubscriber<List<MicroblogInfoExt>> {
        private WeakReference<BaseMicroblogListFragment> fragmentRef;

        public RewardCallback(BaseMicroblogListFragment fragment) {
            this.fragmentRef = new WeakReference<BaseMicroblogListFragment>(fragment);
        }

        public void onRewardsLoaded(List<MicroblogInfoExt> tiList) {
            if(fragmentRef.get() != null){
                fragmentRef.get().cachedList = tiList;
                fragmentRef.get().microblogAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSuccess(List<MicroblogInfoExt> value) {
            onRewardsLoaded(value);
        }

        @Override
        public void onError(Throwable error) {

        }
    }

    /**
     * A cold Observable: nothing runs until it is subscribed. The DAO call then runs on the IO
     * scheduler and its signals arrive on the main thread. deleteCache chooses refreshCache over
     * appendCache; bizContextId and isFilterMode are read from the fragment when the work runs.
     */
    protected Observable saveCacheAsync(@NonNull final MicroblogInfoDao dao,
                                        final List<MicroblogInfoExt> fullList,
                                        final long uid,
                                        @NonNull final MicroblogScope scope,
                                        final boolean deleteCache) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Logger.d("AbsMicroListFragment","dao start: " + Thread.currentThread().getName());
                try {
                    if (deleteCache) {
                        dao.refreshCache(fullList, uid, scope, listParam.viewConfig.bizContextId, isFilterMode);
                    } else {
                        dao.appendCache(fullList, uid, scope, listParam.viewConfig.bizContextId, isFilterMode);
                    }
                    Logger.d("AbsMicroListFragment","dao end: " + Thread.currentThread().getName());
                    subscriber.onNext(null);

                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the first position whose item is not partitioned. Example: flags [true, true, false]
     * give 2, and an all-partitioned or empty list gives 0, the top.
     */
    protected int findInsertIndex(List<MicroblogInfoExt> tiList) {
        int index = 0;
        for (int i = 0; i < tiList.size(); i++) {
            if (!tiList.get(i).isUsePartition()) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio playback does not continue once the fragment stops.
        AudioPlayer.getInstance().stop();
    }

    /**
     * IDLE moves to REFRESH in onRefresh or to LOAD_MORE in onLastItemVisible, and returns to IDLE
     * in TaskCallback.onTaskFinished.
     */
    private static interface LoadState {
        public static final int IDLE = 0;
        public static final int REFRESH = 1;
        public static final int LOAD_MORE = 2;
    }

    /**
     * Null until initViews has run.
     */
    public BaseMicroblogAdapter getAdapter() {
        return microblogAdapter;
    }

    /**
     * 根据列表的内容进行弹幕请求
     */
    public void fetchComments(List<MicroblogInfoExt> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Ids are collected in list order and passed to fetchCommentsByIds.
        List<String> ids = new ArrayList<String>();
        for (MicroblogInfoExt info : list) {
            ids.add(info.getId());
        }
        if (!ids.isEmpty()) {
            fetchCommentsByIds(ids);
        }
    }

    /**
     *
     * @param weiboIds  微博的id列表
     */
    public void fetchCommentsByIds(final List<String> weiboIds) {
        // Only fetches while the barrage flag is on.
        if (!WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
            return;
        }
        // The lookup runs on the IO scheduler and asks for up to 10 comments per post, in
        // ascending order, with an unfiltered option. The result is applied on the main thread in
        // onNext, and onCompleted then redraws if the fragment is still added.
        Observable.create(new Observable.OnSubscribe<Map<String, MicroblogCommentExtList>>() {
            @Override
            public void call(Subscriber<? super Map<String, MicroblogCommentExtList>> subscriber) {
                if (weiboIds == null || weiboIds.isEmpty()) {
                    return;
                }
                Map<String, MicroblogCommentExtList> info = null;
                MicroblogExtOption option = MicroblogExtOption.createUnfilteredOption();
                try {
                    info = MicroblogManager.INSTANCE.getMicroblogCommentService()
                            .getCommentListsByIds(weiboIds, 10,
                                    false, "asc", option,
                                listParam.viewConfig.bizContextId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onNext(info);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Map<String, MicroblogCommentExtList>>() {

              @Override
              public void onCompleted() {
                  //refresh ui
                  if (BaseMicroblogListFragment.this.isAdded()) {
                      microblogAdapter.notifyDataSetChanged();
                  }

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(Map<String, MicroblogCommentExtList> info) {
                  applyCommentLists(info);
              }

              // Changes the adapter's items in place, matching them by id. Posts with no entry in
              // the map keep their previous comment list.
              private void applyCommentLists(Map<String, MicroblogCommentExtList> info) {
                  if (info == null || info.isEmpty()) {
                      return;
                  }
                  List<MicroblogInfoExt> mMicroblogList = microblogAdapter.getMicroblogList();
                  if (mMicroblogList == null || mMicroblogList.isEmpty()) {
                      return;
                  }
                  for(MicroblogInfoExt item : mMicroblogList) {
                      MicroblogCommentExtList saved = info.get(item.getId());
                      if (saved != null) {
                          item.setCommentExtList(saved);
                      }
                  }
              }
          });
    }
}
