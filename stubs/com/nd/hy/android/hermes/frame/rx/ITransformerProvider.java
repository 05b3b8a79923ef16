/*
 * Stand-in for the maker's Hermes frame SDK (com.nd.hy.android.hermes.frame.rx): hands out transformers
 * that run an observable on a scheduler and deliver on the main thread.
 */
package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;

public interface ITransformerProvider {

    <T> Observable.Transformer<T, T> applyIoSchedulers();

    <T> Observable.Transformer<T, T> applyComputationSchedulers();

    <T> Observable.Transformer<T, T> applyTrampolineSchedulers();

    <T> Observable.Transformer<T, T> applyNewThreadSchedulers();
}
