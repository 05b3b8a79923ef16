/*
 * Turns Monet LoadRequests into Glide requests and feeds Glide's outcomes back into them.
 * createGlideRequest picks the model: a file URI, a resource id, a network URL through
 * ProgressStreamModelLoader, or an empty string. bindingRequest then sets signatures, caching,
 * placeholders, decoders, priority and animation, and doRequest hands the builder to an ImageView
 * or a Glide Target. One RequestListener turns some failures into bounded retries. For
 * check-modify requests it posts a delayed, cache-skipping re-fetch on the main-thread Handler;
 * ProgressAdapter evicts cached copies when the server reports new content, and reloadResource
 * then loads the fresh image into the target. downloadFile and get block on the same pipeline.
 */
package com.velsavan.android.monet.glide;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.DiskCache;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.MemCache;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.core.exception.HttpReqException;
import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.core.target.NonTarget;
import com.velsavan.android.monet.glide.util.Config;
import com.velsavan.android.monet.glide.util.SignUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLProtocolException;

/**
 * load worker
 */
public class GlideWorker implements LoadWorker {

    /**
     * Debug warning format in checkModify, filled with the LoadRequest's hash and the target's
     * current request hash.
     */
    final static String CHECK_FORMAT = "Request[%d] TargetRequest[%d]";
    public static final String TAG = "Monet";
    /**
     * Bound to the main looper, so delayed check-modify work runs on the UI thread when it starts
     * a new Glide load.
     */
    private static final Handler sHandler;

    static {
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Passed to every ProgressStreamModelLoader built here; setKeyGenerator affects only loads
     * created afterwards.
     */
    private IKeyGenerator mKeyGenerator = IKeyGenerator.DEFAULT;

    private DiskCache mDiskCache;
    private MemCache mMemCache;

    /**
     * Both caches get this worker; ProgressAdapter later reaches them through getMemCache and
     * getDiskCache to evict entries.
     */
    public GlideWorker() {
        mDiskCache = new GlideDiskCache(this);
        mMemCache = new GlideMemCache(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class getTargetClass() {
        return Target.class;
    }

    @Override
    public DiskCache getDiskCache() {
        return mDiskCache;
    }

    @Override
    public MemCache getMemCache() {
        return mMemCache;
    }

    /**
     * Does nothing when no Glide request can be built, which happens when the LoadContext is
     * missing. Otherwise it sets state 1 before the load starts and records the Request the target
     * ends up holding, which isRequestWorking later matches through checkResult. A NonTarget, or
     * any object that is neither an ImageView nor a Target, gets no load and no result.
     */
    @Override
    public void doRequest(LoadRequest loadRequest) {

        DrawableTypeRequest glideRequest = createGlideRequest(loadRequest);
        if (glideRequest != null) {
            loadRequest.setState(1);

            Target target = doRequest(glideRequest, loadRequest.getTarget());

            if (target != null) {
                Request req = target.getRequest();
                loadRequest.setResult(req);
            }
        }
    }

    /**
     * The model is chosen in this order: a URL starting with "file:" loads as a Uri; else a
     * non-zero resource id; else any other URL goes through ProgressStreamModelLoader so that
     * progress and modification flags reach a ProgressAdapter; else the empty string. For example,
     * url "file:/x.png" with res 5 loads the file, not the resource. Null is returned only when
     * the LoadContext is missing.
     */
    private DrawableTypeRequest createGlideRequest(LoadRequest request) {

        DrawableTypeRequest glideRequest = null;
        LoadContext ctx = request.getLoadContext();
        if (ctx == null) {
            return glideRequest;
        }

        boolean isUrl = request.isUrlRequest();
        // isFile needs isUrl, so getUrl() is read here only for URL requests.
        boolean isFile = isUrl && request.getUrl().startsWith("file:");
        Glide glide = Glide.get(ctx.getAppContext());
        RequestManager rm = Glide.with(ctx.getContext());
        if (isFile) {
            glideRequest = rm.load(Uri.parse(request.getUrl()));
        } else if (request.getRes() != 0) {
            glideRequest = rm.load(request.getRes());
        } else if (isUrl) {
            glideRequest = rm.using(new ProgressStreamModelLoader(request.getLoadContext().getAppContext(),
                    new ProgressAdapter(request, this),
                    mKeyGenerator,
                    request.isCheckModify(),
                    false
            )).load(request.getUrl());

        } else {
            glideRequest = rm.load("");
        }

        if (glideRequest != null) {
            bindingRequest(glide, rm, request, glideRequest, isUrl);
        }
        return glideRequest;
    }

    private void bindingRequest(Glide glide, RequestManager rm, LoadRequest request, DrawableRequestBuilder builder,
                                boolean isUrl) {
        bindingRequest(glide, rm, request, builder, isUrl, false);
    }

    /**
     * isReload is true for retries and modified-content reloads of a request already shown. It
     * forces skipping the memory cache, omits the thumbnail, and sets the placeholder only when
     * the request has no content yet, so the current image stays visible during the reload.
     */
    private void bindingRequest(Glide glide, RequestManager rm, LoadRequest request, DrawableRequestBuilder builder,
                                boolean isUrl, boolean isReload) {
        GlideBuilder.bindingTransformations(glide, request, builder);
        bindingListener(rm, isUrl, request, builder);
        if (isUrl) {
            // URL loads get a signature from SignUtil, which becomes part of Glide's cache key; a
            // null sign leaves the default key.
            String sign = SignUtil.genUrlSign(request.getUrl());
            if (sign != null) {
                builder.signature(new StringSignature(sign));
            }
        }

        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk;
        // otherwise the builder's default strategy stays.
        if (request.isCacheSource()) {
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        if (!isReload) {
            bindThumb(builder, rm, request.getThumbnail());
            builder.skipMemoryCache(request.isSkipMemoryCache());
            builder.placeholder(request.getPlaceHolder());
        } else {
            builder.skipMemoryCache(true);
            if (!request.isHasContent()) {
                builder.placeholder(request.getPlaceHolder());
            }
        }

        // Custom decoders are set only when Config allows it; both come from one cached wrapper,
        // so they share the request's format code.
        if (Config.isSupportDecodeFormat()) {
            DecoderProvider.DecoderWrapper decoder = DecoderProvider.findDecoder(request.getLoadContext()
                    .getAppContext(), glide, request.getDecodeFormat());

            builder.cacheDecoder(decoder.getCacheDecoder());
            builder.decoder(decoder.getSourceDecoder());
        }

        // "file:" loads also count as URLs here, so only resource ids and the empty model get
        // IMMEDIATE.
        builder.priority(isUrl ? Priority.NORMAL : Priority.IMMEDIATE);
        builder.error(request.getError());
        bindingAnim(request, builder);
    }

    /**
     * A null thumb leaves the builder unchanged; otherwise the thumbnail is loaded as a string
     * model through the same RequestManager.
     */
    private DrawableRequestBuilder bindThumb(DrawableRequestBuilder builder, RequestManager rm, String thumb) {

        return thumb != null ? builder.thumbnail(rm.load(thumb)) : builder;
    }

    @Nullable
    private <T> Target doRequest(DrawableRequestBuilder dtRequest, T target) {
        Target target1 = null;
        if (target instanceof ImageView) {
            ImageView iv = (ImageView) target;
            target1 = dtRequest.into(iv);
        } else if (!(target instanceof NonTarget) && target instanceof Target) {
            target1 = dtRequest.into((Target) target);
        }

        return target1;
    }

    /**
     * An animId of 0 calls dontAnimate, which also turns off Glide's default cross-fade.
     */
    private void bindingAnim(LoadRequest request, DrawableRequestBuilder dtRequest) {
        if (request.getAnimId() != 0) {
            dtRequest.animate(request.getAnimId());
        } else {
            dtRequest.dontAnimate();
        }
    }

    //handle request result. success? error?
    private void bindingListener(final RequestManager rm, final boolean isUrlRequest, final LoadRequest request, @NonNull DrawableRequestBuilder
            dtRequest) {

        bindingListener(rm, isUrlRequest, request, dtRequest, null);
    }

    /**
     * The adapter is non-null only for the fetch built in checkModify; onResourceReady uses it to
     * tell the server check apart from the first display.
     */
    private void bindingListener(final RequestManager rm, final boolean isUrlRequest, final LoadRequest request,
                                 @NonNull DrawableRequestBuilder dtRequest, final ProgressAdapter adapter) {

        dtRequest.listener(new RequestListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // With auto-retry on, a decoding failure or a retryable network error starts a reload
            // and returns true, telling Glide the failure is handled so it shows no error
            // drawable. If reloadResourceOnError declines, because it has no target or the retry
            // count is used up, the error goes to the LoadRequest and false lets Glide proceed as
            // usual.
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {

                if (request.isAutoRetry()) {
                    boolean isDecodingError = isBitmapDecodingError(e);
                    if ((isDecodingError || isHttpCanRetryError(e)) && reloadResourceOnError(request, rm,
                            isDecodingError)) {
                        return true;
                    }
                }

                request.handleError(e);
                return false;
            }

            // Only a GlideBitmapDrawable puts a bitmap into the LoadResult; other drawables, such
            // as GIFs, report success without one. The returned consumed flag tells Glide whether
            // to skip setting the resource on the target: true hides it.
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                boolean consumed = false;
                LoadResult.Builder builder = new LoadResult.Builder();
                if (resource != null && resource instanceof GlideBitmapDrawable) {
                    builder.bitmap(((GlideBitmapDrawable) resource).getBitmap());
                }

                request.handleSuccess(builder.build());
                if (request.isCheckModify()) {
                    // A target whose request has changed, been cancelled or not completed still
                    // has its display decided by isShowResult, but no further check starts.
                    boolean isWorking = isRequestWorking(target, request);
                    if (!isWorking) {
                        consumed = !request.isShowResult();
                    } else {//is working. check modify
                        // Second pass: the check-modify fetch has finished, so reloadResource uses
                        // the adapter's flag to decide whether to reload the target.
                        if (adapter != null && request.hasCheckedRemote()) {//ready, check the result
                            reloadResource(adapter, request, rm, target);
                            consumed = !request.isShowResult();

                        } else {//not checked yet, do check modify
                            // the resource came from a local cache, ask the server whether it was modified
                            int isDataCache = isFromMemoryCache || !isFirstResource ? 1 : 0;
                            // isFromMemoryCache false with isFirstResource true gives 0, so a
                            // fresh first load starts no check. rm is null for downloadFile's
                            // listener, so that path never checks.
                            if (rm != null && isDataCache == 1 && request.willCheckModify()) {
                                checkModify(rm, request, target);
                            }
                        }
                    }
                }

                return consumed;
            }
        });
    }

    /**
     * An HttpReqException decides for itself through isCanRetry; of the other errors, only socket
     * timeouts and SSL protocol errors can be retried.
     */
    private boolean isHttpCanRetryError(Exception e) {
        return e instanceof HttpReqException ? ((HttpReqException) e).isCanRetry() : (e instanceof
                SocketTimeoutException || e instanceof SSLProtocolException);
    }

    /**
     * Any IllegalArgumentException counts as a decoding failure, which makes the retry switch to
     * format code 257.
     */
    private boolean isBitmapDecodingError(Exception e) {
        return e instanceof IllegalArgumentException;
    }

    /**
     * True when the target has no request, or its request completed without being cancelled and
     * the LoadRequest still accepts it through checkResult. Callers use it to skip work for
     * targets moved to another load.
     */
    private boolean isRequestWorking(Target target, LoadRequest request) {
        Request req = target.getRequest();
        return req == null || (req.isComplete() && !req.isCancelled() && request.checkResult(req));
    }

    /**
     * Reloads only when the adapter saw modified content, the request has a target and the state
     * is not already 6, so a request reloads once. The reload skips the memory cache through
     * bindingRequest's reload path and records the new Request. Every other outcome, including a
     * target that takes no load, sets state 7.
     */
    private void reloadResource(ProgressAdapter adapter, LoadRequest request, RequestManager rm, Target target) {
        if (request.hasTarget() && adapter.isHasModify()
                && request.getState() != 6) { //重新请求数据

            ProgressAdapter pa = new ProgressAdapter(request, this);
            DrawableRequestBuilder builder = rm.using(new ProgressStreamModelLoader(request.getLoadContext()
                    .getAppContext(), pa, mKeyGenerator, true, true)).load(request.getUrl());
            bindingRequest(Glide.get(request.getLoadContext().getAppContext()), rm, request, builder, true, true);
            request.setState(6);

            Target tar = doRequest(builder, request.getTarget());
            if (tar != null) {
                request.setResult(tar.getRequest());
                return;
            }
        }

        request.setState(7);
    }

    /**
     * The count is checked before addRetryTime runs. If it starts at 0 and each call adds one, the
     * first and second failures retry (0 becomes 1, then 1 becomes 2), and the third sets state 7
     * and returns false.
     */
    private boolean reloadResourceOnError(LoadRequest request, RequestManager rm, boolean isDecodingError) {

        if (request.hasTarget() && request.getRetryTime() < 2) {  //重新请求数据

            request.addRetryTime();
            if (MonetLogger.debug()) {
                MonetLogger.dd("retry load: (" + request.getRetryTime() + " times) " + request.getUrl());
            }

            ProgressAdapter pa = new ProgressAdapter(request, this);
            DrawableRequestBuilder builder = rm.using(new ProgressStreamModelLoader(request.getLoadContext()
                    .getAppContext(), pa, mKeyGenerator, true, true)).load(request.getUrl());

            // Format code 257 maps to ARGB_8888 in DecoderProvider, and it only matters when
            // Config allows custom decoders.
            if (isDecodingError) {
                request.setDecodeFormat((short) 257);
            }

            bindingRequest(Glide.get(request.getLoadContext().getAppContext()), rm, request, builder, true, true);

            request.setState(6);
            Target target = doRequest(builder, request.getTarget());
            if (target != null) {
                request.setResult(target.getRequest());
                return true;
            }
        }

        request.setState(7);
        return false;
    }

    /**
     * 返回Target当前请求的hashCode，没有请求时返回0
     */
    static int getTargetCode(Target target) {
        Request req = target.getRequest();
        return req == null ? 0 : req.hashCode();
    }

    /**
     * The target is held weakly, so a pending check does not keep a discarded target reachable.
     * Its current request hash is saved so debug builds can warn if the target has moved on. After
     * getCheckDelay(), if the target still passes isRequestWorking, the URL is fetched again,
     * skipping memory and disk caches, into a SimpleTarget; the listener bound with the adapter
     * then sends the result to reloadResource.
     */
    private void checkModify(RequestManager rm, final LoadRequest request, Target target) {

        final WeakReference<Target> targetRef = new WeakReference<>(target);
        final int code = getTargetCode(target);
        Runnable runnable = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Target t = targetRef.get();
                if (t != null && isRequestWorking(t, request)) {
                    if (MonetLogger.debug()) {
                        int cur = getTargetCode(t);
                        if (cur != code) {
                            MonetLogger.dd("checkModify warning: " +
                                    String.format(Locale.CHINESE, CHECK_FORMAT, request.hashCode(), cur));
                        }
                    }

                    ProgressAdapter pa = new ProgressAdapter(request, GlideWorker.this);
                    DrawableRequestBuilder update = rm.using(new ProgressStreamModelLoader(request.getLoadContext()
                            .getAppContext(), pa, mKeyGenerator, true, true)).load(request.getUrl())
                            .skipMemoryCache(true) //跳过内存
                            .diskCacheStrategy(DiskCacheStrategy.NONE);

                    bindingListener(rm, true, request, update, pa);
                    // The recorded result becomes this fetch, or null when the RequestManager is
                    // paused and nothing starts.
                    request.setResult(loadIntoSimpleTarget(rm, update));
                }
            }
        };
        sHandler.postDelayed(runnable, request.getCheckDelay());
    }

    /**
     * The empty onResourceReady drops the drawable; the fetch is used only for its progress
     * callbacks and listener.
     */
    private Request loadIntoSimpleTarget(RequestManager rm, DrawableRequestBuilder update) {
        return !rm.isPaused() ? update.into(new SimpleTarget() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {

            }
        }).getRequest() : null;
    }

    /**
     * Blocks until Glide stores the source at original size (Integer.MAX_VALUE for both
     * dimensions) and returns that file. The listener gets a null RequestManager, so no
     * check-modify ever starts here. Returns null with neither URL nor resource, on interruption
     * (with the interrupt flag restored), or when the load fails.
     */
    @Override
    public File downloadFile(LoadRequest request) {

        RequestManager rm = Glide.with(request.getLoadContext().getContext());
        DrawableTypeRequest dtRequest = null;

        // Any non-empty URL, including "file:" ones, goes through the progress loader here, unlike
        // in createGlideRequest.
        boolean isUri = !TextUtils.isEmpty(request.getUrl());

        if (isUri) {
            dtRequest = rm.using(new ProgressStreamModelLoader(request.getLoadContext().getAppContext(),
                    new ProgressAdapter(request, this),
                    mKeyGenerator,
                    request.isCheckModify(),
                    false
            )).load(request.getUrl());

        } else if (request.getRes() != 0) {
            dtRequest = rm.load(request.getRes());
        }

        if (dtRequest != null) {
            bindingListener(null, false, request, dtRequest);

            try {
                return (File) dtRequest.downloadOnly(Integer.MAX_VALUE, Integer.MAX_VALUE).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public int getPrior() {
        return 10;
    }

    @Override
    public void setKeyGenerator(@NonNull IKeyGenerator keyGenerator) {
        mKeyGenerator = keyGenerator;
    }

    @Override
    public IKeyGenerator getKeyGenerator() {
        return mKeyGenerator;
    }

    @Override
    public void onTrimMemory(@NonNull LoadContext ctx) {
        Glide.get(ctx.getContext()).trimMemory(50);
    }

    /**
     * Builds the same request as doRequest but loads it into a FutureTarget of the given size and
     * waits. The concrete future's assertBackgroundThread field is set to false through reflection
     * before get(); if the field is absent, NoSuchFieldException leaves through throws Exception.
     * Results that are not bitmaps, such as GIFs, give null.
     */
    @Override
    public Bitmap get(@NonNull LoadRequest<NonTarget> loadRequest, int width, int height) throws Exception {
        DrawableTypeRequest glideRequest = createGlideRequest(loadRequest);
        Bitmap bitmap = null;
        if (glideRequest != null) {
            FutureTarget into = glideRequest.into(width, height);
            Field f = into.getClass().getDeclaredField("assertBackgroundThread");
            f.setAccessible(true);
            f.set(into, false);

            Object result = into.get();
            if (result instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) result).getBitmap();
            }
        }

        return bitmap;
    }

    @Override
    public void clear(@NonNull View view) {
        Glide.clear(view);
    }

    //Progress Adapter
    private static class ProgressAdapter implements ProgressStreamModelLoader.ProgressListener {

        LoadRequest request;
        boolean hasModify;
        LoadWorker worker;

        public ProgressAdapter(LoadRequest request, LoadWorker worker) {
            this.request = request;
            this.worker = worker;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * hasModify is overwritten on every callback, so it reflects the latest report. When a
         * download finishes with new content, the URL's memory and disk cache entries are evicted
         * so later loads do not serve the old image; progress is forwarded in every case.
         */
        @Override
        public void progress(long bytesRead, long contentLength, boolean done, boolean isNotModifyOrNew) {

            hasModify = !isNotModifyOrNew;
            if (done && hasModify) {
                worker.getMemCache().remove(request.getLoadContext()
                        .resetSign(false), request.getUrl());
                worker.getDiskCache().remove(request.getLoadContext(), request.getUrl());
            }

            request.handleProgress(bytesRead, contentLength);
        }

        public boolean isHasModify() {
            return hasModify;
        }
    }
}
