// Stand-in for com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.presenter;

public interface IBaseCollectionPresenter {
}
