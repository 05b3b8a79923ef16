// Stand-in for the user-strategy registry of the maker's Pluto APM SDK (com.nd.pluto.apm.extend.strategy): the
// app's @Service(UserStrategy.class) classes, created anew on each call.
package com.nd.pluto.apm.extend.strategy;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.List;

public class UserStrategyManager {

    public List<UserStrategy> getUserStrategy() {
        List<UserStrategy> list = new ArrayList<>();
        for (UserStrategy strategy : AnnotationServiceLoader.load(UserStrategy.class)) {
            list.add(strategy);
        }
        return list;
    }
}
