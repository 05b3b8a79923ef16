package com.nd.android.im.extend.interfaces.context;

/**
 * A host that an extension reports the result of its work to (e.g. a failed submit, with its reasons).
 */
public interface IResultContext extends IContext {
    void doResult(boolean success, Object... results);
}
