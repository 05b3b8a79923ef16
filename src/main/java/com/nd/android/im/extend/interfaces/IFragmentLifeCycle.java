package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IContext;

/**
 * An extension told the life cycle of the fragment it is registered for.
 */
public interface IFragmentLifeCycle<T extends IContext> extends IActivityLifeCycle<T> {
    void onActivityCreated(T context);
}
