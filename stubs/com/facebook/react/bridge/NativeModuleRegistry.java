// Stand-in for React Native's NativeModuleRegistry: the native modules of an instance by name; a module replaces
// one of the same name only if it says it may.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeModuleRegistry {
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();

    public void add(NativeModule module) {
        String name = module.getName();
        NativeModule existing = mModules.get(name);
        if (existing != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                    + " tried to override " + existing.getClass().getSimpleName() + " for module name " + name
                    + ". If this was your intention, set canOverrideExistingModule=true");
        }
        mModules.put(name, module);
    }

    /**
     * Adds the modules whose name is not registered yet; the ones already there stay.
     *
     * @return the modules added
     */
    public List<NativeModule> addAll(NativeModuleRegistry other) {
        List<NativeModule> added = new ArrayList<>();
        for (NativeModule module : other.getAllModules()) {
            if (!mModules.containsKey(module.getName())) {
                mModules.put(module.getName(), module);
                added.add(module);
            }
        }
        return added;
    }

    public NativeModule getModule(String name) {
        return mModules.get(name);
    }

    public <T extends NativeModule> T getModule(Class<T> moduleInterface) {
        for (NativeModule module : mModules.values()) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public Collection<NativeModule> getAllModules() {
        return new ArrayList<>(mModules.values());
    }
}
