/*
 * Creates components by reflection from ComponentEntry class names, keeps them by id in creation
 * order, and runs their lifecycle steps. Any component whose class cannot be loaded, or whose step
 * throws, is logged and skipped. It also acts as a resource protocol: the plugin part of a PageUri
 * names a component id, and the request goes to that component. A component-not-found error map is
 * returned when no component matches. The map is guarded by its own lock, and loops run over a
 * copy from getComponents, so the lock is not held while calling component code.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件管理：按 ComponentEntry 创建组件（类不在构建中的跳过并记日志）、按生命周期调用它们，
 * 并作为 cmp:// 协议的处理者，把页面请求交给地址中的组件（cmp://[组件id]/[页面名]）。
 */
public class ComponentManager extends ExtendResourceProtocol {
    /**
     * Log tag for every message from this class.
     */
    private static final String TAG = "ComponentManager";

    /** 组件 id -> 组件，按创建顺序 */
    private final Map<String, LazyComponentBase> mComponents = new LinkedHashMap<String, LazyComponentBase>();

    public ComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建 entry 的组件类并接上上下文与属性
     *
     * @return 组件；没有类名、类不在构建中或创建失败时为 null
     */
    public LazyComponentBase createComponent(Context context, String componentId, ComponentEntry entry, IConfigBean propertyBean) {
        // A null entry or an empty class name yields null without logging.
        if (entry == null || TextUtils.isEmpty(entry.mEntryClass)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(entry.mEntryClass);
            // A class that exists but does not extend LazyComponentBase is logged and skipped
            // rather than failing with a ClassCastException on the cast below.
            if (!LazyComponentBase.class.isAssignableFrom(cls)) {
                Logger.w(TAG, "skip " + componentId + ": " + entry.mEntryClass + " is not a component");
                return null;
            }
            // Needs an accessible no-argument constructor. InstantiationException,
            // IllegalAccessException or anything the constructor throws falls into the Exception
            // clause.
            LazyComponentBase component = (LazyComponentBase) cls.newInstance();
            addComponent(context, componentId, entry, propertyBean, component);
            return component;
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "skip " + componentId + ": class " + entry.mEntryClass + " is not in the build");
        } catch (Exception e) {
            Logger.w(TAG, "skip " + componentId + ": can't create " + entry.mEntryClass + ": " + e);
        } catch (LinkageError e) {
            // LinkageError, such as NoClassDefFoundError for a class that the component itself
            // depends on, is an Error and not an Exception, so it needs its own clause.
            Logger.w(TAG, "skip " + componentId + ": can't load " + entry.mEntryClass + ": " + e);
        }
        return null;
    }

    /** 加入一个已创建的组件 */
    public void addComponent(Context context, String componentId, ComponentEntry entry, IConfigBean propertyBean,
                             LazyComponentBase component) {
        // attach runs before put, so getComponent never returns a component that is missing its id
        // or context. A second component with the same id replaces the first without calling its
        // onDestroy.
        component.attach(context, componentId, entry, propertyBean);
        synchronized (mComponents) {
            mComponents.put(componentId, component);
        }
    }

    public LazyComponentBase getComponent(String componentId) {
        if (componentId == null) {
            return null;
        }
        synchronized (mComponents) {
            // The key looked up is the trimmed id after ComponentEntry.getRealComponentId, while
            // addComponent stores componentId unchanged.
            return mComponents.get(ComponentEntry.getRealComponentId(componentId.trim()));
        }
    }

    public List<LazyComponentBase> getComponents() {
        synchronized (mComponents) {
            return new ArrayList<LazyComponentBase>(mComponents.values());
        }
    }

    /** 调用每个组件的 onInit（及 enableInitWithBlock 时的 initWithBlock），再调用每个组件的 afterInit；一个组件出错（含用到构建中没有的类）只记日志 */
    public void initComponents(List<LazyComponentBase> components) {
        // Two full passes: every component finishes onInit before any afterInit runs, so afterInit
        // can rely on all the others being initialised. The order is the order of the list passed
        // in.
        for (LazyComponentBase component : components) {
            runStep(component, "onInit");
        }
        for (LazyComponentBase component : components) {
            runStep(component, "afterInit");
        }
    }

    /** 异步部分：beforeInitByAsyn 在前，afterInitByAsyn 在后 */
    public void initComponentsByAsyn(List<LazyComponentBase> components) {
        for (LazyComponentBase component : components) {
            runStep(component, "beforeInitByAsyn");
        }
        for (LazyComponentBase component : components) {
            runStep(component, "afterInitByAsyn");
        }
    }

    /**
     * Selects the hook by step name; an unrecognised name does nothing. Only RuntimeException and
     * LinkageError are caught and logged. Other Errors, such as OutOfMemoryError, propagate.
     */
    private static void runStep(LazyComponentBase component, String step) {
        try {
            if ("onInit".equals(step)) {
                component.onInit();
                // initWithBlock runs only for ComponentBase subclasses that opt in. It sits in the
                // same try, so if onInit throws, initWithBlock is skipped for that component.
                if (component instanceof ComponentBase && ((ComponentBase) component).enableInitWithBlock()) {
                    ((ComponentBase) component).initWithBlock();
                }
            } else if ("afterInit".equals(step)) {
                component.afterInit();
            } else if ("beforeInitByAsyn".equals(step)) {
                component.beforeInitByAsyn();
            } else if ("afterInitByAsyn".equals(step)) {
                component.afterInitByAsyn();
            } else if ("onDestroy".equals(step)) {
                component.onDestroy();
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, component.getId() + " " + step + " failed: " + e);
        } catch (LinkageError e) {
            Logger.e(TAG, component.getId() + " " + step + " failed, a class it uses is not in the build: " + e);
        }
    }

    /**
     * 把事件送到组件 info.getComponentId() 的 receiveEvent
     *
     * @return 组件的返回值；组件不存在时为 null
     */
    public MapScriptable dispatchEvent(Context context, String eventName, HandlerEventInfo info, MapScriptable param) {
        // info must not be null; a null component id inside it is tolerated and yields null.
        LazyComponentBase component = getComponent(info.getComponentId());
        if (component == null) {
            Logger.w(TAG, "event " + eventName + ": component " + info.getComponentId() + " not found");
            return null;
        }
        // SmcContext carries the caller's Context together with the component id and event name.
        // receiveEvent is protected but reachable here because both classes share a package.
        return component.receiveEvent(new SmcContext(context, component.getId(), eventName), info.getMethodName(), param);
    }

    public void onLowMemory() {
        // Not wrapped in runStep, so an exception from one component stops the loop and reaches
        // the caller.
        for (LazyComponentBase component : getComponents()) {
            component.onLowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (LazyComponentBase component : getComponents()) {
            component.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Builds a go-page result map from the error message that ApfConstant gives for the code.
     */
    private static Map<String, String> error(ApfConstant.GoPageReturn code) {
        return ApfConstant.getGoPageResult(new HashMap<String, String>(), ApfConstant.getErrorMsg(code.getCode()));
    }

    // ---- cmp:// 协议 ----

    @Override
    public void initialize(Map<String, Object> properties) {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The result map, including any not-found error, is discarded.
        goPageWithReturn(context, pageUri);
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
        // A null pageUri is treated the same as an unknown component and yields the not-found
        // error map.
        LazyComponentBase component = pageUri == null ? null : getComponent(pageUri.getPlugin());
        if (component == null) {
            return error(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND);
        }
        // Whatever the component returns, including null from the default LazyComponentBase
        // implementation, passes through unchanged.
        return component.goPageWithReturn(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        LazyComponentBase component = pageUri == null ? null : getComponent(pageUri.getPlugin());
        // Null for a null URI or an unknown component, with no error map.
        return component == null ? null : component.getPage(context, pageUri);
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        LazyComponentBase component = pageUri == null ? null : getComponent(pageUri.getPlugin());
        // Null when no component matches or the component's page is not a Fragment.
        return component == null ? null : component.getFragment(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPageForResultWithReturn(pageUri, callBackListener);
    }

    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
        // Same lookup and not-found handling as goPageWithReturn.
        LazyComponentBase component = pageUri == null ? null : getComponent(pageUri.getPlugin());
        if (component == null) {
            return error(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND);
        }
        return component.goPageForResultWithReturn(pageUri, callBackListener);
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        // This protocol offers no event center.
        return null;
    }

    /** 地址中的组件已创建 */
    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        // True only when the plugin part of the URI resolves to a created component, not when a
        // specific page exists.
        return pageUri != null && getComponent(pageUri.getPlugin()) != null;
    }

    /** 调用每个组件的 onDestroy 并清空 */
    @Override
    public void onDestroy() {
        // runStep isolates failures, so one component throwing in onDestroy does not stop the
        // others. The map is cleared only after every component has been called.
        for (LazyComponentBase component : getComponents()) {
            runStep(component, "onDestroy");
        }
        synchronized (mComponents) {
            mComponents.clear();
        }
    }
}
