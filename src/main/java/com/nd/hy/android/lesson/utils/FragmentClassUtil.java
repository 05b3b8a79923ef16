/*
 * Resolves fragment classes that an exercise component supplies at runtime. Each getter fires a
 * synchronous app-factory event, reads className from the first returned map, loads that class by
 * reflection and caches it in a static field. Later calls reuse the cached class. A null response
 * or a failed load leaves the cache empty, so the next call tries again.
 */
package com.nd.hy.android.lesson.utils;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 动态加载 Fragment 的工具类
 */
public class FragmentClassUtil {

    /**
     * Filled lazily by the getters below and kept for the life of the process.
     */
    private static Class<Fragment> sExerciseCatalogFragmentClass;
    private static Class<Fragment> sExerciseKnowledgeFragmentClass;

    @Nullable
    public static Class<Fragment> getExerciseCatalogFragmentClass() {
        if (sExerciseCatalogFragmentClass == null) {
            // Returns null without caching when no array comes back. The className entry is cast
            // to String.
            MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(AppContextUtils.getContext(), "com.nd.ele.exercise.GetCatalogFragmentClass",  null);
            if (mapScriptables == null) {
                return null;
            }
            String className = (String) (mapScriptables[0].get("className"));
            sExerciseCatalogFragmentClass = getFragmentClass(className);
        }

        return sExerciseCatalogFragmentClass;
    }

    @Nullable
    public static Class<Fragment> getExerciseKnowledgeFragmentClass() {
        if (sExerciseKnowledgeFragmentClass == null) {
            MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(AppContextUtils.getContext(), "com.nd.ele.exercise.GetKnowledgeFragmentClass",  null);
            if (mapScriptables == null) {
                return null;
            }
            String className = (String) (mapScriptables[0].get("className"));
            sExerciseKnowledgeFragmentClass = getFragmentClass(className);
        }

        return sExerciseKnowledgeFragmentClass;
    }

    /**
     * Class.forName uses the caller's class loader and initializes the class. A
     * ClassNotFoundException is printed and null is returned.
     */
    private static Class<Fragment> getFragmentClass(String className) {
        Class<Fragment> fragmentClass = null;
        try {
            fragmentClass = (Class<Fragment>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fragmentClass;
    }
}
