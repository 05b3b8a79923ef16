// Stand-in for the cloud album SDK's component check (com.nd.module_cloudalbum.sdk.util): whether the program
// holds a component (e.g. the share component) that a menu item hands on to.
package com.nd.module_cloudalbum.sdk.util;

import com.nd.smartcan.appfactory.AppFactory;

public class ComponentChecker {

    protected static boolean isComponentAvailable(String componentId) {
        return AppFactory.instance().getComponent(componentId) != null;
    }
}
