/*
 * Carries one image load: its URL, target, resource ids, cache and decode options, listeners and a
 * numeric load state. Callers configure it through setters, and the loading code then reports back
 * through handleSuccess, handleError and handleProgress. These move the state, notify the
 * CollectorManager held by WorkerManager, and forward to each LoadListener. willCheckModify,
 * handleSuccess and hasCheckedRemote together drive a second remote check: a check-modify URL
 * request goes from state 2 to 4, and a success then moves it to 5. The last result is held only
 * weakly, and checkResult compares against it.
 */
package com.velsavan.android.monet.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.state.IStatable;
import com.velsavan.android.monet.core.target.NonTarget;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.core.transformation.Transformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class LoadRequest<T> implements IStatable {
    /**
     * Handler on the main looper, shared by every request, so that progress callbacks run on the
     * main thread.
     */
    private final static Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final int DEFAULT_CHECK_DELAY = 0; //默认不延迟检查远程
    private String mThumbnail;
    private LoadContext mLoadContext;
    private boolean mIsCacheSource;
    private boolean mCheckModify;
    private int mRes;
    private int mError;
    private int mPlaceHolder;
    private int mAnimId;
    private T mTarget;
    private int mRetryTime;
    private boolean mAutoRetry;
    private int mLoadState = 0;
    private String mUrl;
    private short mDecodeFormat = 258;
    /**
     * Weak, so the stored result can be collected; checkResult and getResultCode treat a collected
     * value like a missing one.
     */
    private WeakReference<Object> mResultRef;
    private boolean mHasContent;
    private int mCheckDelay = DEFAULT_CHECK_DELAY;
    private ScaleType mScaleType;
    private List<LoadListener> mProcessorList;
    @Nullable
    private Transformation[] mTransformations;
    private Drawable mErrorDrawable;
    private Drawable mPlaceHolderDrawable;
    private boolean mSkipMemoryCache;

    public LoadRequest(LoadContext loadContext, String url, T t) {
        this.mLoadContext = loadContext;
        this.mUrl = url;
        this.mTarget = t;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setResult(Object result) {
        // A null result is ignored, which leaves any earlier reference in place.
        if (result != null)
            mResultRef = new WeakReference<>(result);
    }

    public void setAutoRetry(boolean autoRetry) {
        mAutoRetry = autoRetry;
    }

    public boolean isAutoRetry() {
        return mAutoRetry;
    }

    public boolean isHasContent() {
        return mHasContent;
    }

    public void setHasContent(boolean hasContent) {
        mHasContent = hasContent;
    }

    public int getRetryTime() {
        return mRetryTime;
    }

    public void setRetryTime(int retryTime) {
        mRetryTime = retryTime;
    }

    public void addRetryTime() {
        mRetryTime += 1;
    }

    public boolean checkResult(Object result) {
        // When no result is stored, or the stored one has been collected, this logs and fails
        // whatever the state.
        if (mResultRef == null || mResultRef.get() == null) {
            errorState("Request == null");
            return false;
        }
        //加载完成前检查        //检查一本地加载对象是否被复用了,没有复用则继续,复用了本地加载的则在这里处理掉
        if (mLoadState != 2 && mResultRef.get() != result) {
            return false;
        } else {
            return true;
        }
    }

    public int getResultCode() {
        if (mResultRef == null || mResultRef.get() == null) {
            return 0;
        }
        // Identity-based code of the stored result, or 0 when nothing is held or the result has
        // been collected.
        return mResultRef.get().hashCode();
    }

    public int getCheckDelay() {
        return mCheckDelay;
    }

    public void setCheckDelay(int checkDelay) {
        mCheckDelay = checkDelay;
    }

    public boolean isCacheSource() {
        // True if either flag is set, so turning on check-modify alone also counts as caching the
        // source.
        return mIsCacheSource || mCheckModify;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public int getRes() {
        return mRes;
    }

    public Drawable getError() {
        // A non-zero resource id wins over a drawable set with setErrorDrawable, and on that path
        // the drawable is loaded from the context on every call.
        if (mError != 0)
            return ContextCompat.getDrawable(mLoadContext.getContext(), mError);
        return mErrorDrawable;
    }

    public Drawable getPlaceHolder() {
        // Same precedence as getError: a non-zero id wins over setPlaceHolderDrawable.
        if (mPlaceHolder != 0)
            return ContextCompat.getDrawable(mLoadContext.getContext(), mPlaceHolder);
        return mPlaceHolderDrawable;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isCheckModify() {
        return mCheckModify;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.mErrorDrawable = errorDrawable;
    }

    public void setPlaceHolderDrawable(Drawable placeHolderDrawable) {
        this.mPlaceHolderDrawable = placeHolderDrawable;
    }

    public LoadContext getLoadContext() {
        return mLoadContext;
    }

    public int getAnimId() {
        return mAnimId;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public void setProcessorList(List<LoadListener> processorList) {
        mProcessorList = processorList;
    }

    public void setTransformations(@Nullable Transformation[] transformations) {
        mTransformations = transformations;
    }

    public void setCacheSource(boolean isCacheSource) {
        mIsCacheSource = isCacheSource;
    }

    public void setRes(int res) {
        mRes = res;
    }

    public void setError(int error) {
        mError = error;
    }

    public void setPlaceHolder(int placeHolder) {
        mPlaceHolder = placeHolder;
    }

    public void setAnimId(int animId) {
        mAnimId = animId;
    }

    public void setCheckModify(boolean checkModify) {
        mCheckModify = checkModify;
    }

    public short getDecodeFormat() {
        return mDecodeFormat;
    }

    public void setDecodeFormat(short decodeFormat) {
        // Zero is ignored, so the previous format, 258 at first, stays in place.
        if (decodeFormat != 0)
            mDecodeFormat = decodeFormat;
    }

    public boolean isShowResult() {
        // Only states 2 and 7 report true.
        switch (mLoadState) {
            case 2:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public void handleSuccess() {
        // Overload that reports an empty result built with the builder's defaults.
        LoadResult loadResult = new LoadResult.Builder().build();
        handleSuccess(loadResult);
    }

    public void handleSuccess(@NonNull final LoadResult result) {
        //是否进行了verify
        if (!isCheckModify()) {
            setState(7);
        } else {
            switch (mLoadState) {
                case 4:
                    setState(5);
                    break;
                case 6:
                    setState(7);
                    break;
                default:
                    setState(2);
                    break;
            }
        }
        setHasContent(true);
        // The collector is told before the listeners, and both run on the calling thread, unlike
        // progress callbacks.
        WorkerManager.getInstance().getCollectorManager().onSuccess(this, result);
        if (mProcessorList != null) {
            for (LoadListener processor : mProcessorList) {
                processor.onFinish(result);
            }
        }
    }

    public void handleError(Exception e) {
        // Other exceptions are wrapped, so the collector and the listeners always receive a
        // LoadException.
        LoadException loaderException = e instanceof LoadException ? (LoadException) e : new LoadException(e);
        WorkerManager.getInstance().getCollectorManager().onError(this, loaderException);
        if (mProcessorList != null) {
            for (LoadListener processor : mProcessorList) {
                processor.onException(loaderException);
            }
            //异常可能导致请求放弃,
            setState(-1);
        }
    }

    public boolean isSkipMemoryCache() {
        return mSkipMemoryCache;
    }

    public void handleProgress(long current,long total) {
        if (mProcessorList != null) {
            // The runnable keeps this same list, not a copy, so listeners added before it runs are
            // called too.
            ProcessorRunnable task = new ProcessorRunnable(mProcessorList, current, total);
            sMainHandler.post(task);
        }
    }

    @Nullable
    public Transformation[] getTransformations() {
        return mTransformations;
    }

    public void setSkipCacheMemory(boolean skipCacheMemory) {
        mSkipMemoryCache = skipCacheMemory;
    }

    @Override
    public int getState() {
        return mLoadState;
    }

    @Override
    public void setState(int newState) {
        mLoadState = newState;
    }

    private void showState(String msg) {
        MonetLogger.d("Request[" + hashCode() + "] Target[" + mTarget.hashCode() + "] State=" + Util.showState(mLoadState) + " " + msg);
    }

    private void errorState(String msg) {
        // Logs 0 in place of a null target.
        MonetLogger.d("Request[" + hashCode() + "] Target[" + (mTarget == null ? 0 : mTarget.hashCode()) + "] State=" + Util.showState(mLoadState) + " " + msg);
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public boolean hasProcessors() {
        // False for both a null list and an empty one.
        return mProcessorList != null && !mProcessorList.isEmpty();
    }

    public List<LoadListener> getProcessorList() {
        return mProcessorList;
    }

    /**
     * Creates the list on the first add; synchronized so that two concurrent adds do not each
     * create their own list.
     */
    public synchronized void addProcessor(LoadListener loadListener) {
        if (mProcessorList == null) {
            mProcessorList = new ArrayList<>();
        }
        mProcessorList.add(loadListener);
    }

    public T getTarget() {
        return mTarget;
    }

    public boolean hasTarget() {
        // NonTarget instances count as having no target.
        return getTarget() != null && !(getTarget() instanceof NonTarget);
    }

    public boolean isUrlRequest() {
        // TextUtils.isEmpty covers both null and "", and either one makes this a non-URL request.
        return !TextUtils.isEmpty(getUrl());
    }

    public boolean willCheckModify() {
        // This has a side effect: when check-modify is on, the state is 2 and the URL is
        // non-empty, it moves the state to 4 and returns true, so a second call then returns
        // false.
        if (isCheckModify() && getState() == 2 && isUrlRequest()) {
            setState(4);
            return true;
        }
        return false;
    }

    public boolean hasCheckedRemote() {
        // True only after handleSuccess has moved the state from 4 to 5.
        return mLoadState == 5;
    }

    /**
     * Posted to the main handler, where it calls onProgress on every listener in the list with the
     * captured counts.
     */
    private static class ProcessorRunnable implements Runnable {
        private List<LoadListener> mListerns;
        private long mCurrent, mTotal;

        private ProcessorRunnable(@NonNull List<LoadListener> listerns, long current, long total) {
            this.mListerns = listerns;
            this.mCurrent = current;
            this.mTotal = total;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            for (LoadListener processor : mListerns) {
                processor.onProgress(mCurrent,mTotal);
            }
        }
    }
}
