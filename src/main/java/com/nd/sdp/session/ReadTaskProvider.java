/*
 * A Callable that builds its own RunnableFuture; ReadExecutorFactory's executor uses it instead of
 * the default.
 */
package com.nd.sdp.session;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
public interface ReadTaskProvider<T> extends Callable<T> {
    RunnableFuture<T> newTask();
}
