/*
 * Hosts a component that is being installed on demand. It shows a progress fragment until a local
 * install broadcast arrives. onCreate copies every instruction from the launching Intent into
 * fields and registers the receiver. The receiver then either swaps in the page fragment when the
 * parent implements IContainInterface, or sets mShouldGoPageOnDestroy and finishes. onDestroy
 * unregisters the receiver and runs the deferred action picked by the ACTION_ON_DESTROY extra:
 * open the page, deliver an event to its handler, or register a data provider and announce it.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.component.ProviderInfo;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.PluginDelegateUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 按需加载的组件的完整的实现
 * <p>
 * 先加载DynamicModuleDefaultFragment显示组件加载进度，
 * 收到组件安装完成的广播后，替换为业务fragment，或者关闭自身，
 * 并在onDestroy中根据Intent.extra执行goPage，triggerEvent或addProvider
 */
public class DynamicModuleActivity extends CommonBaseCompatActivity {

    private static final String TAG = DynamicModuleActivity.class.getSimpleName();

    private String mComponentId;
    private String mPageUri;
    private String mEventName;
    private MapScriptable mEventParam;
    private String mProviderName;
    private String mProviderType;
    private String mClassPath;
    private boolean mIsRunInThread;
    /**
     * Holds GO_PAGE_ON_DESTROY, TRIGGER_EVENT_ON_DESTROY or ADD_PROVIDER_ON_DESTROY; any other
     * value, including the default 0 when the extra is missing, falls to the default branch and
     * does nothing on destroy.
     */
    private int mActionOnDestroy;

    private LocalBroadcastReceiver mReceiver;

    /**
     * Set only by the receiver, just before finish(). Leaving the activity before the install
     * broadcast keeps it false, which suppresses the goPage and triggerEvent actions.
     */
    private boolean mShouldGoPageOnDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mActionOnDestroy = intent.getIntExtra(DynamicModuleConstants.ACTION_ON_DESTROY, 0);
        mComponentId = intent.getStringExtra(DynamicModuleConstants.COMPONENT_ID);
        mPageUri = intent.getStringExtra(DynamicModuleConstants.PAGE_URI);
        mEventName = intent.getStringExtra(DynamicModuleConstants.EVENT_NAME);
        // A missing extra gives null, which the cast passes through and which later skips the
        // triggerEvent action.
        mEventParam = (MapScriptable) intent.getSerializableExtra(DynamicModuleConstants.EVENT_PARAM);
        mClassPath = intent.getStringExtra(DynamicModuleConstants.CLASS_PATH);
        mIsRunInThread = intent.getBooleanExtra(DynamicModuleConstants.IS_RUN_IN_THREAD, false);
        mProviderName = intent.getStringExtra(DynamicModuleConstants.PROVIDER_NAME);
        mProviderType = intent.getStringExtra(DynamicModuleConstants.PROVIDER_TYPE);

        // The placeholder fragment receives only the component id, which it needs to show that
        // component's install progress.
        Fragment fragment = new DynamicModuleDefaultFragment();
        Bundle args = new Bundle();
        args.putString(DynamicModuleConstants.COMPONENT_ID, mComponentId);
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();

        // The receiver lives as long as this activity and is unregistered at the start of
        // onDestroy.
        mReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DynamicModuleConstants.ACTION_DYNAMIC_MODULE_INSTALLED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // SplitCompat.install lets this activity reach code and resources of splits that are
        // installed while it is running.
        SplitCompat.install(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of a request started with MY_REQUEST_CODE (0) becomes this activity's
        // own result for its caller.
        if (requestCode == DynamicModuleConstants.MY_REQUEST_CODE) {
            Log.i(TAG, "requestCode = " + requestCode + ", resultCode = " + resultCode);
            setResult(resultCode, data);
        }
    }

    /**
     * 根据mActionOnDestroy执行goPage，triggerEvent或者addProvider
     */
    @Override
    protected void onDestroy() {
        // Unregistering first means no install broadcast can reach the receiver while the deferred
        // action runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        switch (mActionOnDestroy) {
            case DynamicModuleConstants.GO_PAGE_ON_DESTROY:
                if (null != mPageUri && mShouldGoPageOnDestroy) {
                    Log.i(TAG, "GO_PAGE_ON_DESTROY：" + mPageUri);
                    AppFactory.instance().getIApfPage().goPageWithReturn(DynamicModuleActivity.this, mPageUri);
                }
                break;
            case DynamicModuleConstants.TRIGGER_EVENT_ON_DESTROY:
                // Runs only after the install broadcast has finished this activity, and only when
                // there are both an event name and a param.
                if (null != mEventName && null != mEventParam && mShouldGoPageOnDestroy) {
                    // The handler is looked up by class path only now, because its class may exist
                    // only after the install; a null handler is logged and the event is dropped.
                    IEventHandler handler = AppFactory.instance().getIApfEvent().getEventHandler(mClassPath);
                    if (null == handler) {
                        Log.e(TAG, "TRIGGER_EVENT_ON_DESTROY:still can't find EventHandler after dynamic module " + mComponentId + " installed");
                        break;
                    }

                    final SmcContext appFactoryContext = new SmcContext(this, mComponentId);
                    // When mIsRunInThread is set, the handler runs on the configured task
                    // executor, so receiveEvent may run after this activity has finished being
                    // destroyed.
                    if (mIsRunInThread) {
                        final IEventHandler finalHandler = handler;
                        AppFactory.instance().getApfConfig().mTaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                finalHandler.receiveEvent(appFactoryContext, mEventName, mEventParam);
                                Log.i(TAG, "TRIGGER_EVENT_ON_DESTROY：receiveEvent " + mEventName + " in thread");
                            }
                        });
                    } else {
                        handler.receiveEvent(appFactoryContext, mEventName, mEventParam);
                        Log.i(TAG, "TRIGGER_EVENT_ON_DESTROY：receiveEvent " + mEventName);
                    }
                }
                break;
            case DynamicModuleConstants.ADD_PROVIDER_ON_DESTROY:
                // Unlike the other two actions, this branch does not check mShouldGoPageOnDestroy,
                // so it runs on every destroy once name and type are present.
                if (null != mProviderName && null != mProviderType) {

                    Class interfaceName = null;//提供者的接口类型
                    // The type string must equal the simple class name of one of the two provider
                    // base classes; any other value leaves interfaceName null and only logs.
                    if (mProviderType.equals(KvDataProviderBase.class.getSimpleName())) {
                        interfaceName = KvDataProviderBase.class;
                    } else if (mProviderType.equals(ListDataProviderBase.class.getSimpleName())) {
                        interfaceName = ListDataProviderBase.class;
                    } else {
                        Log.e(TAG, "ADD_PROVIDER_ON_DESTROY:interfaceName is null");
                    }

                    if (null != interfaceName) {
                        Object provider = null;
                        // The provider is instantiated from the registered class name inside its
                        // component, typed against the chosen interface; a missing registration or
                        // class name leaves provider null, and nothing is registered.
                        ProviderInfo providerInfo = AppFactory.instance().getApfPrivate().getApfData().getProvider(mProviderName);
                        if (null != providerInfo && !TextUtils.isEmpty(providerInfo.getProviderClass())) {
                            provider = PluginDelegateUtils.getClassInstance(providerInfo.getComId(), providerInfo.getProviderClass(), interfaceName, null);
                        }

                        // After registration, EVENT_PROVIDER_ADDED is triggered with the provider
                        // name under PROVIDER_NAME, so listeners can tell which provider became
                        // available.
                        if (provider instanceof KvDataProviderBase) {
                            AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider((KvDataProviderBase) provider);//提供者注册
                            MapScriptable param = new MapScriptable();
                            param.put(DynamicModuleConstants.PROVIDER_NAME, mProviderName);
                            AppFactory.instance().getIApfEvent().triggerEvent(DynamicModuleActivity.this, DynamicModuleConstants.EVENT_PROVIDER_ADDED, param);
                            Log.i(TAG, "ADD_PROVIDER_ON_DESTROY:addKvDataProvider " + mProviderName);
                        } else if (provider instanceof ListDataProviderBase) {
                            AppFactory.instance().getIApfData().getDataCenter().addListDataProvider((ListDataProviderBase) provider);//提供者注册
                            MapScriptable param = new MapScriptable();
                            param.put(DynamicModuleConstants.PROVIDER_NAME, mProviderName);
                            AppFactory.instance().getIApfEvent().triggerEvent(DynamicModuleActivity.this, DynamicModuleConstants.EVENT_PROVIDER_ADDED, param);
                            Log.i(TAG, "ADD_PROVIDER_ON_DESTROY:addListDataProvider " + mProviderName);
                        }
                    }
                }
                break;
            default:
                break;
        }


        // super.onDestroy runs last, after the deferred action has used this activity as its
        // context.
        super.onDestroy();
    }

    /**
     * Resolves the page fragment from mPageUri and puts it into the same android.R.id.content
     * container, replacing the progress fragment; an empty uri or a null fragment keeps the
     * progress fragment showing.
     */
    private void changeFragment() {
        //组件已经安装，切换为第一个页面的fragment
        if (TextUtils.isEmpty(mPageUri)) {
            Log.e(TAG, "pageUri is null, can't change fragment");
        } else {
            Fragment businessFragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(mPageUri));
            if (null == businessFragment) {
                Log.e(TAG, "businessFragment is null, can't change fragment");
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content, businessFragment)
                        .commit();
            }
        }
    }

    /**
     * 按需加载组件安装完成的广播接收器
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                if (DynamicModuleConstants.ACTION_DYNAMIC_MODULE_INSTALLED.equals(intent.getAction())) {
                    //父容器存在时直接替换fragment；否则关闭，在onDestroy中跳转页面
                    if (getParent() instanceof IContainInterface) {
                        changeFragment();
                    } else {
                        // The flag must be set before finish() so that onDestroy sees it and
                        // performs the deferred action.
                        mShouldGoPageOnDestroy = true;
                        finish();
                    }
                }
            }
        }
    }
}
