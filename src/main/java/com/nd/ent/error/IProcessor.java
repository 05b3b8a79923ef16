/*
 * Implementations pair an exception class with a hint function, and ErrorManager registers each
 * one under getClazz.
 */
package com.nd.ent.error;

import android.support.annotation.Nullable;

/**
 * 一种异常的提示文字处理器
 */
public interface IProcessor<T extends Throwable> {

    /**
     * 处理的异常类型
     */
    Class<T> getClazz();

    @Nullable
    String getErrorHint(T throwable);
}
