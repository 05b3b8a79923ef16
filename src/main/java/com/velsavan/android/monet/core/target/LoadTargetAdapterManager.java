/*
 * Keeps target adapters in registration order and converts a target with the first adapter whose
 * source class matches it and whose result class fits the wanted class.
 */
package com.velsavan.android.monet.core.target;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登记的目标适配器：把使用方的加载目标换成图片引擎所用的类型。
 */
public class LoadTargetAdapterManager {

    private final List<TargetAdapter> mAdapters = new ArrayList<>();

    public synchronized void register(TargetAdapter adapter) {
        mAdapters.add(adapter);
    }

    /**
     * 按登记顺序找第一个接受该目标类型、产出 resultClass 的适配器来转换；找不到时原样返回
     */
    @SuppressWarnings("unchecked")
    public synchronized Object adapt(Object target, Class resultClass) {
        // A null target, or a target already of resultClass, comes back unchanged; a null
        // resultClass accepts any adapter's result.
        if (target == null || (resultClass != null && resultClass.isInstance(target))) {
            return target;
        }
        for (TargetAdapter adapter : mAdapters) {
            if (adapter.getSourceClass().isInstance(target)
                    && (resultClass == null || resultClass.isAssignableFrom(adapter.getResultClass()))) {
                return adapter.adapt(target);
            }
        }
        return target;
    }
}
