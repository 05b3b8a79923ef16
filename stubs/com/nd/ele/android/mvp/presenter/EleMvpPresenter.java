// Stand-in for the presenter type of the maker's e-learning MVP library: a presenter bound to its view while
// the view lives.
package com.nd.ele.android.mvp.presenter;

public interface EleMvpPresenter<V> {

    void attachView(V view);

    void detachView();
}
