/*
 * Hosts a React light app page whose view can only be built after its component has loaded.
 * onCreate reads the page URI, sets the orientation, optionally shows a spinner and starts
 * LightAppInitTask. onAppInit then builds the InitParam and root view and sets it as the content.
 * onShow dismisses the spinner. While a component is known, onResume and onPause register and
 * unregister it with LightUpdateHelper, and reload rebuilds the view from a new component. Back
 * presses move the task to the back when the activity runs inside a container parent.
 */
package com.nd.smartcan.appfactory.script.react;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.loadingview.ProgressDialog;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.InitParam;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.NdReactRootView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.utils.ReactUtils;
import com.nd.smartcan.frame.event.IComponentContext;

import java.util.Map;

public class ReactContainerActivity extends NdReactActivity implements IKeyEventInterface,ILightAppUpdate, IComponentContext, LightAppInitTask.LightAppInitListener {
    public static final String INTENT_URI = "intent_uri";
    protected LightAppInitTask mInitTask;
    private String mStrUri;
    private boolean mIsRunInContainer = false;
    private LightAppComponent mLightAppComponent;
    private ProgressDialog mProgressDialog;

    public ReactContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mStrUri = getIntent().getStringExtra(INTENT_URI);

        //获取方向
        ReactUtils.setOrientation(this, mStrUri);
        // This is a plain substring test: the spinner appears when this flag text occurs anywhere
        // in the URI. onShow or onDestroy dismisses it.
        if (mStrUri.contains("_maf_show_loadingview=1")) {
            mProgressDialog= new ProgressDialog(this, ProgressDialog.Style.SPIN_INDETERMINATE);
            mProgressDialog.show();
        }

        //执行初始化task
        mInitTask = runInitialTask();
    }

    @Override
    protected InitParam getInitParam() {
        // Returns null because the real InitParam comes from ReactUtils in onAppInit once the
        // component exists.
        return null;
    }

    /**
     * 参数在轻组件加载后才有，页面由 onAppInit 创建
     */
    @Override
    protected NdReactRootView createView() {
        return null;
    }

    @Override
    protected IInfoProvider installInfoProvider() {
        return null;
    }

    @Override
    protected Map<String, Object> getContextObjects() {
        return null;
    }

    /**
     * The task is returned so onDestroy can cancel it. Passing this as the listener routes the
     * result to onAppInit.
     */
    protected LightAppInitTask runInitialTask() {
        LightAppInitTask task = new LightAppInitTask(this, this.mStrUri, this);
        task.execute();
        return task;
    }

    @Override
    public void layout(View view) {
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The component is null until onAppInit runs, so an onResume that happens before the task
        // finishes registers nothing.
        if (this.mLightAppComponent != null) {
            LightUpdateHelper.onResume(this, this, this.mLightAppComponent.getComponentId(), 1);
        }
    }

    @Override
    protected void onPause() {
        if (this.mLightAppComponent != null) {
            // Pairs with the onResume registration, using the same component id and the same
            // second argument.
            LightUpdateHelper.onDestroy(this.mLightAppComponent.getComponentId(), 1);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mInitTask != null && !mInitTask.isCancelled()) {
            // After cancel, AsyncTask does not call onPostExecute, so onAppInit never runs on a
            // destroyed activity.
            mInitTask.cancel(true);
        }
        mInitTask = null;
        if (mProgressDialog != null) {
            // Dismissed here too, in case onShow was never reached.
            mProgressDialog.dismiss();
        }

        super.onDestroy();

    }

    @Override
    public void onAppInit(LightAppComponent lightAppComponent) {
        this.mLightAppComponent = lightAppComponent;
        InitParam initParam = ReactUtils.getInitParam(this, mStrUri, lightAppComponent);
        // When ReactUtils returns no InitParam, no content view is set.
        if (initParam != null) {
            // mContainerView is inherited from NdReactActivity. Replacing it is how reload swaps
            // in a new page.
            mContainerView = createView(initParam);
            layout(mContainerView);
        }
    }

    @Override
    public boolean registerMenu(Map<String, String> map) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String s) {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // Marks the activity as hosted by a container once the container forwards a key event. The
        // flag is never cleared, so later back presses use the container branch.
        mIsRunInContainer = true;
        return dispatchKeyEvent(event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        Activity parentActivity = this.getParent();

        // When a container parent implements IContainInterface, the whole task is moved to the
        // back instead of this activity finishing.
        if (mIsRunInContainer && parentActivity != null && parentActivity instanceof IContainInterface) {
            parentActivity.moveTaskToBack(true);
        } else {
            super.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void reload(LightAppComponent lightAppComponent) {
        // The existing dialog is reused if there is one. onShow dismisses it after the rebuilt
        // page appears.
        if (mProgressDialog == null){
            mProgressDialog= new ProgressDialog(this, ProgressDialog.Style.SPIN_INDETERMINATE);
        }
        mProgressDialog.show();
        this.onAppInit(lightAppComponent);

    }


    @Override
    public IComponentContext.ComponentType getComponentType() {
        return IComponentContext.ComponentType.React;
    }

    @Override
    public String getComponentId() {
        // Read from the launching intent, so it is null when the extra is missing.
        return getIntent().getStringExtra("__APP_FACTORY_COMPONENT_ID");
    }


    @Override
    public void onJsReady(){
        super.onJsReady();
    }

    @Override
    public void onShow(){
        // The dialog is created only when the URI flag or reload asked for one.
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }

    }


    @Override
    public void onRead(){
        super.onRead();
    }

    public ProgressDialog getProgressDialog(){
        return mProgressDialog;
    }

}
