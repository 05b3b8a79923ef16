// Stand-in for com.nd.android.im.filecollection.ui.base.menu.IMenuItemPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

public interface IMenuItemPresenter {
}
