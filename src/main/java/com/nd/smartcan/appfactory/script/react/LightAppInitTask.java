/*
 * Loads a light app component on a background thread and hands it to a listener on the main
 * thread. doInBackground resolves the plugin named in the page URI through LightAppFactory, builds
 * its LightConfig and wraps both in a LightAppComponent. onPostExecute then passes that result to
 * the listener.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.common.LightConfig;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.ref.WeakReference;

public class LightAppInitTask extends AsyncTask<Void, Void, LightAppComponent> {
    /**
     * Held weakly so a pending task does not keep an activity alive. If the context has been
     * collected, LightConfigManager.create receives null.
     */
    private WeakReference<Context> mWeakContext;
    private String mStrUri;
    private LightAppInitListener mLightAppInitListener;

    public LightAppInitTask(Context context, String strUri,LightAppInitListener listener) {
        this.mWeakContext = new WeakReference<>(context);
        this.mStrUri = strUri;
        this.mLightAppInitListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected LightAppComponent doInBackground(Void... voids) {
        PageUri pageUri = new PageUri(mStrUri);
        // Runs off the main thread. The plugin part of the page URI selects the component from the
        // factory's list.
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(pageUri.getPlugin(), 1);
        //通过组件生成LightConfig
        LightConfig config = LightConfigManager.create(mWeakContext.get(), lightComponent);
        // A new object is always returned, so the null check in onPostExecute only guards against
        // a null result.
        return new LightAppComponent(lightComponent, config);
    }

    @Override
    protected void onPostExecute(LightAppComponent lightAppComponent) {
        // AsyncTask skips onPostExecute when the task was cancelled, so a cancelled task never
        // reaches the listener.
        if (lightAppComponent != null) {
            this.mLightAppInitListener.onAppInit(lightAppComponent);
        }
    }

    /**
     * Implemented by ReactContainerActivity, whose onAppInit builds the React view.
     */
    public interface LightAppInitListener{
        void onAppInit(LightAppComponent lightAppComponent);
    }


}
