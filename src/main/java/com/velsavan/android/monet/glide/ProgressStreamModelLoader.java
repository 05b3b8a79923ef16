/*
 * Loads image URLs for Glide through OkHttp and reports download progress for each load. Each
 * fetcher tags its Request with a new counter key and registers its listener under that key in the
 * shared sScheduler. The interceptor wraps a successful body in ProgressResponseBody, whose reads
 * pass the tag to the scheduler, and the scheduler forwards to the matching listener and drops it
 * when done. cleanup and cancel also remove the key. A static flag set on connection failures
 * makes later loads fail fast while the device reports no network.
 */
package com.velsavan.android.monet.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.MonetContext;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.core.exception.HttpReqException;
import com.velsavan.android.monet.core.key.IKeyGenerator;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Each call to getResourceFetcher builds a new fetcher that shares the client, listener and key
 * generator chosen in the constructor.
 */
class ProgressStreamModelLoader implements StreamModelLoader<String> {

    /**
     * 自定义的Progress scheduler，目前主要是在listen progress中捕获不同的状态（称之为tag）进行回调
     */
    public interface ProgressScheduler extends ProgressListener {
        /**
         * ProgressResponseBody calls this with the request tag. The last argument it passes is
         * whether the response came without any cache response, not the not-modified flag.
         */
        void progress(Object tag, long bytesRead, long contentLength, boolean done, boolean isNotModifyOrNew);
        void put(String tag, ProgressListener listener);
        void remove(String tag);
    }

    public interface ProgressListener {
        void progress(long bytesRead, long contentLength, boolean done, boolean isNotModify);
    }


    // ----- 静态成员 START ------
    static volatile OkHttpClient sClient;

    /**
     * One scheduler is shared by every client built here, and the cache client from EngineCompat
     * gets it too. It routes tagged progress to per-load listeners.
     */
    static ProgressScheduler sScheduler = new ProgressScheduler() {

        // A synchronized map, since put, remove and progress may be called from different load
        // threads.
        Map<String, ProgressListener> mListenerMap = Collections.synchronizedMap(new HashMap<String, ProgressListener>());

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void put(String tag, ProgressListener listener) {
            mListenerMap.put(tag, listener);
        }

        @Override
        public void remove(String tag) {
            if (mListenerMap.containsKey(tag)) {
                mListenerMap.remove(tag);
            }
        }

        @Override
        public void progress(long bytesRead, long contentLength, boolean done, boolean isNotModify) {
        }

        @Override
        public void progress(Object tag, long bytesRead, long contentLength, boolean done, boolean isNotModifyOrNew) {
            // Keys are the String tags set by ProgressDataFetcher. A request built without a tag
            // has OkHttp return the Request itself as its tag, so its progress is dropped here.
            if (tag == null || !(tag instanceof String)) {
                return;
            }
            final String key = (String) tag;
            ProgressListener listener = mListenerMap.get(key);
            if (listener != null) {
                listener.progress(bytesRead, contentLength, done, isNotModifyOrNew);
            }
            // Removing on done means later reads, such as a final -1 read after the full length
            // was reached, find no listener and report nothing.
            if (done) {
                remove(key);
            }
        }
    };

    /**
     * Double-checked locking on the volatile field builds the client once, with a 15-second
     * connect timeout and the progress interceptor. It has no HTTP cache.
     */
    static OkHttpClient getOkClient() {
        if (sClient == null) {
            synchronized (ProgressDataFetcher.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(new ProgressInterceptor(sScheduler))
                            .build();
                }
            }
        }
        return sClient;
    }
    // ----- 静态成员 END ------

    private ProgressListener listener;
    /**
     * Either the shared client or a cache-enabled one; every fetcher this loader creates uses it.
     */
    private OkHttpClient client;
    private IKeyGenerator keyGenerator;
    private boolean ignoreError;

    ProgressStreamModelLoader(@NonNull Context ctx, @NonNull ProgressListener listener, @NonNull IKeyGenerator generator, boolean httpCache,
            boolean ignoreError) {
        this.listener = listener;
        // With httpCache the client comes from EngineCompat and carries the same scheduler, so
        // progress routing works the same either way.
        this.client = httpCache ? EngineCompat.getCacheOkClient(ctx, sScheduler) : getOkClient();
        this.keyGenerator = generator;
        this.ignoreError = ignoreError;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(client, model, listener, keyGenerator);
    }

    // 接口实现类
    public static class ProgressInterceptor implements Interceptor {
        private static final String LOAD_FAIL = " Load fail: ";

        private ProgressScheduler progressListener;

        public ProgressInterceptor(ProgressScheduler progressListener) {
            this.progressListener = progressListener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Turns each network result into a progress-reporting response or a typed exception.
         * Non-2xx responses become HttpReqException with status details. A timeout becomes
         * HttpReqException with code 1010 and sets the connect-error flag. Other interrupted IO
         * becomes LoadException, and any other IOException becomes HttpReqException with the flag
         * set.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // 打印Request Debug Log
            if (MonetLogger.debug()) {
                StringBuilder builder = new StringBuilder();
                builder.append("URL:").append(request.url());
                printHeaders(builder, request.headers());
                MonetLogger.dd(builder.toString());
            }
            Response originalResponse = null;
            try {
                try {
                    // After proceed, isNotModify is true only when a cache response exists and its
                    // receive time equals the final response's. A copy served straight from cache
                    // keeps its time, while a network revalidation brings a new one.
                    originalResponse = chain.proceed(request);
                    // 是否从缓存获取数据
                    final boolean isNotCache = (originalResponse.cacheResponse() == null);
                    // 确定是否为从硬盘cache获取
                    final boolean isNotModify = !isNotCache && originalResponse.cacheResponse().receivedResponseAtMillis() ==
                            originalResponse.receivedResponseAtMillis();

                    // isSuccessful covers 2xx only. Anything else throws with the code, the body
                    // length (-1 when unknown) and the message.
                    if (!originalResponse.isSuccessful()) {
                        throw createException(request, originalResponse, isNotModify);
                    }

                    // debug 详情输出HEADERS
                    if (MonetLogger.debug()) {
                        logResult(request, originalResponse, isNotModify);
                    }

                    // The body is wrapped, not read: Glide reads it later through the fetcher's
                    // stream, and the fetcher closes the response in cleanup.
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(request.tag(), originalResponse.body(), isNotCache, isNotModify, progressListener))
                            .build();
                } catch (HttpReqException e) {
                    // Rethrown unchanged; without this clause the IOException clause below would
                    // catch it and wrap it again, losing the status details.
                    throw e;
                } catch (SocketTimeoutException e) {
                    // The next loadData sees this flag and checks connectivity before connecting.
                    ProgressDataFetcher.sHasConnectError = true;
                    String url = request.url().toString();
                    MonetLogger.w(e.getClass().getCanonicalName() + LOAD_FAIL + url + " "+  e.getMessage());
                    HttpReqException ex = new HttpReqException(isNetworkConnected(), "连接超时", e);
                    ex.setUrl(url);
                    ex.setResponseCode(1010);
                    ex.setResponseMessage("加载过程连接超时");
                    throw ex;
                } catch (InterruptedIOException e) {
                    // SocketTimeoutException is a subclass of InterruptedIOException, so its
                    // clause must come first. Other interruptions do not set the connect-error
                    // flag.
                    throw new LoadException("加载过程被中断, Url:" + request.url(), e);
                } catch (IOException e) {
                    ProgressDataFetcher.sHasConnectError = true;
                    MonetLogger.w("加载失败", e);
                    // The connectivity state is sampled at failure time, so the exception tells
                    // whether the device was offline.
                    throw new HttpReqException(isNetworkConnected(), request.url().toString(), LOAD_FAIL + request.url(), e);
                }
            } catch (Throwable e) {
                // 仅在失败时关闭响应，成功时响应体交由调用方读取
                if (originalResponse != null) {
                    originalResponse.close();
                }
                throw e;
            }
        }

        @NonNull
        private HttpReqException createException(Request request, Response originalResponse, boolean isNotModify) {
            String url = request.url().toString();
            HttpReqException ex = new HttpReqException(true, "加载失败：" + url);
            ex.setUrl(url);
            ex.setResponseCode(originalResponse.code());
            ex.setResponseLength(originalResponse.body().contentLength());
            ex.setResponseMessage(originalResponse.message());
            ex.setNotModify(isNotModify);
            return ex;
        }

        /**
         * Runs only with debug logging on, and writes one multi-line entry with the status, a
         * cache marker, a redirect line and the headers.
         */
        private void logResult(Request request, Response originalResponse, boolean isNotModify) {
            StringBuilder builder = new StringBuilder();
            builder.append("\nRESPONSE:(").append(originalResponse.code()).append(")");
            if (isNotModify) {
                builder.append("[Use Cache]");
            }
            builder.append('\n');
            if (originalResponse.isRedirect()) {
                builder.append("Redirect: ").append(request.url()).append('\n');
            }
            printHeaders(builder, originalResponse.headers());
            builder.append("Response:[").append(originalResponse.code()).append("]");
            MonetLogger.dd(builder.toString());
        }

    }

    /**
     * Uses the global context from MonetContext, which may be null; the overload below then treats
     * the device as connected.
     */
    private static boolean isNetworkConnected() {
        return isNetworkConnected(MonetContext.getContext());
    }

    /**
     * 检测网络是否连接
     */
    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                // No active network, or one that reports it is not available, gives false.
                return mNetworkInfo != null ? mNetworkInfo.isAvailable() : false;
            }
        }
        return true; // 避免影响原先的逻辑，当做连接正常处理（实际可能拿不到Context对象）
    }

    private static void printHeaders(StringBuilder builder, Headers headers) {
        for (String name : headers.names()) {
            builder.append("\nHEADER:");
            List<String> values = headers.values(name);
            builder.append(name).append("=").append(values.toString());
        }
    }


    /**
     * Runs a single load: a tag, a call and the closeables belong to one fetcher, while the
     * connect-error flag is shared by all.
     */
    static class ProgressDataFetcher implements DataFetcher<InputStream> {
        private static final String LOAD_FAIL = " Load fail: ";
        static final AtomicLong sAtomicLong = new AtomicLong();

        /**
         * A process-wide counter starting at "1", so two loads of the same URL still get different
         * tags and listeners.
         */
        private static String genKey() {
            return String.valueOf(sAtomicLong.addAndGet(1));
        }

        private String model;
        private ProgressListener listener;
        private IKeyGenerator keyGenerator;

        /**
         * Holds the response and its stream so cleanup can close both after Glide has decoded.
         */
        private Set<Closeable> clearUpTargets = new HashSet<>();
        private String mTag;

        private OkHttpClient mClient;
        private Call progressCall;
        private boolean isCancelled;

        public ProgressDataFetcher(@NonNull OkHttpClient client, String model, @NonNull ProgressListener listener,
                IKeyGenerator keyGenerator) {
            this.model = model;
            this.listener = listener;
            this.keyGenerator = keyGenerator;
            mClient = client;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Set after a connection failure, here or in the interceptor, and cleared at the start of
         * each load that passes the offline check.
         */
        static private boolean sHasConnectError;

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            // 1.减少频繁无效的连接失败

            if (sHasConnectError && !isNetworkConnected()) {
                // Fails fast only when the last load could not connect and the device is now
                // offline; in every other case the load proceeds.
                MonetLogger.i(LOAD_FAIL + model + " (Not Network)");
                throw new HttpReqException(false, "加载失败，未连接网络");
            }
            // Cleared before trying, so fast-fail stays off until the next connection failure.
            sHasConnectError = false;

            InputStream inputStream = null;
            mTag = genKey();
            Request request = new Request.Builder().url(model).tag(mTag).build();
            // Registered before the call, so the wrapped body finds the listener from its first
            // read. The tag travels on the Request to ProgressResponseBody.
            sScheduler.put(mTag, listener);

            try {
                progressCall = mClient.newCall(request);
                Response response = progressCall.execute();
                // Added before any check, so cleanup closes it even when the lines below throw or
                // the load was cancelled.
                clearUpTargets.add(response);
                // If cancel ran while execute blocked, this returns null and the response waits
                // for cleanup.
                if (!isCancelled) {
                    if (!response.isSuccessful()) {
                        throw new HttpReqException(isNetworkConnected(), "Unexpected code " + response);
                    }
                    ResponseBody responseBody = response.body();
                    // The stream reads from the wrapped body, so each read Glide makes drives
                    // progress callbacks.
                    inputStream = responseBody.byteStream();
                    clearUpTargets.add(inputStream);
                }
            } catch (LoadException e) {
                // 仅捕获，抛出去由方法继续抛出
                throw e;
            } catch (InterruptedIOException e) {
                // Interrupted IO is rethrown as a plain IOException without setting the
                // connect-error flag.
                throw new IOException(LOAD_FAIL + model);
            } catch (IOException e) {
                // HttpReqException from the interceptor or from the status check above passes
                // through unchanged.
                if (e instanceof HttpReqException) {
                    throw e;
                }
                sHasConnectError = true;
                MonetLogger.w(e.getClass().getCanonicalName() + LOAD_FAIL + model, e);
                throw new IOException(LOAD_FAIL + model);
            }
            return inputStream;
        }

        @Override
        public void cleanup() {
            // Unregistering the tag keeps the shared map from holding this listener after the
            // load.
            if (mTag != null) {
                sScheduler.remove(mTag);
            }
            for (Closeable cloneable : clearUpTargets) {
                Util.closeQuietly(cloneable);
            }
            clearUpTargets.clear();
            if (progressCall != null) {
                // Stops a call that is still in progress.
                progressCall.cancel();
            }
            if (MonetLogger.isAppDebug()) {
                int count = mClient.connectionPool().connectionCount();
                // Debug builds warn when the client's pool holds 10 or more connections after a
                // load.
                if (count >= 10) {
                    MonetLogger.w("[" + mTag + "] load clean. pool count:" + count);
                }
            }
        }

        @Override
        public String getId() {
            // The cache key comes from the injected generator applied to the URL, not from the
            // per-load tag, so repeated loads of one URL map to the same Glide cache entries.
            return keyGenerator.gen(model);
        }

        @Override
        public void cancel() {
            if (mTag != null) {
                sScheduler.remove(mTag);
            }
            // Only a flag is set here: an in-flight execute is not interrupted. loadData checks
            // the flag after execute returns, and cleanup cancels the call.
            isCancelled = true;
        }
    }

    /**
     * Wraps a body so reads through source() report running byte totals to the scheduler under the
     * request tag.
     */
    public static class ProgressResponseBody extends ResponseBody {
        private ProgressScheduler mListener;
        private BufferedSource mBufferedSource;
        private ResponseBody mSource;
        private boolean mIsNotCache;
        private Object mTag;
        private boolean mIsNotModify;

        public ProgressResponseBody(Object tag, ResponseBody source, boolean isNotCache, boolean isNotModify, ProgressScheduler listener) {
            mListener = listener;
            mIsNotCache = isNotCache;
            mSource = source;
            mTag = tag;
            mIsNotModify = isNotModify;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public MediaType contentType() {
            return mSource.contentType();
        }

        @Override
        public long contentLength() {
            return mSource.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once, so every read shares one forwarding source and therefore one running
            // total.
            if (mBufferedSource == null) {
                mBufferedSource = Okio.buffer(convert(mSource.source()));
            }
            return mBufferedSource;
        }

        private Source convert(Source source) {
            return new ForwardingSource(source) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    return readFull(sink, byteCount);
                }

                private long totalBytesRead = 0;

                public long readFull(Buffer sink, long byteCount) throws IOException {
                    // contentLength is -1 when unknown. totalBytesRead then never equals it, and
                    // only the -1 read sets done.
                    long total = mSource.contentLength();
                    // Each read forwards one upstream read and sends a progress call with the
                    // running total. For example, chunks of 4096 and 1000 bytes of a 5096-byte body
                    // report 4096, then 5096 with done; a body of unknown length is done at its end.
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                    }
                    // A decoder may stop reading once it has the whole body, before it sees -1.
                    postProcess(total, totalBytesRead, bytesRead == -1 || totalBytesRead == total);
                    return bytesRead;
                }

                private void postProcess(long total, long totalBytesRead, boolean done) {
                    // Nothing is reported for a copy served straight from cache; for other bodies
                    // the last argument tells the listener whether a cache response was involved.
                    if (null != mListener && !mIsNotModify) {
                        mListener.progress(mTag, totalBytesRead, total, done, mIsNotCache);
                    }
                }
            };
        }
    }

    @Deprecated
    static class RequestException extends IOException {
        public RequestException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
