/*
 * Hosts a React light app inside a fragment whose LightAppComponent is held in a static map rather
 * than in its arguments. getReactFragment stores the component under a fresh long key and puts
 * that key and the URI into the arguments. onCreate reads the key back and initialises the app if
 * the entry is still there, and onDestroy drops the entry. Reload, show and back-press events are
 * forwarded to the host activity when it has the matching type.
 */
package com.nd.smartcan.appfactory.plugin;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.react.LightAppInitTask;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

import java.util.HashMap;
import java.util.Map;

public class PluginReactFragment extends ReactContainerFragment {
    public static final String INTENT_LIGHT_INDEX = "intent_light_index";

    /**
     * Shared by every instance, so an entry outlives its fragment until onDestroy removes it; a
     * key that was never stored or was already removed yields null in onCreate.
     */
    private static Map<Long, LightAppComponent> sLightAppComponentCache = new HashMap<>();

    public PluginReactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取初始化参数
        Bundle bundle = getArguments();
        // getLong returns 0 when the key is absent, and a key with no map entry leaves onAppInit
        // uncalled.
        long lightIndexKey = bundle.getLong(INTENT_LIGHT_INDEX);
        LightAppComponent lightAppComponent = sLightAppComponentCache.get(lightIndexKey);
        if (lightAppComponent != null) {
            onAppInit(lightAppComponent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the entry is kept, because the recreated fragment carries
        // the same arguments and must find the component again in onCreate; a detached fragment
        // counts as finally destroyed.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                sLightAppComponentCache.remove(bundle.getLong(INTENT_LIGHT_INDEX));
            }
        }
    }

    @Override
    public LightAppInitTask runInitialTask() {
        // No init task is supplied here; the component is handed over in onCreate through
        // onAppInit instead.
        return null;
    }

    @Override
    public void reload(LightAppComponent lightAppComponent) {
        if (getActivity() instanceof IPluginActivity) {
            ((IPluginActivity) getActivity()).reload(lightAppComponent);
        }
    }

    @Override
    public void onShow() {
        if (getActivity() instanceof IPluginActivity) {
            ((IPluginActivity) getActivity()).loadCompleted();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Unlike reload and onShow, this checks the concrete PluginActivity class, not
        // IPluginActivity.
        if (getActivity() instanceof PluginActivity) {
            ((PluginActivity) getActivity()).invokeDefaultOnBackPressed();
        }
    }

    public static Fragment getReactFragment(String uri, LightAppComponent lightAppComponent){
        Fragment fragment = new PluginReactFragment();
        // The key starts from the current time in milliseconds and is moved past any key still in
        // the cache, so each call gets its own key.
        long lightIndexKey = System.currentTimeMillis();
        // Example: two calls in the same millisecond T get keys T and T+1.
        while (sLightAppComponentCache.containsKey(lightIndexKey)) {
            lightIndexKey++;
        }
        sLightAppComponentCache.put(lightIndexKey, lightAppComponent);

        Bundle bundle = new Bundle();
        bundle.putString("intent_uri", uri);
        bundle.putLong(INTENT_LIGHT_INDEX, lightIndexKey);
        fragment.setArguments(bundle);
        return fragment;
    }
}
