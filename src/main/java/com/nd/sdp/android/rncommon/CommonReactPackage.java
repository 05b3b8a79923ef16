/*
 * Registers the common React Native native modules and view managers as one package. The toast,
 * image download and component view support modules are declared through lazy specs, so each is
 * built only when the bridge asks its provider for it. The five view managers are created together
 * each time createViewManagers runs. Module metadata comes from a reflective lookup tied to this
 * package class.
 */
package com.nd.sdp.android.rncommon;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.android.rncommon.module.cmpview.CmpViewSupport;
import com.nd.sdp.android.rncommon.module.cmpview.ReactCmpViewManager;
import com.nd.sdp.android.rncommon.module.imagedl.ImageDownloadModule;
import com.nd.sdp.android.rncommon.module.imagepager.ImagePagerManager;
import com.nd.sdp.android.rncommon.module.switchview.ReactSwitchManager;
import com.nd.sdp.android.rncommon.module.toast.NDToastModule;
import com.nd.sdp.android.rnnews.bridge.FixReactViewPagerManager;
import com.nd.sdp.android.rncommon.module.webview.ReactX5WebViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

/**
 * react-native-android Common RNCommon模块通用 Package
 */
public class CommonReactPackage extends LazyReactPackage {
    public CommonReactPackage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each ModuleSpec pairs a module class with a Provider whose get() builds a new instance bound
     * to the captured application context. The parameter is final so the anonymous providers can
     * capture it. The list from Arrays.asList is fixed-size, so callers cannot add to it.
     */
    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        return Arrays.asList(
                new ModuleSpec(NDToastModule.class, new Provider<NativeModule>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public NativeModule get() {
                        return new NDToastModule(reactApplicationContext);
                    }
                }),
                new ModuleSpec(ImageDownloadModule.class, new Provider<NativeModule>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public NativeModule get() {
                        return new ImageDownloadModule(reactApplicationContext);
                    }
                }),
                new ModuleSpec(CmpViewSupport.class, new Provider<NativeModule>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public NativeModule get() {
                        return new CmpViewSupport(reactApplicationContext);
                    }
                })
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Unlike the native modules, these managers are built eagerly on every call. The explicit
        // ViewManager type argument makes Arrays.asList return List<ViewManager> rather than a
        // list typed by the managers' common supertype.
        return Arrays.<ViewManager>asList(
                new ReactSwitchManager(),
                new FixReactViewPagerManager(),
                new ReactX5WebViewManager(),
                new ReactCmpViewManager(),
                new ImagePagerManager());
    }

    /**
     * LazyReactPackage uses this provider to learn module names and flags without building the
     * modules. Here it is resolved reflectively from this package's class.
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
