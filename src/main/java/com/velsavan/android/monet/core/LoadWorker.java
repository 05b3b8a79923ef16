/*
 * Contract for an image engine: it exposes its disk and memory caches, key generator, target class
 * and priority. It runs or downloads a LoadRequest, fetches a bitmap at a given size for a
 * NonTarget request, trims memory and clears a view.
 */
package com.velsavan.android.monet.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.core.target.NonTarget;

import java.io.File;

/**
 * 执行加载的图片引擎。
 */
public interface LoadWorker {

    Class getTargetClass();

    DiskCache getDiskCache();

    MemCache getMemCache();

    void doRequest(LoadRequest loadRequest);

    File downloadFile(LoadRequest request);

    int getPrior();

    void setKeyGenerator(@NonNull IKeyGenerator keyGenerator);

    IKeyGenerator getKeyGenerator();

    void onTrimMemory(@NonNull LoadContext ctx);

    Bitmap get(@NonNull LoadRequest<NonTarget> loadRequest, int width, int height) throws Exception;

    void clear(@NonNull View view);
}
