/*
 * Hosts a React Native page in a standalone activity built on NdReactActivity. It passes the React
 * layer the component's private data path, a top-page flag and the JS SDK injector providers named
 * in the launching intent. The component id is read from the intent extra under
 * ReactUri.INTENT_KEY_COMPONENT_ID, so the intent must carry it for getContextObjects and
 * getComponentId to resolve a component. Light-app update hooks run in onResume and onDestroy only
 * when mComponentId is set. When the activity runs inside a container parent, a back press can
 * move the task to the background instead of finishing.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface, ILightAppUpdate, IComponentContext {
    private static String TAG = ReactContainActivity.class.getName();

    private ProgressDialog mProgressDialog;

    /**
     * True only between onResume and onPause; onDestroy also clears it.
     */
    private boolean mIsResumed = false;

    /**
     * Only ever set to true, by getExtendParam when the parent is an IContainInterface and by
     * ndDispatchKeyEvent; invokeDefaultOnBackPressed reads it to choose how back is handled.
     */
    private boolean mIsRunInContainer = false;

    private String mComponentId;

    private ServiceConnection mConn;

    public ReactContainActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void layout(final View reactContainerView) {
        setContentView(reactContainerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mComponentId != null) {
            LightUpdateHelper.onResume(this, this, mComponentId, 1);
        }
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    protected void onDestroy() {
        if (mComponentId != null) {
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }

        mIsResumed = false;
        // The update service is unbound only when a connection is stored in mConn, and this
        // happens before super.onDestroy.
        if (mConn != null) {
            LightUpdateService.unBindUpdateRequest(getApplicationContext(), mConn);
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String, Object> contextObjects = new HashMap<>();
        // The id comes from the launching intent, and the private data path is derived from the
        // LightComponent registered under it.
        String componentId = getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        String path = Path.getPrivateDataPath(this, component);
        contextObjects.put("data_path", path);
        // The React side receives three entries: data_path, a fixed type of "react" and
        // component_id.
        contextObjects.put("type", "react");
        contextObjects.put("component_id", componentId);
        return contextObjects;
    }

    @Override
    public Map<String, Object> getExtendParam() {
        Activity parent = getParent();
        // Once set, the flag stays true, so a later call still returns true for _maf_top_page even
        // if no container parent is found.
        if (parent != null && parent instanceof IContainInterface) {
            mIsRunInContainer = true;
        }
        return new HashMap<String, Object>() {
            {
                put("_maf_top_page", mIsRunInContainer);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        };
    }

    @Override
    public boolean registerMenu(Map<String, String> infoMap) {
        // Menu registration and removal are not handled here; both return false.
        return false;
    }

    @Override
    public boolean unRegisterMenu(String reqJsonStr) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // A key event arriving through IKeyEventInterface marks the activity as container-hosted
        // before it is dispatched to this activity's own handling.
        mIsRunInContainer = true;
        return this.dispatchKeyEvent(event);
    }

    @Override
    protected IInfoProvider installInfoProvider() {
        // Each name in the intent's SDK list becomes a JSSdkInfo that pairs the common JS and
        // React injector providers found by JssdkSearcher; with no list, the provider gets an
        // empty list.
        List<String> sdkNameList = getIntent().getStringArrayListExtra(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST);

        List<JSSdkInfo> infoList = new ArrayList<>();
        if (sdkNameList != null) {
            for (String sdkName : sdkNameList) {
                CommonJsInjectorProvider commonJsInjectorProvider = JssdkSearcher.getSearcher().getJsInjectorProvider(sdkName);
                ReactInjectorProvider reactInjectorProvider = JssdkSearcher.getSearcher().getReactInjectorProvider(sdkName);
                JSSdkInfo sdkInfo = new JSSdkInfo();
                sdkInfo.setName(sdkName);
                sdkInfo.setCommonJsInjectorProvider(commonJsInjectorProvider);
                sdkInfo.setReactInjectorProvider(reactInjectorProvider);
                infoList.add(sdkInfo);
            }
        }

        return (new PageInfoProvider(infoList));
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        Activity parentActivity = this.getParent();
        // For example, inside a container parent after a key event was forwarded, back sends the
        // whole task to the background instead of running the default back behaviour.
        if (mIsRunInContainer && parentActivity != null && parentActivity instanceof IContainInterface) {
            parentActivity.moveTaskToBack(true);
        } else {
            super.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public String getWantLoadLightUrl() {
        String lastUrl = null;
        // Null until the React root view has been created.
        if(mNdReactRootView != null) {
            lastUrl = mNdReactRootView.getBundleFileKey();
        }
        return lastUrl;
    }

    @Override
    public String getCurrentLightUrl() {
        return getBundleFileKey();
    }

    @Override
    public void reload(String newBundle) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(newBundle);
        // Wraps the single bundle in a one-element list and uses the list overload.
        reload(arrayList,true);
    }

    @Override
    public void reload(final ArrayList<String> assetsBundleName, boolean isDev){
        // The superclass always receives true for isDev, whatever value was passed.
        super.reload(assetsBundleName,true);
    }

    @Override
    public IComponentContext.ComponentType getComponentType() {
        return IComponentContext.ComponentType.React;
    }

    @Override
    public String getComponentId() {
        // Read from the intent on each call rather than from mComponentId.
        return getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
    }
}
