package com.nd.ent.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 错误提示：把异常换成给用户看的提示文字，按异常类型交给注册的处理器
 */
public interface IError {

    /**
     * 注册一种异常的处理器；同一类型后注册的替换先注册的
     */
    void addProcessor(@NonNull IProcessor<? extends Throwable> processor);

    /**
     * 异常的提示文字：由与其类型最接近的处理器给出
     */
    @Nullable
    String getErrorHint(@Nullable Throwable throwable);
}
