/*
 * Keeps one hint processor per exception class and answers a hint by walking from the thrown class
 * up its superclasses until a registered class is found. The constructor registers a default
 * processor and a DAO processor; addProcessor can add more.
 */
package com.nd.ent.error;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.error.processor.DaoExceptionProcessor;
import com.nd.ent.error.processor.DefaultProcessor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件的错误提示：DaoException 交给 {@link DaoExceptionProcessor}，其余交给 {@link DefaultProcessor}；
 * 一个异常交给其类型或最近父类型的处理器
 */
public class ErrorManager implements IError {

    /**
     * The key is each processor's getClazz. A LinkedHashMap keeps registration order, but lookups
     * go by exact class.
     */
    private final Map<Class<?>, IProcessor<? extends Throwable>> mProcessors = new LinkedHashMap<>();

    public ErrorManager(Context context, String componentId) {
        addProcessor(new DefaultProcessor(context, componentId));
        addProcessor(new DaoExceptionProcessor(context, componentId));
    }

    @Override
    public void addProcessor(@NonNull IProcessor<? extends Throwable> processor) {
        mProcessors.put(processor.getClazz(), processor);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public String getErrorHint(@Nullable Throwable throwable) {
        // A null throwable is looked up as Throwable but passed on as null, so only a processor
        // registered for Throwable itself can answer it, and it receives null.
        Class<?> clazz = throwable == null ? Throwable.class : throwable.getClass();
        while (clazz != null) {
            IProcessor<Throwable> processor = (IProcessor<Throwable>) mProcessors.get(clazz);
            if (processor != null) {
                return processor.getErrorHint(throwable);
            }
            // For example, an IOException with no entry of its own tries IOException, then
            // Exception, then Throwable, and stops at the first registered class.
            clazz = clazz.getSuperclass();
        }
        // This is reached only when no class up to Object has a processor.
        return null;
    }
}
