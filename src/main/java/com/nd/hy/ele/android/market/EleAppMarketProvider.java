/*
 * Supplies the React Native wrapper with this module's native packages: each call builds a new
 * list holding only an AppLauncherPackage, and no view manager creators are offered.
 */
package com.nd.hy.ele.android.market;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.hy.ele.android.market.react.AppLauncherPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EleAppMarketProvider implements ReactInjectorProvider {
    @Override
    public List<ReactPackage> getReactPackageList() {
        List<ReactPackage> packageList = new ArrayList<>();
        packageList.add(new AppLauncherPackage());
        return packageList;
    }

    public List<ReactViewManagerCreator> getReactViewManagerCreator() {
        // Returns the shared immutable empty list, so callers cannot add creators to it.
        return Collections.emptyList();
    }
}
