// Stand-in for the request builder of the maker's Monet image library (com.velsavan.android.monet.wrapper): the
// options of one load, run by the current LoadWorker when a target is given.
package com.velsavan.android.monet.wrapper;

import android.graphics.drawable.Drawable;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.WorkerManager;
import com.velsavan.android.monet.core.transformation.ScaleType;

public class RequestBuilder {

    private final LoadContext loadContext;
    private String url;
    private int placeHolder;
    private Drawable placeHolderDrawable;
    private int error;
    private Drawable errorDrawable;
    private LoadListener listener;
    private ScaleType scaleType;
    private boolean checkModify;
    private boolean cacheSource;

    RequestBuilder(LoadContext loadContext) {
        this.loadContext = loadContext;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder placeHolder(int resId) {
        this.placeHolder = resId;
        return this;
    }

    public RequestBuilder placeHolder(Drawable drawable) {
        this.placeHolderDrawable = drawable;
        return this;
    }

    public RequestBuilder error(int resId) {
        this.error = resId;
        return this;
    }

    public RequestBuilder error(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    public RequestBuilder listener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder scaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public RequestBuilder checkModify(boolean checkModify) {
        this.checkModify = checkModify;
        return this;
    }

    public RequestBuilder cacheSource() {
        return cacheSource(true);
    }

    public RequestBuilder cacheSource(boolean cacheSource) {
        this.cacheSource = cacheSource;
        return this;
    }

    /**
     * Loads the picture at the given size and waits for it (off the main thread); throws when it can't be loaded.
     */
    public android.graphics.Bitmap get(int width, int height) throws Exception {
        return com.bumptech.glide.Glide.with(loadContext.getAppContext()).load(url).asBitmap()
                .into(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                        height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).get();
    }

    /**
     * Starts the load into the target (an ImageView or a Glide target).
     */
    public <T> LoadRequest<T> into(T target) {
        LoadRequest<T> request = new LoadRequest<>(loadContext, url, target);
        request.setPlaceHolder(placeHolder);
        request.setPlaceHolderDrawable(placeHolderDrawable);
        request.setError(error);
        request.setErrorDrawable(errorDrawable);
        request.setScaleType(scaleType);
        request.setCheckModify(checkModify);
        request.setCacheSource(cacheSource);
        request.setAutoRetry(true);
        if (listener != null) {
            request.addProcessor(listener);
        }
        WorkerManager.getInstance().getLoadWorker().doRequest(request);
        return request;
    }
}
