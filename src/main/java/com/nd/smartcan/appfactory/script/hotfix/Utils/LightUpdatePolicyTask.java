/*
 * Decides whether one loaded light component should be checked against the server, and can reload
 * a newer local copy of it in the background. beginCheck asks SystemLightUpdatePolicy whether the
 * per-component daily check is due and, if so, asks LightAppFactory to update that component. When
 * needReload is set, it also starts the inner ReloadTask, which hands a rebuilt LightAppComponent
 * to the ILightAppUpdate callback. The constructor creates ReloadTask once, so beginCheck(true)
 * can start it only once per instance, because AsyncTask rejects a second execute. cancel and
 * isFinished act on that same task.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.common.LightConfig;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.ILightUpdatePolicy;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;


public class LightUpdatePolicyTask {

    private Context mContext;
    private LightComponent mCurrentLightComponent;
    private ReloadTask mReloadTask;

    public LightUpdatePolicyTask(Context context, LightComponent currentLightComponent, ILightAppUpdate callback) {
        mReloadTask = new ReloadTask(context, currentLightComponent, callback);
        mContext = context;
        mCurrentLightComponent = currentLightComponent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void beginCheck(boolean needReload) {
        String componentId = mCurrentLightComponent.getComponentId();
        // A new policy object on each call is enough, because the last-check times live in
        // SharedPreferences and not in the object.
        ILightUpdatePolicy mLightUpdatePolicy = new SystemLightUpdatePolicy(mContext);
        if (mLightUpdatePolicy.needServerCheck(componentId)) {
            LightAppFactory.getInstance().updateLightComponent(mContext.getApplicationContext(),
                    mCurrentLightComponent.getComponentId());
        }

        if (needReload) {
            // Runs on the shared AsyncTask thread pool.
            mReloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void cancel() {
        // cancel(true) may interrupt a running doInBackground; once a task is cancelled, AsyncTask
        // calls onCancelled instead of onPostExecute, so the callback is skipped.
        if (!mReloadTask.isCancelled()) {
            mReloadTask.cancel(true);
        }
    }

    public boolean isFinished() {
        // A task that was never started reports PENDING, so this stays false when beginCheck ran
        // with needReload false.
        return mReloadTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    private class ReloadTask extends AsyncTask<Void, Void, LightAppComponent> {
        private Context mContext;
        private ILightAppUpdate mHandler;
        private LightComponent mLoadedLightComponent;
        /**
         * Counts runs that have started but not yet reached onPostExecute; it is 0 or 1 in the
         * paths shown.
         */
        private int count = 0;

        private ReloadTask(Context context, LightComponent loadedLightComponent, ILightAppUpdate handler) {
            mContext = context;
            mLoadedLightComponent = loadedLightComponent;
            mHandler = handler;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            // The task is cancelled only when count is already 1, meaning an earlier run has not
            // decremented it yet.
            if (count + 1 > 1) {
                cancel(false);
            } else {
                count++;
            }
        }

        @Override
        protected LightAppComponent doInBackground(Void... voids) {
            LightComponent maybeNewerLightComponent = LightAppFactory.getInstance().getLightComponentList()
                    .getItem(mLoadedLightComponent.getComponentId(), mLoadedLightComponent.getType());
            LightAppComponent newLightAppComponent = null;
            // A newer entry is found only when the loaded component reports itself older;
            // otherwise null is returned and no reload happens.
            if (mLoadedLightComponent.isOlder(maybeNewerLightComponent)) {
                LightConfig optimizedLightConfig = LightConfigManager.create(mContext, maybeNewerLightComponent);
                newLightAppComponent = new LightAppComponent(maybeNewerLightComponent, optimizedLightConfig);
            }
            return newLightAppComponent;
        }

        @Override
        protected void onPostExecute(LightAppComponent lightAppComponent) {
            // This runs on the main thread, and a null result means there is nothing newer to hand
            // over.
            if (mHandler != null && lightAppComponent != null) {
                mHandler.reload(lightAppComponent);
            }
            count--;
        }
    }

}
