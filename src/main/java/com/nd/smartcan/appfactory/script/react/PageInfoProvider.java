/*
 * Builds the set of JS bridge modules, JS instance classes and React packages one React page needs
 * from the page's JS SDK descriptions, then adds everything the global NdInfoProvider supplies.
 * Both constructors end in parseJsSdkInfo; the map form first turns each entry into a JSSdkInfo by
 * reflectively instantiating the provider classes it names. The four collections are filled once
 * at construction, and the getters return them directly rather than copies. View manager creators
 * come only from the global provider, since SDK providers contribute just modules, instance
 * classes and packages.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsClass;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 定义每一个 page 特有的 js 对象以及 react 包
 */
public class PageInfoProvider implements IInfoProvider {

    private List<IJsModule> mJsModuleList = new ArrayList<>();
    /**
     * Keyed by the JsClass annotation name; a later put under the same name replaces the earlier
     * class.
     */
    private Map<String, Class<? extends IJsInstance>> mJsInstanceClassMap = new HashMap<>();
    private List<ReactPackage> mReactPackageList = new ArrayList<>();
    private List<ReactViewManagerCreator> mReactViewManagerCreatorList = new ArrayList<>();

    public PageInfoProvider(List<JSSdkInfo> jsSdkInfoList) {
        parseJsSdkInfo(jsSdkInfoList);
    }

    /**
     * Each map key becomes an SDK name, and a value that is a Map is read for "version", "jsClass"
     * and the optional "reactClass". A value of any other type yields an info holding only its
     * name, which adds nothing to the collections.
     */
    public PageInfoProvider(Map<String, Object> jsSdkInfoMap) {
        List<JSSdkInfo> jsSdkInfoList = new ArrayList<>();

        Iterator<Map.Entry<String, Object>> iterator = jsSdkInfoMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            JSSdkInfo jsSdkInfo = new JSSdkInfo();
            jsSdkInfo.setName(entry.getKey());
            if (entry.getValue() instanceof Map) {
                Map<String, String> content = (Map)entry.getValue();
                jsSdkInfo.setVersion(content.get("version"));
                // Both classes share one try block, so if the jsClass class cannot be loaded or
                // instantiated the reactClass is never tried; the error is printed and the entry
                // is still added with whatever was set before the failure.
                try {
                    Class<?> clazz = Class.forName(content.get("jsClass"));
                    Object provider = clazz.newInstance();
                    // A loaded class that is not of the expected provider type is instantiated but
                    // then ignored.
                    if (provider instanceof CommonJsInjectorProvider) {
                        jsSdkInfo.setCommonJsInjectorProvider((CommonJsInjectorProvider)provider);
                    }

                    String reactClass = content.get("reactClass");
                    if (reactClass != null) {
                        clazz = Class.forName(reactClass);
                        provider = clazz.newInstance();
                        if (provider instanceof ReactInjectorProvider) {
                            jsSdkInfo.setReactInjectorProvider((ReactInjectorProvider)provider);
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }

            jsSdkInfoList.add(jsSdkInfo);
        }

        parseJsSdkInfo(jsSdkInfoList);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public List<IJsModule> getInjectObjects() {
        return mJsModuleList;
    }

    @Override
    public Map<String, Class<? extends IJsInstance>> getInjectClasses() {
        return mJsInstanceClassMap;
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return mReactPackageList;
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return mReactViewManagerCreatorList;
    }

    /**
     * 解析 Js Sdk 信息
     * @param jsSdkInfoList
     */
    private void parseJsSdkInfo(List<JSSdkInfo> jsSdkInfoList) {
        // SDK contributions are collected first and the global provider's last; lists keep
        // duplicates, and for an instance class name present in both, the global class overwrites
        // the SDK one.
        for (JSSdkInfo info : jsSdkInfoList) {
            CommonJsInjectorProvider jsInjectorProvider = info.getCommonJsInjectorProvider();
            parseCommonJsInjectorProvider(jsInjectorProvider);

            ReactInjectorProvider reactInjectorProvider = info.getReactInjectorProvider();
            parseReactInjectorProvider(reactInjectorProvider);
        }
        NdInfoProvider globalProvider = NdInfoProvider.defaultInstance();
        if (globalProvider != null) {
            // getInjectObjects is invoked twice here, once for the null test and once for the
            // copy, and each invocation on NdInfoProvider creates new framework module instances.
            if (globalProvider.getInjectObjects() != null) {
                mJsModuleList.addAll(globalProvider.getInjectObjects());
            }

            if (globalProvider.getInjectClasses() != null) {
                mJsInstanceClassMap.putAll(globalProvider.getInjectClasses());
            }

            if (globalProvider.getCustomReactPackage() != null) {
                mReactPackageList.addAll(globalProvider.getCustomReactPackage());
            }

            if (globalProvider.getViewManagerCreator() != null) {
                mReactViewManagerCreatorList.addAll(globalProvider.getViewManagerCreator());
            }
        }
    }

    /**
     * 解析 js sdk 里面 js bridge 信息
     * @param jsInjectorProvider
     */
    private void parseCommonJsInjectorProvider(CommonJsInjectorProvider jsInjectorProvider) {
        if (jsInjectorProvider == null) {
            return;
        }
        List<IJsModule> jsModules = jsInjectorProvider.getJsModulesList();
        if (jsModules != null) {
            mJsModuleList.addAll(jsModules);
        }

        // Only classes carrying a JsClass annotation are kept, stored under the annotation's name;
        // unannotated classes are skipped without any log.
        List<Class<? extends IJsInstance>> IJsInstanceClazzList = jsInjectorProvider.getJsInstanceList();
        if (IJsInstanceClazzList != null) {
            for (Class<? extends IJsInstance> clazz : IJsInstanceClazzList) {
                JsClass annotation = clazz.getAnnotation(JsClass.class);
                if (annotation ==  null) {
                    continue;
                }
                String jsClassName = annotation.name();
                if (jsClassName == null) {
                    continue;
                }
                mJsInstanceClassMap.put(jsClassName, clazz);
            }

        }
    }

    /**
     * 解析 js sdk 里面 react 信息
     * @param reactInjectorProvider
     */
    private void parseReactInjectorProvider(ReactInjectorProvider reactInjectorProvider) {
        if (reactInjectorProvider == null) {
            return;
        }
        // A ReactInjectorProvider contributes only its React packages here; nothing else is read
        // from it.
        List<ReactPackage> reactPackageList = reactInjectorProvider.getReactPackageList();
        if (reactPackageList != null) {
            mReactPackageList.addAll(reactPackageList);
        }

    }

}
