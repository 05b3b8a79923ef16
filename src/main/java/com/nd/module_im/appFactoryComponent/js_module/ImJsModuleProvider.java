/*
 * Supplies the IM module's web bridge registrations to the common injector: no JS instance
 * classes, and the three IJsModule implementations that serve group counts, group info and
 * conversation info.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class ImJsModuleProvider implements CommonJsInjectorProvider {
    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }

    @Override
    public List<IJsModule> getJsModulesList() {
        // A new list with new module objects is built on every call, so callers may modify the
        // returned list freely.
        List<IJsModule> modules = new ArrayList<>();
        modules.add(new GetGroupWithPrivilegeCountModule());  //网络层提供 获取指定权限群的个数
        modules.add(new GetGroupInfoJsModule());
        modules.add(new ConversationInfoModule());
        return modules;
    }
}
