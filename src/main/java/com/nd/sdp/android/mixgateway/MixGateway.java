/*
 * Combines single requests into batched gateway calls and hands each caller back its own result. A
 * caller of request() gets a key, subscribes to the shared callback subject, queues the
 * key/request pair on the RequestQueueMonitor and blocks until a result with that key is
 * published. The monitor, started by start() with a strategy built from the configured period and
 * max size, passes batches to the operator callback. That callback runs requestGateway, which adds
 * tracing and batch headers in doBeforeRequest, sends the batch through ServiceManager on the io
 * scheduler and publishes each response, or one shared error for every key in the batch.
 * checkAndInit builds all of this shared state once under the class lock, and most public entry
 * points call it first.
 */
package com.nd.sdp.android.mixgateway;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;
import com.nd.sdp.android.mixgateway.exeception.ExceptionsUtils;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.filter.AbsRequestFilter;
import com.nd.sdp.android.mixgateway.filter.RequestHostFilter;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;
import com.nd.sdp.android.mixgateway.gateway.ServiceManager;
import com.nd.sdp.android.mixgateway.statistics.StatisticsEventCenter;
import com.nd.sdp.android.mixgateway.strategy.DefaultOperatorStrategy;
import com.nd.sdp.android.mixgateway.utils.DebugUtils;
import com.nd.sdp.android.mixgateway.utils.UserAgentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.annotations.Experimental;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class MixGateway extends MixBase {
    private static MixBase instance = new HackMixGateway();  //gateway 单例
    private static final String TAG = "MixGateway";
    public static final String PINPOINT_PROXYAPP = "Pinpoint-ProxyApp";
    public static final String PINPOINT_SPANID = "Pinpoint-SpanID";
    public static final String PINPOINT_TRACEID = "Pinpoint-TraceID";
    public static final String MIXGATEWAY_COUNT = "mg-count";
    public static final String MIXGATEWAY_MAXSIZE = "mg-maxsize";
    public static final String MIXGATEWAY_PERIOD = "mg-period";
    public static final String MIXGATEWAY_DURATION = "mg-duration";
    /**
     * Supplies host, filter hosts, period, max size and the enable and statistics flags; it is
     * read in checkAndInit, start and doBeforeRequest.
     */
    private IConfig mConfig;
    private RequestQueueMonitor mRequestQueueMonitor;
    private ErrorMonitor mErrorMonitor;
    private boolean mRunning;
    /**
     * Volatile and set last in checkAndInit, so a thread that reads true also sees the fields
     * assigned before it.
     */
    private volatile boolean mHasInit;  //是否已经初始化
    private OperatorCallback mOperatorCallback;
    /**
     * Hot bus that carries (key, result) pairs from the batch callback to every blocked request()
     * call, each of which filters for its own key.
     */
    private PublishSubject<Pair<String, RequestCallbackEntity>> mCallbackSubject;

    private List<WeakReference<AbsRequestFilter>> mRequestFilters;  //过滤器列表
    private RequestHostFilter mRequestHostFilter;  //默认后台filter
    /**
     * Gives keys to requests that have no alias.
     */
    private AtomicInteger mKeyGenerator;  //request key生成器

    /**
     * 初始化，同一个process内置init一次，多次调用，正式启动前一个config生效
     *
     * @param config 合包SDK配置
     */
    public static void init(IConfig config) {
        // The new Throwable is logged only so the log shows which code called init.
        Log.d(TAG, "call init", new Throwable());
        // A config is accepted only while the current instance has not run checkAndInit; after
        // that, later configs are logged and dropped.
        synchronized (MixGateway.class) {
            //在未初始化的情况下init时才生效
            if (instance == null || !instance.hasInit()) {
                instance = new MixGateway(config);
            } else {
                Log.w(TAG, "has initialized, drop config");
            }
        }
    }

    /**
     * 获取实例，单例
     * @return MixGateway实例
     */
    public static MixBase instance() {
        if (instance == null) {
            synchronized (MixGateway.class) {
                if (instance == null) {
                    // With no prior init, the instance is built from a default Config.Builder
                    // config.
                    instance = new MixGateway(new Config.Builder().build());
                }
            }
        }
        return instance;
    }

    private MixGateway(IConfig config) {
        mConfig = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void checkAndInit() {
        if (!mHasInit) {
            synchronized (MixGateway.class) {
                if (!mHasInit) {
                    //初始化service
                    ServiceManager.init(mConfig.getHost());
                    mRequestQueueMonitor = new RequestQueueMonitor();
                    mErrorMonitor = new ErrorMonitor();
                    StatisticsEventCenter.instance().setEnabled(mConfig.isStatistics());
                    //初始化filter
                    mRequestFilters = new ArrayList<>();
                    mRequestHostFilter = new RequestHostFilter();
                    mRequestHostFilter.addHosts(mConfig.getFilterHosts());
                    mRequestFilters.add(new WeakReference<>((AbsRequestFilter) mRequestHostFilter));
                    //request key 生成器，默认增长
                    mKeyGenerator = new AtomicInteger(1);
                    mCallbackSubject = PublishSubject.create();  //调用线程订阅 mixRequest 请求结果
                    //初始化callback
                    mOperatorCallback = requestPairs -> {
                        // The error is also handed to the error monitor before the subscriber's
                        // error branch runs.
                        requestGateway(requestPairs)
                                .doOnError(throwable -> mErrorMonitor.handle(throwable))
                                .subscribe(pair ->
                                        mCallbackSubject.onNext(new Pair<>(pair.first,
                                                new RequestCallbackEntity(pair.second))), err -> {
                                    RequestCallbackEntity callbackEntity;
                                    if (err instanceof GatewayException) {
                                        callbackEntity = new RequestCallbackEntity((GatewayException) err);
                                    } else {
                                        callbackEntity = new RequestCallbackEntity(new GatewayException(err));
                                    }
                                    Observable.from(requestPairs)
                                            .map(stringRequestXPair -> new Pair<>(stringRequestXPair.first, callbackEntity))
                                            .subscribe(pair -> mCallbackSubject.onNext(pair));
                                });
                    };
                    mHasInit = true;
                    // afterInit runs only after all state is ready, so anything it triggers can
                    // already use this instance.
                    mConfig.afterInit();
                }
            }
        }
    }

    @Override
    boolean hasInit() {
        return mHasInit;
    }

    /**
     * 启动mix，有队列等待的则启动mix任务
     */
    @Override
    public void start() {
        checkAndInit();
        if (!mRunning) {
            // The queue starts when the debug status is ENABLED, or when it is UNDEFINED and the
            // config enables the SDK. Any other status keeps the SDK off whatever the config says;
            // for example UNDEFINED with config disabled only logs.
            if (DebugUtils.isEnabled() != DebugUtils.Status.ENABLED &&
                    (DebugUtils.isEnabled() != DebugUtils.Status.UNDEFINED || !mConfig.isEnabled())) {
                Log.d(TAG, "sdk is disabled");
            } else {
                mRequestQueueMonitor.start(new DefaultOperatorStrategy(mConfig.getPeriod(), mConfig.getMaxSize()), mOperatorCallback);
                mRunning = true;
            }
        }
    }

    /**
     * 结束mix
     */
    @Override
    public void stop() {
        // mHasInit is not reset, so a later start() builds a new strategy and restarts the same
        // monitor.
        if (hasInit()) {
            mRunning = false;
            mRequestQueueMonitor.stop();
            mErrorMonitor.stop();
            StatisticsEventCenter.instance().stop();
        }
    }


    /**
     * 判断当前是否运行，mix运行并且后台运行
     *
     * @return mix 与网关均在运行时返回 true
     */
    @Override
    public boolean isRunning() {
        checkAndInit();
        // Besides mRunning, the error monitor must also report the gateway as running, so gateway
        // errors can make this false while the queue is started.
        return mRunning && mErrorMonitor.isGatewayRunning();
    }

    @Override
    public <R> R request(RequestX request, TypeConverter<R> converter) throws GatewayException, IOException {
        ResponseX response = request(request);
        // A null response returns null instead of being converted.
        return response != null ? response.convertBody(converter) : null;
    }

    @Override
    public ResponseX request(RequestX request) throws GatewayException {
        ResponseX response = null;
        // This fails fast before any key is made or statistics are recorded.
        if (!isRunning()) {
            throw ExceptionsUtils.notRunningError();
        }
        // This may write a generated alias into the request, which the statistics calls below then
        // read.
        String key = generateKey(request);
        StatisticsEventCenter.instance().requestBegin(request);
        // Blocks the calling thread until the batch result whose key equals this request's key is
        // published on the shared subject. The subscription is connected before offer() so the
        // match cannot miss it. If the subject completes with no match, the result is null and
        // the method returns null.
        ConnectableObservable<RequestCallbackEntity> resultObservable = mCallbackSubject.onBackpressureBuffer()
                .filter(result -> key.equals(result.first))
                .map(result -> result.second)
                .doOnError(throwable -> throwable.printStackTrace())
                .take(1)
                .replay();
        resultObservable.connect();
        mRequestQueueMonitor.offer(new Pair<>(key, request));
        RequestCallbackEntity callbackEntity = resultObservable
                .toBlocking()
                .firstOrDefault(null);
        try {
            // The response is taken only when checkAndHandleError returns true; a null entity or a
            // false result makes the method return null.
            if (callbackEntity != null && callbackEntity.checkAndHandleError()) {
                response = callbackEntity.mResponse;
            }
        } catch (GatewayException e) {
            // Only gateway-caused errors feed the error monitor. Every GatewayException is still
            // recorded in statistics and rethrown to the caller.
            if (e.isGatewayError()) {
                //只监听网关引起的异常
                mErrorMonitor.handle(e);
            }
            StatisticsEventCenter.instance().mixRequestEnd(request.getAlias(), e);
            throw e;
        } finally {
            // requestEnd is recorded on success, null and error alike.
            StatisticsEventCenter.instance().requestEnd(request.getAlias());
        }
        return response;
    }

    /**
     * experimental 方法
     * <p>开始一个事务</p>
     *
     * @return 返回一个事务对象，可以往事务里面添加请求，并执行
     */
    @Override
    @Experimental
    public Transaction begin() {
        checkAndInit();
        return new Transaction();
    }

    @NonNull
    private String generateKey(RequestX request) {
        String key;
        //自动生成key
        if (request.getAlias() == null || request.getAlias().trim().length() == 0) {
            key = "R" + mKeyGenerator.getAndIncrement();
            request.setAlias(key);
        } else {
            key = request.getAlias();
        }
        return key;
    }

    @Override
    public void addRequestFilter(AbsRequestFilter requestIgnore) {
        checkAndInit();
        // Filters are held weakly, so a filter with no other strong reference can be collected and
        // is then skipped. The default host filter stays alive through mRequestHostFilter.
        mRequestFilters.add(new WeakReference<>(requestIgnore));
    }

    @Override
    public boolean filter(RequestX requestX) {
        checkAndInit();
        // The result is true unless a live filter rejects the request, and the loop stops at the
        // first rejection; an empty or fully collected list gives true.
        boolean result = true;
        for (WeakReference<AbsRequestFilter> ref : mRequestFilters) {
            if (ref != null && ref.get() != null && !ref.get().filter(requestX)) {
                result = false;
                Log.d(TAG, ref.get().getName() + " filter return false, request: " + requestX.toString());
                break;
            }
        }
        return result;
    }

    @Override
    public void addIgnoreHost(String host) {
        checkAndInit();
        // Hosts go into the default host filter made in checkAndInit.
        mRequestHostFilter.addHost(host);
    }

    @Override
    Observable<Pair<String, ResponseX>> requestGateway(List<Pair<String, RequestX>> requestPairs) {
        Log.d(TAG, "requestGateway, count = " + requestPairs.size());
        // scan appends into one shared list and last() emits it once, turning the batch into a
        // single list. The keys are dropped here; responses come back paired with their own keys
        // from the agent result.
        return Observable.from(requestPairs)
                .scan(new ArrayList<RequestX>(), (requestXes, stringRequestXPair) -> {
                    requestXes.add(stringRequestXPair.second);
                    return requestXes;
                })
                .last()
                .flatMap(requests -> {
                    Map<String, String> customHeaders = new HashMap<>();
                    doBeforeRequest(requests, customHeaders);
                    // One random id ties together the begin and end statistics events of all
                    // requests in this batch.
                    final String mixGroupId = UUID.randomUUID().toString();
                    //埋点 合包请求开始
                    Observable.from(requests).subscribe(requestX -> StatisticsEventCenter.instance().mixRequestBegin(mixGroupId, requestX));
                    return ServiceManager.instance().agent(requests, customHeaders);
                })
                .flatMap(result -> Observable.from(result.getResponses()))
                .map(pair -> {
                    //埋点 合包请求结束
                    StatisticsEventCenter.instance().mixRequestEnd(pair.first, pair.second);
                    return pair;
                })
                .subscribeOn(Schedulers.io());
    }

    private void doBeforeRequest(List<RequestX> requests, Map<String, String> customHeaders) {
        String proxyApp = null, spanId = null, traceId = null;
        String appId = UserAgentUtils.getAppId(requests);
        String userAgent = UserAgentUtils.getUserAgent(requests);
        Logger.d(TAG, "最终获取的appid = " + appId + ", UserAgent = " + userAgent);
        for (RequestX requestX : requests) {
            proxyApp = requestX.getHeaders().get(PINPOINT_PROXYAPP);
            spanId = requestX.getHeaders().get(PINPOINT_SPANID);
            traceId = requestX.getHeaders().get(PINPOINT_TRACEID);
            // The first request carrying all three Pinpoint headers non-empty supplies them; a
            // partial set is cleared, so proxyApp stays null unless a complete set was found.
            if (!TextUtils.isEmpty(proxyApp) && !TextUtils.isEmpty(spanId) && !TextUtils.isEmpty(traceId)) {
                break;  //找到其中合包的一个app的PinPoint设置为代理app
            } else {
                proxyApp = spanId = traceId = null;
            }
        }
        if (proxyApp != null) {
            //给所有的合包请求添加 PinPoint 信息
            for (RequestX requestX : requests) {
                // Each request in the batch gets the same trace values, overwriting its own, so
                // the gateway and all batched requests report as one trace.
                requestX.getHeaders().put(PINPOINT_PROXYAPP, proxyApp);
                requestX.getHeaders().put(PINPOINT_SPANID, spanId);
                requestX.getHeaders().put(PINPOINT_TRACEID, traceId);
            }
            //网关请求添加pinpoint 代理
            customHeaders.put(PINPOINT_PROXYAPP, proxyApp);
            customHeaders.put(PINPOINT_SPANID, spanId);
            customHeaders.put(PINPOINT_TRACEID, traceId);
        } else {
            Log.d(TAG, "didn't find PinPoint headers");
        }
        customHeaders.put(MIXGATEWAY_MAXSIZE, "" + mConfig.getMaxSize());
        customHeaders.put(MIXGATEWAY_PERIOD, "" + mConfig.getPeriod());
        // This is the batch's request count, for example "3" for three requests.
        customHeaders.put(MIXGATEWAY_COUNT, "" + requests.size());
        if (!TextUtils.isEmpty(appId)) {
            customHeaders.put("sdp-app-id", appId);
        }
        if (userAgent != null) {
            customHeaders.put("User-Agent", userAgent);
        }
        // For several requests the duration is the spread of their times, for example times 1000,
        // 1150 and 1200 give "200". A single request, or an empty list, reports the configured
        // period instead.
        if (requests.size() > 1) {
            long begin = Long.MAX_VALUE;
            long end = Long.MIN_VALUE;
            for (RequestX requestX : requests) {
                begin = Math.min(begin, requestX.getTime());
                end = Math.max(end, requestX.getTime());
            }
            customHeaders.put(MIXGATEWAY_DURATION, "" + (end - begin));
        } else {
            customHeaders.put(MIXGATEWAY_DURATION, "" + mConfig.getPeriod());
        }
    }
}
