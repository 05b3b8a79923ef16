package com.nd.hy.android.hermes.frame.view;

/**
 * Called back with a value, e.g. by a page delegate once the application is ready.
 */
public interface ICallback<T> {

    void callback(T value);
}
