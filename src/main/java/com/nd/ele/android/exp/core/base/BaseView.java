package com.nd.ele.android.exp.core.base;

/**
 * View 基础接口，T 为其 Presenter
 */
public interface BaseView<T> {
}
