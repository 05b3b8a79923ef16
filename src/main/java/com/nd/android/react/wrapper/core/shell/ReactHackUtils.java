/*
 * Reaches into private members of React Native's ReactInstanceManager, ReactRootView,
 * DevSupportManagerImpl and CatalystInstanceImpl through reflection, to drive lifecycle steps,
 * wire root views by hand, load extra JS bundles into a running catalyst instance and add packages
 * after startup. The single-member helpers catch reflection failures and only print the stack
 * trace, so a renamed or missing member turns the call into a silent no-op.
 * loadScriptFromCustomFile is the exception: it rethrows an error raised by the invoked loader.
 * registerAdditionalPackages, updateViewManager and getFieldByName let their exceptions reach the
 * caller, and both package methods need a current react context: native modules are registered
 * first, then view-manager constants are pushed to native and JS.
 */
package com.nd.android.react.wrapper.core.shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class ReactHackUtils{
    static final String ASSETS_PATH_HEADER = "assets://";
    private static Set<String> sLoadedScript = new HashSet<String>();

    public ReactHackUtils() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only names the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void recreateReactContextInBackgroundInner(ReactInstanceManager reactInstanceManager){
        Method method;
        try {
            // Looks up the private no-argument method on ReactInstanceManager itself. A failed
            // lookup, a failed access or an exception inside the call is only printed, so the
            // caller cannot tell whether a new context was started.
            method = ReactInstanceManager.class.getDeclaredMethod("recreateReactContextInBackgroundInner");
            method.setAccessible(true);
            method.invoke(reactInstanceManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    static void moveResume(ReactInstanceManager reactInstanceManager, boolean useDeveloperSupport) {
        Method method;
        try {
            // The flag is passed through as the single boolean argument of the private
            // moveToResumedLifecycleState.
            method = ReactInstanceManager.class.getDeclaredMethod("moveToResumedLifecycleState",boolean.class);
            method.setAccessible(true);
            method.invoke(reactInstanceManager,useDeveloperSupport);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void moveToBeforeResume(ReactInstanceManager reactInstanceManager){
        Method method;
        try {
            // Unlike its neighbours this helper is public; it calls the private no-argument
            // moveToBeforeResumeLifecycleState with the same print-only error handling.
            method = ReactInstanceManager.class.getDeclaredMethod("moveToBeforeResumeLifecycleState");
            method.setAccessible(true);
            method.invoke(reactInstanceManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    static void setCurrentActivity(ReactInstanceManager reactInstanceManager, Activity activity) {
        Field activityFiled = null;

        try {
            activityFiled = ReactInstanceManager.class.getDeclaredField("mCurrentActivity");
            activityFiled.setAccessible(true);
            // The activity is written only while the field is still null, so an activity the
            // manager already holds is never replaced and a later call with another activity has
            // no effect.
            if (activityFiled.get(reactInstanceManager) == null) {
                activityFiled.set(reactInstanceManager, activity);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dev options dialog, if shown, and clears the reference to it.
     */
    static void setDevOptionsDialog2Null(DevSupportManager devSupportManager) {
        Field activityFiled = null;

        try {
            // Field.get throws an uncaught IllegalArgumentException if devSupportManager is not a
            // DevSupportManagerImpl, since the field is declared on that class.
            activityFiled = DevSupportManagerImpl.class.getDeclaredField("mDevOptionsDialog");
            activityFiled.setAccessible(true);
            if (activityFiled.get(devSupportManager) != null) {
                ((AlertDialog) activityFiled.get(devSupportManager)).dismiss();
                activityFiled.set(devSupportManager, null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setUseDeveloperSupport(ReactInstanceManager reactInstanceManager ,boolean state){
        Field field;

        try {
            field = ReactInstanceManager.class.getDeclaredField("mUseDeveloperSupport");
            field.setAccessible(true);
            // Overwrites the flag unconditionally, whatever its current value.
            field.set(reactInstanceManager, state);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setJsModuleName(ReactRootView reactRootView, String name){
        Field field;
        try {
            field = ReactRootView.class.getDeclaredField("mJSModuleName");
            field.setAccessible(true);
            // Only the private module-name field is assigned; nothing is started or rendered by
            // this call.
            field.set(reactRootView, name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void attachReactInstanceManager(ReactRootView reactRootView, ReactInstanceManager reactInstanceManager) {
        Field field;
        try {
            field = ReactRootView.class.getDeclaredField("mReactInstanceManager");
            field.setAccessible(true);
            // Assigns the private manager field directly; no other method on the root view or the
            // manager is called here.
            field.set(reactRootView, reactInstanceManager);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    static CatalystInstance getCatalystInstance(ReactInstanceManager reactInstanceManager){
        // Returns null when the manager is null or has no current react context yet, so callers
        // must check before use.
        CatalystInstance result = null;
        if(reactInstanceManager != null) {
            ReactContext context = reactInstanceManager.getCurrentReactContext();
            if(context != null){
                result = context.getCatalystInstance();
            }
        }
        return result;
    }

    @Nullable
    static String getSourceUrl(CatalystInstance catalystInstance){
        try {
            // The instance must be a CatalystInstanceImpl, otherwise Field.get throws an
            // IllegalArgumentException that is not caught here; lookup and access failures return
            // null.
            Field sourceURLField  = CatalystInstanceImpl.class.getDeclaredField("mSourceURL");
            sourceURLField.setAccessible(true);
            return (String)sourceURLField.get(catalystInstance);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the given script into the catalyst instance as a custom file.
     */
    @WorkerThread
    static void loadBusinessScript(Context context, CatalystInstance instance, String scriptPath){
        // Both guards log under the NdReactNative tag and return without loading anything.
        if(instance == null) {
            Log.d("NdReactNative", "[loadBusinessScript]instance is null");
            return ;
        }

        if (scriptPath == null || scriptPath.isEmpty()) {
            Log.d("NdReactNative", "[loadBusinessScript] scriptPath is empty or null");
            return;
        }

        loadScriptFromCustomFile(context, instance, scriptPath);
    }

    private static void loadScriptFromCustomFile(Context context, CatalystInstance instance, String sourceURL) {
        if (instance == null){
            Log.d("NdReactNative", "[loadScriptFromCustomFile] instance is null");
            return;
        }

        // TextUtils.isEmpty is true for null too, so this repeats the caller's guard for any
        // direct use.
        if (TextUtils.isEmpty(sourceURL)) {
            Log.d("NdReactNative", "[loadScriptFromCustomFile] scriptPath is empty or null");
            return;
        }

        Method loadScriptFromAssetsMethod = null;
        try {
            loadScriptFromAssetsMethod = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromCustomFile", AssetManager.class, String.class, boolean.class);
            loadScriptFromAssetsMethod.setAccessible(true);
            // The app's AssetManager, the path and false are passed as the three arguments of the
            // private loader.
            loadScriptFromAssetsMethod.invoke(instance, context.getAssets(), sourceURL, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // Only a failure inside the loader is rethrown, wrapping its cause so callers see the
            // real load error; a missing method or access error is just printed and the script is
            // silently not loaded.
            throw new RuntimeException("[loadScriptFromCustomFile] failed to load " + sourceURL, e.getCause());
        }
    }
    /**
     * local file method1
     */
    private static void loadScriptFromAssetInner(Context context, CatalystInstance instance, String sourceURL){
        // Same pattern as the custom-file loader but calls loadScriptFromAssets, and every failure
        // is only printed.
        Method loadScriptFromAssetsMethod = null;
        try {
            loadScriptFromAssetsMethod = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromAssets", AssetManager.class, String.class, boolean.class);
            loadScriptFromAssetsMethod.setAccessible(true);
            loadScriptFromAssetsMethod.invoke(instance, context.getAssets(), sourceURL, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * local file method2
     */
    private static void loadScriptFromFileInner(CatalystInstance instance, String sourceURL){
        Method loadScriptFromFileMethod = null;
        try {
            loadScriptFromFileMethod = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromFile", String.class, String.class, boolean.class);
            loadScriptFromFileMethod.setAccessible(true);
            // sourceURL fills both string arguments of loadScriptFromFile.
            loadScriptFromFileMethod.invoke(instance, sourceURL, sourceURL, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the native modules and view managers of the given packages on the current react context.
     */
    public static void registerAdditionalPackages(ReactInstanceManager reactInstanceManager, List<ReactPackage> additionalPackages) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, JSONException {
        // processPackages is invoked with the current context, the packages and true, and its
        // result is cast to the registry. If there is no current context the chain on the next
        // step throws a NullPointerException.
        Method processPackagesMethod = ReactInstanceManager.class.getDeclaredMethod("processPackages", ReactApplicationContext.class, List.class, boolean.class);
        processPackagesMethod.setAccessible(true);
        NativeModuleRegistry nativeModuleRegistry = (NativeModuleRegistry)processPackagesMethod.invoke(
                reactInstanceManager,
                reactInstanceManager.getCurrentReactContext(),
                additionalPackages,
                true);
        // Adds the new modules to the already running catalyst instance.
        reactInstanceManager.getCurrentReactContext().getCatalystInstance().extendNativeModules(nativeModuleRegistry);

        // register view manager to native module
        updateViewManager(reactInstanceManager, additionalPackages);
    }

    public static void updateViewManager(ReactInstanceManager reactInstanceManager, List<ReactPackage> additionalPackages) throws NoSuchFieldException,
            IllegalAccessException, JSONException {
        // A fresh ReactApplicationContext wrapping the application context is made only to
        // construct view managers; it is not the running react context.
        ReactApplicationContext reactApplicationContext = new ReactApplicationContext(reactInstanceManager.getCurrentReactContext().getApplicationContext());
        boolean mLazyViewManagersEnabled = getFieldByName(reactInstanceManager.getClass(), "mLazyViewManagersEnabled").getBoolean(reactInstanceManager);

        CatalystInstance catalystInstance = reactInstanceManager.getCurrentReactContext().getCatalystInstance();
        UIManagerModule uiManagerModule = catalystInstance.getNativeModule(UIManagerModule.class);
        List<ViewManager> curViewManagers = new ArrayList<>();
        // View managers are gathered from every package in list order; an empty list sends no
        // managers to updateConstants.
        for (ReactPackage reactPackage : additionalPackages) {
            curViewManagers.addAll(reactPackage.createViewManagers(reactApplicationContext));
        }
        //updateConstants 会将 curViewManagers 信息更新到 native 层
        Map<String,Object> uiConstants = uiManagerModule.updateConstants(curViewManagers, mLazyViewManagersEnabled);
        AdditionPackageJsModule additionPackageJsModule = catalystInstance.getJSModule(AdditionPackageJsModule.class);
        // The updated constants are serialized to a JSON string for the JS side; a JSONException
        // from the conversion reaches the caller.
        additionPackageJsModule.regViewManager(JsonUtils.map2jsonObj(uiConstants).toString());
    }

    /**
     * 在该 class 中查找声明的字段并设为可访问
     */
    public static Field getFieldByName(Class className, String fieldName) throws NoSuchFieldException {
        // getDeclaredField throws NoSuchFieldException rather than returning null, and searches
        // only the given class, not its superclasses.
        Field field = className.getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
        }
        return field;
    }
}
