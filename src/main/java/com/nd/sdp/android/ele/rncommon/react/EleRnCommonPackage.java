/*
 * Registers this library's React Native native modules and one view manager with the bridge. Each
 * of the four modules is wrapped in a ModuleSpec whose Provider builds the module only when its
 * get method is called. Every Provider uses the context handed to getNativeModules. The metadata
 * describing these modules is obtained through reflection rather than declared in this class.
 */
package com.nd.sdp.android.ele.rncommon.react;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.android.ele.rncommon.react.appfactory.AppFactoryModule;
import com.nd.sdp.android.ele.rncommon.react.appfactory.UcModule;
import com.nd.sdp.android.ele.rncommon.react.appkey.AppKeyModule;
import com.nd.sdp.android.ele.rncommon.react.cmp.CmpSupportModule;
import com.nd.sdp.android.ele.rncommon.react.viewpager.FixReactViewPagerManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

public class EleRnCommonPackage extends LazyReactPackage {

    public EleRnCommonPackage() {
        // Never runs; only keeps a reference to Hack in the class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        // Each anonymous Provider captures reactApplicationContext, which is why the parameter is
        // final. No module object exists until the bridge calls get on its Provider. The list from
        // Arrays.asList is fixed-size, so entries cannot be added to it afterwards.
        return Arrays.asList(
                new ModuleSpec(AppFactoryModule.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new AppFactoryModule(reactApplicationContext);
                    }
                }),
                new ModuleSpec(UcModule.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new UcModule(reactApplicationContext);
                    }
                }),
                new ModuleSpec(AppKeyModule.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new AppKeyModule(reactApplicationContext);
                    }
                }),
                new ModuleSpec(CmpSupportModule.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new CmpSupportModule(reactApplicationContext);
                    }
                })
        );
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Module metadata comes from the LazyReactPackage reflection helper, so this class does
        // not list the modules a second time.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Unlike the native modules, the view pager manager is created as soon as this method
        // runs. It is returned as a fixed-size list with one element.
        return Arrays.asList(
                new FixReactViewPagerManager()
        );
    }
}
