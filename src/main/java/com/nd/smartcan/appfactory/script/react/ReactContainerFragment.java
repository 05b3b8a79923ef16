package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.appfactory.utils.ReactFile;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContainerFragment extends NdReactFragment implements IKeyEventInterface,ILightAppUpdate, IComponentContext, LightAppInitTask.LightAppInitListener {

    /**
     * Filled in onCreate from the arguments; while it is null, the LightUpdateHelper calls in
     * onCreate, onResume and onDestroy are skipped.
     */
    private String mComponentId;

    /**
     * Static and shared by every instance: an id maps to its fragment only while that fragment is
     * attached, so lookups find nothing before onAttach or after onDetach.
     */
    public static Map<Integer,IComponentContext> sComponentContextCache = new HashMap<>();

    public ReactContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 只给了页面地址（intent_uri）时，先按地址补齐页面参数
        Bundle arguments = getArguments();
        // For example, arguments holding only intent_uri pick up bundle_name, is_debug,
        // page_param, the component id and the SDK list from a temporary fragment built by
        // getReactFragment. Arguments that already contain bundle_name are left as they are, and
        // an address that getReactFragment rejects adds nothing.
        String uri = arguments == null ? null : arguments.getString(ReactContainerActivity.INTENT_URI);
        if (uri != null && !arguments.containsKey("bundle_name")) {
            Fragment page = getReactFragment(getActivity(), uri);
            if (page != null) {
                arguments.putAll(page.getArguments());
            }
        }
        // The merge comes first so that anything super.onCreate reads from the arguments already
        // includes the filled-in entries.
        super.onCreate(savedInstanceState);
        mComponentId = getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID);
        if (mComponentId != null) {
            LightUpdateHelper.onCreate(mComponentId, 1);
        }
    }

    /**
     * 按参数 intent_uri 在后台加载轻组件，完成后 {@link #onAppInit(LightAppComponent)} 建页面
     */
    protected LightAppInitTask runInitialTask() {
        // The task receives the activity, the intent_uri argument and this fragment as its
        // listener; the started task is returned to the caller.
        LightAppInitTask task = new LightAppInitTask(getActivity(), getArguments().getString(ReactContainerActivity.INTENT_URI), this);
        task.execute();
        return task;
    }

    /**
     * 轻组件（新版本）加载后，页面换成它的主 bundle；已是这个 bundle 时不变
     */
    @Override
    public void onAppInit(LightAppComponent lightAppComponent) {
        // Nothing is reloaded when the component has no main.bundle on disk or in assets
        // (getMainBundlePath returns null) or the root view does not exist yet. This reload passes
        // false, unlike the reload overloads below, which always pass true.
        String bundle = ReactUri.getMainBundlePath(getActivity(), lightAppComponent.getComponentId());
        if (bundle != null && mNdReactRootView != null) {
            ArrayList<String> bundleNames = new ArrayList<>();
            bundleNames.add(bundle);
            mNdReactRootView.reload(bundleNames, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mComponentId != null) {
            LightUpdateHelper.onResume(this,getActivity(), mComponentId, 1);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens on attach, so the cache entry exists before onCreate runs.
        sComponentContextCache.put(mFragmentInstanceId,this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the entry on detach stops the static map from keeping detached fragments
        // reachable.
        sComponentContextCache.remove(mFragmentInstanceId);
    }

    @Override
    public void onDestroy() {
        if (mComponentId != null) {
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String, Object> contextObjects = new HashMap<>();
        // Same lookup as the activity container, but the id comes from the fragment arguments.
        String componentId = getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID);
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        String path = Path.getPrivateDataPath(getActivity(), component);
        contextObjects.put("data_path", path);
        contextObjects.put("type", "react");
        contextObjects.put("component_id", componentId);
        return contextObjects;
    }

    @Override
    public void layout(View reactContainerView) {
    }

    @Override
    public Map<String, Object> getExtendParam() {
        // The flag is recomputed on every call from the hosting activity's parent, so it can turn
        // false again. getActivity() is dereferenced, so the fragment must be attached.
        Activity parent = getActivity().getParent();

        boolean mIsRunInContainer = false;
        if (parent != null && parent instanceof IContainInterface) {
            mIsRunInContainer = true;
        }

        HashMap<String,Object> extendParam = new HashMap<>();
        extendParam.put("_maf_top_page",mIsRunInContainer);

        return extendParam;
    }

    @Override
    public boolean registerMenu(Map<String, String> infoMap) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String reqJsonStr) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // Forwards the event to the hosting activity, which requires the fragment to be attached.
        return getActivity().dispatchKeyEvent(event);
    }

    @Override
    protected IInfoProvider installInfoProvider() {
        // Each SDK name from the arguments is paired with its common JS and React injector
        // providers; a missing list gives an empty provider list.
        List<String> sdkNameList = getArguments().getStringArrayList(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST);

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

    /**
     * Left empty, so the default back handling routed to the fragment does nothing.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }

    /**
     * finish has no effect for the fragment; closing is left to its hosting activity.
     */
    @Override
    public void finish() {

    }

    @Override
    public String getWantLoadLightUrl() {
        // Requires the React root view to exist when called.
        return mNdReactRootView.getBundleFileKey();
    }

    @Override
    public String getCurrentLightUrl() {
        return getBundleFileKey();
    }

    @Override
    public void reload(String newBundle) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(newBundle);
        // Wraps the single bundle in a one-element list for the list overload.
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
        // Read from the arguments on each call rather than from mComponentId.
        return getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID);
    }

    /**
     * Returns null when the protocol is not react, when the plugin or page name is empty, or when
     * ReactUri finds no main bundle. Otherwise it returns a new fragment whose arguments are the
     * ReactUri bundle plus the JS SDK name list.
     */
    public static Fragment getReactFragment(Context context, String uri) {
        Fragment resultFragment = null;
        // The fragment is created up front but returned only when every check passes.
        ReactContainerFragment fragment = new ReactContainerFragment();
        PageUri pageUri = new PageUri(uri);

        if (!"react".equals(pageUri.getProtocol())) {
            Logger.e(ReactContainerFragment.class, "uir is invalid: " + uri);
        } else {
            String plugin = pageUri.getPlugin();
            String page = pageUri.getPageName();

            if (TextUtils.isEmpty(plugin) || TextUtils.isEmpty(page)) {
                Logger.e(ReactContainerFragment.class, "plugin and page are all necessary!");
            } else {
                ReactUri reactUri = new ReactUri(pageUri);
                Bundle bundle = reactUri.getBundle(context);

                if (bundle == null) {
                    return resultFragment;
                }

                ArrayList<String> sdkNameList = null;
                try {
                    // A read error or a null result is logged and replaced by an empty list, so
                    // the page still opens, just without SDK injectors.
                    sdkNameList = ReactFile.readSdkDependencies(context, uri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (sdkNameList == null) {
                    Logger.w(ReactAppManager.class, "读取js sdk 信息失败! —— " + pageUri.toString());
                    sdkNameList = new ArrayList<>();
                }
                bundle.putStringArrayList(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST, sdkNameList);

                fragment.setArguments(bundle);
                resultFragment = fragment;
            }

        }

        return resultFragment;
    }

}
