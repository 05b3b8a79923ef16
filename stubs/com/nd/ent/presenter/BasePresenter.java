// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part social3.
package com.nd.ent.presenter;

/**
 * 持有界面的 presenter：界面在 onViewAttach 与 onViewDetach 之间可取到，之后 getView() 为 null
 */
public class BasePresenter<V extends MVPView> {

    private volatile V mView;

    public void onViewAttach(V view) {
        mView = view;
    }

    public void onViewDetach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
