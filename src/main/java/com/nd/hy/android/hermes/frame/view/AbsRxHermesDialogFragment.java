/*
 * Forwards each lifecycle step of a dialog fragment to a page delegate, which generatePageDelegate
 * makes in the constructor, and exposes the delegate's lifecycle binding and scheduler
 * transformers. The fragment passes itself to the delegate as the callback, and callback is what
 * finally runs afterCreate. The delegate receives the arguments and saved state in onCreate and is
 * asked to run after-create when the view is ready. On start the delegate follows the superclass;
 * on stop, view destruction and destruction it runs before the superclass.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;

import rx.Observable;

/**
 * A Hermes dialog fragment with a page delegate: @Restore fields loaded from the arguments, annotated
 * event receivers while started, afterCreate once the application is ready, observables bound to the view.
 */
public abstract class AbsRxHermesDialogFragment extends HermesDialogFragment implements ICallback<Bundle>,
        ITransformerProvider {

    protected RxPageDelegate mRxPageDelegate;

    /**
     * generatePageDelegate runs inside the constructor, before a subclass's own field
     * initializers, so an override must not read that subclass's instance fields.
     */
    public AbsRxHermesDialogFragment() {
        mRxPageDelegate = generatePageDelegate();
    }

    /**
     * The fragment is both host and callback of the default delegate, which ends bound observables
     * when the view is destroyed.
     */
    protected RxPageDelegate generatePageDelegate() {
        return new FragmentRxPageDelegate(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxPageDelegate.onCreate(getArguments(), savedInstanceState);
    }

    /**
     * Replaces the superclass's direct afterCreate call, so the delegate decides when afterCreate
     * runs, through callback.
     */
    @Override
    protected void onAfterViewReady(Bundle savedInstanceState) {
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRxPageDelegate.onSave(outState);
    }

    @Override
    public void onDestroyView() {
        mRxPageDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mRxPageDelegate.onDestroy();
        super.onDestroy();
    }

    /**
     * The default delegate makes the returned observable stop emitting once onDestroyView has run.
     */
    protected <T> Observable<T> bind(Observable<T> source) {
        return mRxPageDelegate.bindLifecycle(source);
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mRxPageDelegate.applyIoSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return mRxPageDelegate.applyComputationSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return mRxPageDelegate.applyTrampolineSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return mRxPageDelegate.applyNewThreadSchedulers();
    }
}
