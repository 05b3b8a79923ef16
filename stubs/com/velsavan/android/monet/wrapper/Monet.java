// Stand-in for the entry of the maker's Monet image library (com.velsavan.android.monet.wrapper), which the first
// commit lacks: builds load requests and runs them on the Glide worker (set up once, on first use).
package com.velsavan.android.monet.wrapper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.core.WorkerManager;
import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.glide.GlideWorker;

public final class Monet {

    private static volatile Monet sInstance;

    private Monet() {
    }

    public static Monet get(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (Monet.class) {
                if (sInstance == null) {
                    MonetLogger.confAppDebug(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                    WorkerManager.getInstance().setLoadWorker(new GlideWorker());
                    sInstance = new Monet();
                }
            }
        }
        return sInstance;
    }

    public static RequestBuilder with(@NonNull Context context) {
        get(context);
        return new RequestBuilder(new LoadContext(context));
    }

    public void setKeyGenerator(@NonNull IKeyGenerator keyGenerator) {
        WorkerManager.getInstance().getLoadWorker().setKeyGenerator(keyGenerator);
    }
}
