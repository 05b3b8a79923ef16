package com.nd.android.im.extend.interfaces.context;

/**
 * The host (activity or fragment) that an extension's life cycle runs in; the sub-interfaces say what each host offers.
 */
public interface IContext {
}
